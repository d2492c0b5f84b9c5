/*
 * Pairs a results track with its race details and defines short string status codes.
 */
package com.zalrolin.android.data.network.models.races

import com.zalrolin.android.data.network.models.ResultsTrackResponse

data class ResultsResponse(
    val track: ResultsTrackResponse,
    val raceDetails: ResultsResponseDetails
) {
    /**
     * Being const, these codes can serve in when branches and annotations.
     */
    companion object {
        const val CARRYOVER = "CA"
        const val PARTIAL_PAYOUT = "OF"
        const val REFUNDED_CODE = "RF"
    }
}
