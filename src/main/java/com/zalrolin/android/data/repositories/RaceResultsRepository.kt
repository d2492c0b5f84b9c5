/*
 * Fetches race results from the ZalroLin API, maps responses into RaceResults or
 * ResultTrackWithRaces, and rethrows each CdiNetworkException as a RaceResultsException carrying
 * the race date. fetchRaceResultDetails returns the parsed result together with the pollInterval
 * response header. raceResultsPoller wraps that call in createPoller and sends each result to the
 * callback, or null after a failure. Its lambda catches RaceResultsException and logs it, so fetch
 * failures never escape the poller.
 */
package com.zalrolin.android.data.repositories

import app.analytics.EventManager
import app.analytics.logError
import app.torrolia.ResultTrackWithRaces
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.RaceResults
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.createPoller
import com.zalrolin.android.exceptions.RaceResultsException
import com.zalrolin.android.utilities.LifecyclePoller

class RaceResultsRepository(
    private val cdiApi: ZalroLinApi,
    private val eventManager: EventManager
) {

    @Throws(RaceResultsException::class)
    suspend fun fetchRaceResultDetails(
        brisCode: String,
        trackType: TrackType,
        raceDate: String,
        raceNumber: Int,
        onResultUpdates: ((RaceResults?) -> Unit)? = null
    ): Pair<RaceResults, Int?> {
        // Only CdiNetworkException is translated; other exceptions from the call or from parsing
        // propagate unchanged.
        try {
            val (data, headers) =
                cdiApi.getResults(raceDate, brisCode, trackType, raceNumber)

            // The second element is the pollInterval header as sent, which can be null.
            return Pair(
                RaceResults.fromResponse(data, brisCode, trackType, raceNumber),
                headers.pollInterval
            )
        } catch (e: CdiNetworkException) {
            throw RaceResultsException(
                raceDate = raceDate,
                message = e.message,
                cause = e
            )
        }
    }

    @Throws(RaceResultsException::class)
    suspend fun fetchRaceResults(raceDate: String): List<ResultTrackWithRaces> {
        try {
            val response = cdiApi.getRaceResults(raceDate)

            return ResultTrackWithRaces.fromResponse(response)
        } catch (e: CdiNetworkException) {
            throw RaceResultsException(
                raceDate = raceDate,
                message = e.message,
                cause = e
            )
        }
    }

    fun raceResultsPoller(
        brisCode: String,
        trackType: TrackType,
        raceDate: String,
        raceNumber: Int,
        onResultUpdates: ((RaceResults?) -> Unit)? = null
    ): LifecyclePoller = createPoller {
        try {
            with(fetchRaceResultDetails(brisCode, trackType, raceDate, raceNumber)) {
                onResultUpdates?.invoke(first) // If this succeeds, we know results are not null
                // The lambda's value goes back to createPoller: the header's interval, or 0 when
                // it is absent.
                second ?: 0
            }
        } catch (e: RaceResultsException) {
            onResultUpdates?.invoke(null)
            eventManager.logError(e)
            // A failed fetch also hands 0 back to the poller, after the callback has received
            // null.
            0
        }
    }
}
