/*
 * Caches a dam's profile and stats for one race date, going to the network only when the cache
 * holds nothing. The database read is keyed by dam id, the DAM type and the race date, while the
 * network fetch asks for the dam's stats by id alone. A failed fetch becomes null rather than an
 * exception. A saved response is split into a horse profile, a sire/dam stat, a handicap entry and
 * stat rows. These are tied to this race's track code, race number and program number and stored
 * together through the repository.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import dalteria.HandicapEntry
import dalteria.HorseProfile
import dalteria.StatRow.SireDamStats.Companion.fromDamResponse
import dalteria.SireDamStat
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads one horse's dam profile for a date, as SireDetailsLoader does for the sire.
 */
class DamDetailsLoader(
    private val repository: DalteriaRepository,
    private val damId: Long,
    private val raceDate: String,
    private val brisCode: String,
    private val raceNumber: Int,
    private val programNumber: String,
    ioDispatcher: CoroutineDispatcher
) : NetworkBoundResourceLoader<HorseProfile?, DamStatsResponse?>(ioDispatcher) {
    override suspend fun loadFromDatabase(): HorseProfile? {
        return repository.db.damSireDetailsDao.getSireDamDalteria(damId, DalteriaType.DAM, raceDate)
    }

    override suspend fun saveNetworkResponse(response: DamStatsResponse?) {
        // A response without a dam summary is not cached, so the next load fetches again.
        if (response?.bdsDamSummary != null) {
            repository.saveDamSireStats(
                HorseProfile.fromDam(damId, response, raceDate),
                SireDamStat.fromDam(response, damId),
                HandicapEntry.SireDamStats.fromDamStats(response, damId, brisCode, raceNumber, programNumber),
                response.fromDamResponse(damId, brisCode, raceNumber, programNumber),
                raceDate
            )
        }
    }

    /**
     * Any stored profile is used as it is, however old; only a missing one triggers a fetch.
     */
    override fun shouldFetchFromNetwork(data: HorseProfile?): Boolean {
        return data == null
    }

    override suspend fun fetchNetworkResponse(): DamStatsResponse? {
        return try {
            repository.cdiApi.getDamStats(damId)
        } catch (e: CdiNetworkException) {
            // Returning null here means saveNetworkResponse stores nothing, so the next load tries
            // the network again.
            null
        }
    }
}
