/*
 * Pairs a race number with its track race status and its results status.
 */
package app.torrolia

import com.zalrolin.android.data.enums.RaceResultsStatus
import com.zalrolin.android.data.enums.TrackRaceStatus

data class RaceWithStatus(val raceNumber: Int, val trackRaceStatus: TrackRaceStatus, val raceResultsStatus: RaceResultsStatus)
