package app.torrolia

import com.zalrolin.android.data.network.models.races.mockPoolsResponse

/**
 * Sample WPS pools built from the mock pools response and the sample runner list.
 */
val wpsEntries = WpsPool.FACTORY.fromResponsesAndRunners(mockPoolsResponse.WPSPools?.entries, RunnerListUtils.runners())
val wpsPools = RacePools(mockPoolTotals, wpsEntries)
