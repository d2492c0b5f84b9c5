/*
 * Serves sire statistics for one horse. It reads a cached SIRE-type HorseProfile for the id and
 * date, and asks for a network fetch only when that read returns null. A fetched response is
 * turned into a profile, a sire/dam stat, a handicap entry and stat rows, which are saved through
 * one repository call.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import dalteria.HandicapEntry
import dalteria.HorseProfile
import dalteria.StatRow.SireDamStats.Companion.fromSireResponse
import dalteria.SireDamStat
import kotlinx.coroutines.CoroutineDispatcher

class SireDetailsLoader(
    private val repository: DalteriaRepository,
    private val id: Long,
    private val date: String,
    private val trackCode: String,
    private val raceNumber: Int,
    private val raceDate: String,
    ioDispatcher: CoroutineDispatcher
) : NetworkBoundResourceLoader<HorseProfile?, SireStatsResponse?>(ioDispatcher) {
    override suspend fun loadFromDatabase(): HorseProfile? {
        // The lookup uses only id, the SIRE type and date; trackCode, raceNumber and raceDate do
        // not affect it.
        return repository.db.damSireDetailsDao.getSireDamDalteria(id, DalteriaType.SIRE, date)
    }

    override suspend fun saveNetworkResponse(response: SireStatsResponse?) {
        response?.let {
            // With no sireSummary nothing is stored, so the next database read is still null and
            // another fetch is requested.
            if (it.sireSummary != null) {
                repository.saveDamSireStats(
                    HorseProfile.fromSire(id, it, date),
                    SireDamStat.fromSire(it, id),
                    HandicapEntry.SireDamStats.fromSireStats(it, id, trackCode, raceNumber, raceDate),
                    it.fromSireResponse(id, trackCode, raceNumber, raceDate),
                    date
                )
            }
        }
    }

    override fun shouldFetchFromNetwork(data: HorseProfile?): Boolean {
        return data == null
    }

    override suspend fun fetchNetworkResponse(): SireStatsResponse? {
        return try {
            // Only id is sent. A CdiNetworkException becomes a null response, which
            // saveNetworkResponse ignores.
            repository.cdiApi.getSireStats(id)
        } catch (e: CdiNetworkException) {
            null
        }
    }
}
