package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow.JockeyStats
import kotlinx.coroutines.flow.Flow

@Dao
abstract class IJockeyStatsDao : BaseDao<JockeyStats>() {
    @Query("""
        SELECT * FROM JockeyStatRow
        WHERE jockeyId = :jockeyId
        AND brisCode = :brisCode
        AND programNumber = :programNumber
        AND raceNumber = :raceNumber
        AND type = :type
    """)
    /**
     * The flow emits again each time JockeyStatRow changes. The type parameter must be storable,
     * which suggests a registered converter for StatType.
     */
    abstract fun observeStats(jockeyId: Long, brisCode: String, raceNumber: Int,
                              programNumber: String, type: StatType): Flow<List<JockeyStats>>
}
