/*
 * Serves one runner's thoroughbred statistics for a given date, race number, track and race date.
 * It reads RunnerStats through the repository and asks for a network fetch only when that read
 * returns null. A fetched response is split into runner stats, a handicap entry, workouts and past
 * races, which are saved in one repository call keyed by raceDate.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import dalteria.HandicapEntry
import dalteria.GalreNorRace
import dalteria.RunnerStats
import dalteria.Workout
import kotlinx.coroutines.CoroutineDispatcher

class ThoroughbredStatsLoader(
    private val repository: DalteriaRepository,
    private val id: Long,
    private val date: String,
    private val raceNumber: Int,
    private val trackCode: String,
    private val raceDate: String,
    ioDispatcher: CoroutineDispatcher
) : NetworkBoundResourceLoader<RunnerStats?, ThoroughbredStatsResponse?>(ioDispatcher) {
    override suspend fun loadFromDatabase(): RunnerStats? {
        // All five key values take part in this lookup, so a runner entered in another race or on
        // another date misses the cache.
        return repository.fetchRunnerStats(id, date, raceNumber, trackCode, raceDate)
    }

    override suspend fun saveNetworkResponse(response: ThoroughbredStatsResponse?) {
        response?.let {
            // With no lifetimeStats nothing is saved, so the next read is still null and the fetch
            // is repeated.
            if (it.lifetimeStats != null) {
                // The first two builders do not receive id; Workout and GalreNorRace do.
                repository.saveHorseStats(
                    RunnerStats.fromThoroughbred(it, date, raceNumber, trackCode),
                    HandicapEntry.RunnerStats.fromThoroughbred(it, date, raceNumber, trackCode),
                    Workout.fromThoroughbredStats(it, date, id, raceNumber, trackCode),
                    GalreNorRace.fromThoroughbredStats(it, date, id, raceNumber, trackCode),
                    raceDate
                )
            }
        }
    }

    override fun shouldFetchFromNetwork(data: RunnerStats?): Boolean {
        return data == null
    }

    override suspend fun fetchNetworkResponse(): ThoroughbredStatsResponse? {
        return try {
            // The arguments go in the order id, raceDate, date, raceNumber; trackCode is not sent
            // and is used only when saving.
            repository.cdiApi.getThoroughbredStats(
                id,
                raceDate,
                date,
                raceNumber
            )
        } catch (e: CdiNetworkException) {
            // A failed call yields null, which saveNetworkResponse ignores.
            null
        }
    }
}
