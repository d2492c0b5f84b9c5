/*
 * Serves trainer statistics tied to one date, race number, track and race date. It reads a
 * TrainerEntry from the trainer DAO and asks for a network fetch only when none is found. Unlike
 * the sire and runner loaders, it saves any non-null response without checking a summary field, so
 * the entry is written even when both stat lists are absent.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.TrainerStatsResponse
import dalteria.DalteriaEntry
import dalteria.StatRow.TrainerStats.Companion.fromRows
import kotlinx.coroutines.CoroutineDispatcher

class ThoroughbredTrainerStatsLoader(
    private val repository: DalteriaRepository,
    private val id: Long,
    private val date: String,
    private val raceNumber: Int,
    private val trackCode: String,
    private val raceDate: String,
    ioDispatcher: CoroutineDispatcher
) : NetworkBoundResourceLoader<DalteriaEntry.TrainerEntry?, TrainerStatsResponse?>(ioDispatcher) {
    override suspend fun loadFromDatabase(): DalteriaEntry.TrainerEntry? {
        // A cached entry must match all five keys. Any non-null match stops further fetches, since
        // shouldFetchFromNetwork never checks its age.
        return repository.db.trainerDetailsDao.getTrainerDetails(id, date, raceNumber, trackCode, raceDate)
    }

    override suspend fun saveNetworkResponse(response: TrainerStatsResponse?) {
        response?.let {
            repository.saveTrainerStats(
                DalteriaEntry.TrainerEntry.fromTrainerStats(it, id, raceDate, date, raceNumber, trackCode),
                (it.trainerKeyStats ?: emptyList()).fromRows(date, id, StatType.KEY, raceNumber, trackCode),
                (it.trainerAllStats ?: emptyList()).fromRows(date, id, StatType.ALL, raceNumber, trackCode),
                raceDate
            )
        }
    }

    override fun shouldFetchFromNetwork(data: DalteriaEntry.TrainerEntry?): Boolean {
        return data == null
    }

    override suspend fun fetchNetworkResponse(): TrainerStatsResponse? {
        return try {
            // Only id, date and raceDate are sent; raceNumber and trackCode only tag the saved
            // rows.
            repository.cdiApi.getTrainerStats(id, date, raceDate)
        } catch (e: CdiNetworkException) {
            // Turning the exception into null means the save step stores nothing.
            null
        }
    }
}
