/*
 * Network response that wraps one BaseTrackStatsResponse under the TrackStats field, on top of
 * LegacyApiResponseWrapper.
 */
package com.zalrolin.android.data.network.models.races.racedetails

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class TrackStatsResponse(
    val TrackStats: BaseTrackStatsResponse
) : LegacyApiResponseWrapper()
