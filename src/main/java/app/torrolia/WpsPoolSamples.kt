/*
 * Sample WPS pool data built from the mock pools response and runner list, then paired with the
 * mock pool totals.
 */
package app.torrolia

import com.zalrolin.android.data.network.models.races.mockPoolsResponse

val wpsEntries = WpsPool.fromResponsesAndRunners(mockPoolsResponse.WPSPools?.Entries, RunnerListUtils.runners())
val wpsPools = RacePools(mockPoolTotals, wpsEntries)
