/*
 * Loads jockey stats through the NetworkBoundResourceLoader hooks. The cached JockeyEntry is read
 * from jockeyDetailsDao by race keys plus statsDuration. A response becomes the entry plus KEY and
 * ALL rows, which are written together through saveJockeyStats.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.JockeyStatsResponse
import dalteria.DalteriaEntry
import dalteria.StatRow.JockeyStats.Companion.fromRows
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads jockey stats from the API response.
 */
class JockeyStatsLoader(
    private val repository: DalteriaRepository,
    private val raceId: Long,
    private val trackCode: String,
    private val raceNumber: Int,
    private val raceDate: String,
    private val statsDuration: String,
    ioDispatcher: CoroutineDispatcher,
) : NetworkBoundResourceLoader<DalteriaEntry.JockeyEntry?, JockeyStatsResponse?>(ioDispatcher) {

    /**
     * Any stored JockeyEntry blocks a fetch, so the network is asked only when the lookup gives
     * null.
     */
    override fun shouldFetchFromNetwork(data: DalteriaEntry.JockeyEntry?): Boolean = repository.run { data == null }

    override suspend fun fetchNetworkResponse(): JockeyStatsResponse? {
        return try {
            // The request sends only raceId and trackCode, so race number, date and statsDuration
            // do not change what is fetched, though they key what is stored.
            repository.run { cdiApi.getJockeyStats(raceId, trackCode) }
        } catch (e: CdiNetworkException) {
            null
        }
    }

    override suspend fun loadFromDatabase(): DalteriaEntry.JockeyEntry? {
        return repository.db.jockeyDetailsDao.getJockeyDetails(raceId, trackCode, raceNumber, raceDate, statsDuration)
    }

    override suspend fun saveNetworkResponse(response: JockeyStatsResponse?) {
        // A null response, including one caused by a caught CdiNetworkException, leaves stored
        // data unchanged.
        val dto = response ?: return
        val jockeyEntry = DalteriaEntry.JockeyEntry.fromJockeyStats(
            dto, raceId, statsDuration, trackCode, raceNumber, raceDate,
        )
        // KEY rows come from jockeyKeyStats and ALL rows come from jockeyAllStats; either list
        // being null gives no rows of that type.
        val keyStats = (dto.jockeyKeyStats ?: emptyList()).fromRows(
            trackCode, raceId, StatType.KEY, raceNumber, raceDate,
        )
        val allStats = (dto.jockeyAllStats ?: emptyList()).fromRows(
            trackCode, raceId, StatType.ALL, raceNumber, raceDate,
        )
        repository.run { saveJockeyStats(jockeyEntry, keyStats, allStats, statsDuration) }
    }
}
