/*
 * Loads a harness runner's stats through the NetworkBoundResourceLoader hooks. It uses the same
 * stored RunnerStats lookup as the greyhound loader but calls cdiApi.getHarnessStats. The whole
 * response is converted into one RunnerStats plus handicap rows built from its summaryStats, and
 * both are written through saveHorseStats.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.HarnessStatsResponse
import dalteria.HandicapEntry
import dalteria.RunnerStats
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads harness stats from the API response.
 */
class HarnessStatsLoader(
    private val repository: DalteriaRepository,
    private val raceId: Long,
    private val trackCode: String,
    private val raceNumber: Int,
    private val raceDate: String,
    private val statsDuration: String,
    ioDispatcher: CoroutineDispatcher,
) : NetworkBoundResourceLoader<RunnerStats?, HarnessStatsResponse?>(ioDispatcher) {

    /**
     * A fetch happens only when no RunnerStats are stored for these keys.
     */
    override fun shouldFetchFromNetwork(data: RunnerStats?): Boolean = repository.run { data == null }

    override suspend fun fetchNetworkResponse(): HarnessStatsResponse? {
        return try {
            // Only a CdiNetworkException is turned into a null response; other failures propagate.
            repository.run { cdiApi.getHarnessStats(trackCode, raceNumber, raceDate, statsDuration) }
        } catch (e: CdiNetworkException) {
            null
        }
    }

    override suspend fun loadFromDatabase(): RunnerStats? {
        return repository.run { fetchRunnerStats(raceId, trackCode, raceNumber, raceDate, statsDuration) }
    }

    override suspend fun saveNetworkResponse(response: HarnessStatsResponse?) {
        // Unlike the greyhound loader, the whole response object is the source, not a nested data
        // field; a null response saves nothing.
        val dto = response ?: return

        val runnerStats = RunnerStats.fromHarness(dto, trackCode, raceNumber, raceDate, statsDuration)
        // Handicap rows come only from summaryStats and do not receive statsDuration.
        val handicapStats = HandicapEntry.RunnerStats.fromHarnessList(dto.summaryStats, trackCode, raceNumber, raceDate)

        repository.run {
            // Harness saves always store empty past-race and workout lists, and they pass no
            // comments.
            saveHorseStats(
                stats = runnerStats,
                startStats = handicapStats,
                ppRaces = emptyList(),
                workouts = emptyList(),
                raceDate = statsDuration,
            )
        }
    }
}
