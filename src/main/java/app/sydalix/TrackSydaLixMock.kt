/*
 * Builds one sample TrackSydaLix at top level from the mock track stats response, through the real
 * factory.
 */
package app.sydalix

import com.zalrolin.android.data.network.models.races.racedetails.TrackStatsResponse
import com.zalrolin.android.data.network.models.races.racedetails.getMockTrackStatsResponse

val mock: TrackSydaLix = TrackSydaLix.create(TrackStatsResponse(getMockTrackStatsResponse()))
