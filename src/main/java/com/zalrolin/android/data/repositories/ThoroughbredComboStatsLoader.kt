/*
 * Caches the combo stat rows for one runner's jockey and trainer pairing, fetching them when the
 * stored list is empty. The lookup uses the jockey and trainer ids, the track code, the race and
 * program numbers and the COMBO stat type. The fetch uses the trainer and jockey ids, the track
 * code and the race date. A failed fetch becomes null and nothing is saved.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.TrainerJockeyStatsResponse
import dalteria.StatRow
import dalteria.StatRow.TrainerJockeyStats.Companion.fromResponse
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads the trainer/jockey combo rows of one runner, fetching them when none are stored.
 */
class ThoroughbredComboStatsLoader(
    private val repository: DalteriaRepository,
    private val jockeyId: Long,
    private val trainerId: Long,
    private val brisCode: String,
    private val raceNumber: Int,
    private val programNumber: String,
    private val raceDate: String,
    private val runnerId: Long,
    ioDispatcher: CoroutineDispatcher
) : NetworkBoundResourceLoader<List<StatRow.TrainerJockeyStats>, TrainerJockeyStatsResponse?>(ioDispatcher) {

    /**
     * An empty stored list counts as missing, so a pairing with no combo rows is fetched again on
     * every load.
     */
    override fun shouldFetchFromNetwork(data: List<StatRow.TrainerJockeyStats>?): Boolean = data.isNullOrEmpty()

    override suspend fun fetchNetworkResponse(): TrainerJockeyStatsResponse? {
        return try {
            repository.cdiApi.getTrainerJockeyStats(trainerId, jockeyId, brisCode, raceDate)
        } catch (e: CdiNetworkException) {
            null
        }
    }

    override suspend fun loadFromDatabase(): List<StatRow.TrainerJockeyStats> {
        return repository.db.jockeyTrainerStatsDao
            .loadJockeyTrainerStats(jockeyId, trainerId, brisCode, raceNumber, programNumber, StatType.COMBO)
    }

    override suspend fun saveNetworkResponse(response: TrainerJockeyStatsResponse?) {
        val dto = response ?: return
        // Rows are upserted without removing older ones, and each carries the runner id besides
        // the keys the lookup uses.
        repository.db.jockeyTrainerStatsDao
            .suspendingUpsert(dto.fromResponse(runnerId, brisCode, jockeyId, trainerId, raceNumber, programNumber))
    }
}
