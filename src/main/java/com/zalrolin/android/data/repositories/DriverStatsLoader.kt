/*
 * Caches a harness driver's stats for one race, fetching them when no driver entry is stored. The
 * cache lookup is keyed by driver name, track code, race number, program number and race date. The
 * fetch carries no driver at all: it asks for the runner at this track, race, program number and
 * date. Saving turns the response into one driver entry plus stat rows of three kinds, and writes
 * them to two tables.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.races.dalteria.HarnessDriverStatsResponse
import dalteria.DalteriaEntry
import dalteria.StatRow.HarnessDriverStats.Companion.fromDriverRows
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Loads a harness driver's stats for a race. Drivers are keyed by name, as the response gives no
 * id.
 */
class DriverStatsLoader(
    private val repository: DalteriaRepository,
    private val driverName: String,
    private val brisCode: String,
    private val raceNumber: Int,
    private val programNumber: String,
    private val raceDate: String,
    ioDispatcher: CoroutineDispatcher
) : NetworkBoundResourceLoader<DalteriaEntry.DriverEntry?, HarnessDriverStatsResponse?>(ioDispatcher) {

    /**
     * A stored entry is returned without a fetch, so stats already cached for this race are not
     * refreshed by this loader.
     */
    override fun shouldFetchFromNetwork(data: DalteriaEntry.DriverEntry?): Boolean = data == null

    override suspend fun fetchNetworkResponse(): HarnessDriverStatsResponse? {
        return try {
            repository.cdiApi.getHarnessDriverStats(brisCode, raceNumber, programNumber, raceDate)
        } catch (e: CdiNetworkException) {
            // A network failure becomes null, which saveNetworkResponse drops, so the cache stays
            // empty and a later load fetches again.
            null
        }
    }

    override suspend fun loadFromDatabase(): DalteriaEntry.DriverEntry? {
        return repository.db.driverDetailsDao.getDriverStats(driverName, brisCode, raceNumber, programNumber, raceDate)
    }

    override suspend fun saveNetworkResponse(response: HarnessDriverStatsResponse?) {
        val dto = response ?: return
        // A missing summaryStats list yields no KEY or ALL rows, but the driver entry and any
        // combo rows are still saved.
        val summaries = dto.summaryStats ?: emptyList()
        // Key and all rows come from summaryStats, combos from comboStats, as for harness trainers.
        val stats = summaries.fromDriverRows(brisCode, StatType.KEY, raceNumber, programNumber, driverName) +
            summaries.fromDriverRows(brisCode, StatType.ALL, raceNumber, programNumber, driverName) +
            (dto.comboStats ?: emptyList()).fromDriverRows(brisCode, StatType.COMBO, raceNumber, programNumber, driverName)

        // As with jockeys and trainers, the details of the race date are replaced by this driver's.
        repository.db.driverDetailsDao.deleteDriverStatsForDate(raceDate)
        repository.db.driverDetailsDao.upsert(
            DalteriaEntry.DriverEntry.fromHarnessStats(dto, driverName, raceDate, brisCode, raceNumber, programNumber)
        )
        repository.db.driverStatsDao.suspendingUpsert(stats)
    }
}
