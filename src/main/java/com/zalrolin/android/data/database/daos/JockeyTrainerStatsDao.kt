/*
 * Reads jockey and trainer stat rows for one entry in a race and one stat type, either once
 * through a suspend call or as a flow; both methods share one query text so their filters stay the
 * same.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow.TrainerJockeyStats
import kotlinx.coroutines.flow.Flow

@Dao
abstract class JockeyTrainerStatsDao : BaseDao<TrainerJockeyStats>() {

    companion object {
        private const val LOAD_JOCKEY_TRAINER_STATS_QUERY = """
            SELECT * FROM train_jockey_stats 
            WHERE jockey_id = :jockeyId 
            AND train_jockey_id = :trainerId 
            AND track_code = :brisCode 
            AND raceNumber = :raceNumber 
            AND programNumber = :programNumber 
            AND stat_type = :type
        """
    }

    /**
     * One-shot read that returns an empty list when no row matches all six filters.
     */
    @Query(LOAD_JOCKEY_TRAINER_STATS_QUERY)
    abstract suspend fun loadJockeyTrainerStats(
        jockeyId: Long,
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType
    ): List<TrainerJockeyStats>

    /**
     * Room re-runs the query and emits a new list whenever the table changes.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query(LOAD_JOCKEY_TRAINER_STATS_QUERY)
    abstract fun observeJockeyTrainerStats(
        jockeyId: Long,
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType
    ): Flow<List<TrainerJockeyStats>>
}
