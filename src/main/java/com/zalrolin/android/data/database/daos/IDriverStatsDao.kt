/*
 * Room stream of harness driver stat rows for one driver's entry in a race, narrowed to a single
 * stat type.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow.HarnessDriverStats
import kotlinx.coroutines.flow.Flow

@Dao
abstract class IDriverStatsDao : BaseDao<HarnessDriverStats>() {
    /**
     * Because the query selects every column, this lets Room drop the columns that the result type
     * does not map.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("""
        SELECT * FROM DriverStatRow
        WHERE driverName = :driverName
        AND brisCode = :brisCode
        AND raceNumber = :raceNumber
        AND programNumber = :programNumber
        AND type = :type
    """)
    abstract fun observeDriverStatsByType(driverName: String, brisCode: String, raceNumber: Int, programNumber: String, type: StatType) : Flow<List<HarnessDriverStats>>
}
