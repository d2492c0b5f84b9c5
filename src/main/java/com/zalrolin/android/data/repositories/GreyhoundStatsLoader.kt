/*
 * Loads a greyhound runner's stats by filling in the hooks of NetworkBoundResourceLoader. The
 * stored RunnerStats are looked up by race keys plus statsDuration. The cdiApi response's
 * dalteriaData is turned into stats, handicap rows, past races and comments, and all of them are
 * written through DalteriaRepository.saveHorseStats. A CdiNetworkException becomes a null
 * response, and the save step does nothing with it.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundStatsResponse
import dalteria.HandicapEntry
import dalteria.GalreNorRace
import dalteria.RunnerStats
import dalteria.RunnerStatsComment
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads greyhound stats from the API response.
 */
class GreyhoundStatsLoader(
    private val repository: DalteriaRepository,
    private val raceId: Long,
    private val trackCode: String,
    private val raceNumber: Int,
    private val raceDate: String,
    private val statsDuration: String,
    ioDispatcher: CoroutineDispatcher,
) : NetworkBoundResourceLoader<RunnerStats?, GreyhoundStatsResponse?>(ioDispatcher) {

    /**
     * Any stored RunnerStats, even one with empty contents, blocks a fetch, so the network is
     * asked only when the database lookup gives null.
     */
    override fun shouldFetchFromNetwork(data: RunnerStats?): Boolean = repository.run { data == null }

    override suspend fun fetchNetworkResponse(): GreyhoundStatsResponse? {
        // Only CdiNetworkException is caught and turned into null; any other exception reaches the
        // caller.
        return try {
            repository.run { cdiApi.getGreyhoundStats(trackCode, raceNumber, raceDate, statsDuration) }
        } catch (e: CdiNetworkException) {
            null
        }
    }

    override suspend fun loadFromDatabase(): RunnerStats? {
        // statsDuration is passed along with raceId, track, race number and date, so a different
        // duration setting is a different lookup.
        return repository.run { fetchRunnerStats(raceId, trackCode, raceNumber, raceDate, statsDuration) }
    }

    override suspend fun saveNetworkResponse(response: GreyhoundStatsResponse?) {
        // Nothing is saved when the response or its dalteriaData is null, leaving the cache as
        // it was.
        val data = response?.dalteriaData ?: return

        // All four conversions read the same dalteriaData; only RunnerStats gets statsDuration,
        // and only past races and comments get raceId.
        val runnerStats = RunnerStats.fromGreyhound(data, trackCode, raceNumber, raceDate, statsDuration)
        val handicapStats = HandicapEntry.RunnerStats.fromGreyhound(data, trackCode, raceNumber, raceDate)
        val pastRaces = GalreNorRace.fromGreyhoundDalteria(data, trackCode, raceId, raceNumber, raceDate)
        val comments = RunnerStatsComment.fromDalteria(data, trackCode, raceId, raceNumber, raceDate)

        repository.run {
            // Greyhound saves always pass an empty workouts list.
            saveHorseStats(
                stats = runnerStats,
                startStats = handicapStats,
                ppRaces = pastRaces,
                workouts = emptyList(),
                raceDate = statsDuration,
                comments = comments,
            )
        }
    }
}
