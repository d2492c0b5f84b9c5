/*
 * Loads harness trainer stats through the NetworkBoundResourceLoader hooks. Cached data is a
 * single TrainerEntry read straight from trainerDetailsDao. A response is turned into the entry
 * plus KEY, ALL and COMBO stat rows. The first three are written through saveTrainerStats, and the
 * combo rows are written afterwards with their own upsert on trainerStatDao.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.TrainerHarnessStatsResponse
import dalteria.DalteriaEntry
import dalteria.StatRow.TrainerStats.Companion.fromSummaries
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads trainer stats for harness races.
 */
class HarnessTrainerStatsLoader(
    private val repository: DalteriaRepository,
    private val raceId: Long,
    private val trackCode: String,
    private val raceNumber: Int,
    private val raceDate: String,
    private val statsDuration: String,
    ioDispatcher: CoroutineDispatcher,
) : NetworkBoundResourceLoader<DalteriaEntry.TrainerEntry?, TrainerHarnessStatsResponse?>(ioDispatcher) {

    /**
     * Any stored TrainerEntry blocks a fetch; only a null lookup triggers the network call.
     */
    override fun shouldFetchFromNetwork(data: DalteriaEntry.TrainerEntry?): Boolean = repository.run { data == null }

    override suspend fun fetchNetworkResponse(): TrainerHarnessStatsResponse? {
        return try {
            // The arguments go in the order trackCode, statsDuration, raceNumber, raceDate, which
            // is not the order the runner-stats calls use.
            repository.run { cdiApi.getTrainerHarnessStats(trackCode, statsDuration, raceNumber, raceDate) }
        } catch (e: CdiNetworkException) {
            null
        }
    }

    override suspend fun loadFromDatabase(): DalteriaEntry.TrainerEntry? {
        // The DAO is used directly instead of a repository helper, with statsDuration as the last
        // key.
        return repository.db.trainerDetailsDao.getTrainerDetails(raceId, trackCode, raceNumber, raceDate, statsDuration)
    }

    override suspend fun saveNetworkResponse(response: TrainerHarnessStatsResponse?) {
        val dto = response ?: return
        val trainerEntry = DalteriaEntry.TrainerEntry.fromTrainerHarnessStats(
            dto, raceId, statsDuration, trackCode, raceNumber, raceDate,
        )
        // The same summaryStats list is converted twice, once tagged KEY and once tagged ALL; a
        // null list gives no rows in either.
        val keyStats = (dto.summaryStats ?: emptyList()).fromSummaries(
            trackCode, raceId, StatType.KEY, raceNumber, raceDate,
        )
        val allStats = (dto.summaryStats ?: emptyList()).fromSummaries(
            trackCode, raceId, StatType.ALL, raceNumber, raceDate,
        )
        // Combo rows come from comboStats and are stored beside the trainer rows under StatType.COMBO.
        val combos = (dto.comboStats ?: emptyList()).fromSummaries(
            trackCode, raceId, StatType.COMBO, raceNumber, raceDate,
        )

        // saveTrainerStats receives the entry with the KEY and ALL rows, and the combo upsert runs
        // only after it returns.
        repository.run { saveTrainerStats(trainerEntry, keyStats, allStats, statsDuration) }
        repository.db.trainerStatDao.suspendingUpsert(combos)
    }
}
