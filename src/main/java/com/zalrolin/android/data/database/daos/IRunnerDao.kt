/*
 * Reads and updates the Runner rows of one race, keyed by RaceKey and PostPosition. The observers
 * return Room Flows that re-emit whenever the Runner table changes. getSortedRunners turns a sort
 * field and a direction into one of fourteen protected ORDER BY queries, each of which picks its
 * direction in SQL from a bound flag. updateAngles writes each runner's nested angles data back
 * through saveRunnerAngles, and deleteRunnersByIds removes the runners whose post positions are
 * not in a given list.
 */
package com.zalrolin.android.data.database.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.models.races.RunnerSortField
import app.torrolia.Runner
import kotlinx.coroutines.flow.Flow

@Dao
abstract class IRunnerDao : BaseDao<Runner>() {

    companion object

    /**
     * There is no ORDER BY, so runners in each emission come in whatever order SQLite returns
     * them.
     */
    @Transaction
    @Query("SELECT * FROM Runner WHERE RaceKey = :raceKey")
    abstract fun observeRunners(raceKey: String): Flow<List<Runner>>

    /**
     * LIMIT 1 caps the list at one runner. With several Favorite rows and no ORDER BY, which one
     * is returned is not fixed. An empty list means the race has no favorite.
     */
    @Transaction
    @Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) AND Favorite LIMIT 1")
    abstract fun observeRunnerFavorites(raceKey: String): Flow<List<Runner>>

    /**
     * Keeps runners flagged TopMachine, TopHandicapper or both, highest ModLine first.
     */
    @Transaction
    @Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) AND (TopMachine OR TopHandicapper) ORDER BY ModLine DESC")
    abstract fun observeTopRunners(raceKey: String): Flow<List<Runner>?>

    /**
     * A runner matches when any one of the four pick flags is set.
     */
    @Transaction
    @Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) AND (VelleDor OR BrisNoPick OR ExpertPick OR ExpertNoPick)")
    abstract fun observeRunnerPicks(raceKey: String): Flow<List<Runner>?>

    /**
     * Returns null when no runner of the race has that post position.
     */
    @Transaction
    @Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) AND PostPosition = :postPosition LIMIT 1")
    abstract suspend fun getRunnerByPostPosition(raceKey: String, postPosition: Int): Runner?

    @Transaction
    @Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) ORDER BY PostPosition")
    abstract suspend fun getRunnersForRace(raceKey: String): List<Runner>

    @Transaction
    @Query(
        "UPDATE Runner SET TopThreeRank = :topThreeRank, TopSpeedRank = :topSpeedRank, TopClassRank = :topClassRank, " +
                "TopPaceRank = :topPaceRank, AnglesHotJockeyTrainer = :anglesHotJockeyTrainer, AnglesExitKey = :anglesExitKey, " +
                "AnglesBestBet = :anglesBestBet, AnglesTopPick = :anglesTopPick, " +
                "AnglesHotJockey = :anglesHotJockey, AnglesHotTrainer = :anglesHotTrainer, " +
                "AnglesClocker = :anglesClocker, AnglesTrainerAngle = :anglesTrainerAngle, " +
                "AnglesBestDistance = :anglesBestDistance, AnglesHorseForCourse = :anglesHorseForCourse, " +
                "AnglesCount = :anglesCount " +
                "WHERE PostPosition = :postPosition AND RaceKey = :raceKey"
    )
    /**
     * Parameters bind by name, so their order need not follow the SET list. The row is found by
     * PostPosition and RaceKey together, and with no match nothing changes.
     */
    abstract suspend fun saveRunnerAngles(
        postPosition: Int,
        raceKey: String,
        topThreeRank: Int,
        topClassRank: Int,
        topSpeedRank: Int,
        topPaceRank: Int,
        anglesHotJockeyTrainer: Boolean,
        anglesExitKey: Boolean,
        anglesBestBet: Boolean,
        anglesTopPick: Boolean,
        anglesHotJockey: Boolean,
        anglesHotTrainer: Boolean,
        anglesClocker: Boolean,
        anglesTrainerAngle: Boolean,
        anglesBestDistance: Boolean,
        anglesHorseForCourse: Boolean,
        anglesCount: Int
    )

    /**
     * Runners whose angles are null are skipped and keep their stored values. Each remaining
     * runner sends its own UPDATE, in list order, with the values read from the angles object
     * inside run and the key taken from the runner itself. Example: for posts 1 and 2 where only
     * post 2 has angles, one UPDATE is issued, for post 2.
     */
    suspend fun updateAngles(runners: List<Runner>) {
        runners.forEach { runner ->
            runner.angles?.run {
                saveRunnerAngles(
                    postPosition = runner.postPosition,
                    raceKey = runner.raceKey,
                    topThreeRank = anglesTopThreeRank,
                    topClassRank = anglesTopClassRank,
                    topSpeedRank = anglesTopSpeedRank,
                    topPaceRank = anglesTopPaceRank,
                    anglesHotJockeyTrainer = anglesHotJockeyTrainer,
                    anglesExitKey = anglesExitKey,
                    anglesBestBet = anglesBestBet,
                    anglesTopPick = anglesTopPick,
                    anglesHotJockey = anglesHotJockey,
                    anglesHotTrainer = anglesHotTrainer,
                    anglesClocker = anglesClocker,
                    anglesTrainerAngle = anglesTrainerAngle,
                    anglesBestDistance = anglesBestDistance,
                    anglesHorseForCourse = anglesHorseForCourse,
                    anglesCount = anglesCount
                )
            }
        }
    }

    /**
     * Keeps only the listed post positions for this race: with runnerIDs [1, 2, 4], the runners at
     * posts 3 and 5 are deleted. Runners of other races are never touched.
     */
    @Query("DELETE FROM Runner WHERE RaceKey = :raceKey AND PostPosition NOT IN (:runnerIDs)")
    abstract fun deleteRunnersByIds(raceKey: String, runnerIDs: List<Long>)

    // The sort direction is chosen in SQL: only one of the two CASE terms is non-null per query
	@Transaction
    @Query("SELECT * FROM Runner WHERE RaceKey IS (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN PostPosition END ASC, CASE WHEN :isAscending = 0 THEN PostPosition END DESC")
    protected abstract fun orderRunnersByProgramNumber(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    /**
     * Room binds isAscending as 1 or 0, so true reduces the ORDER BY to Odds ASC. SQLite puts
     * runners with NULL odds first when ascending and last when descending.
     */
    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey IS (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN Odds END ASC, CASE WHEN :isAscending = 0 THEN Odds END DESC")
	protected abstract fun orderRunnersByOdds(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey IS (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN AverageSpeed END ASC, CASE WHEN :isAscending = 0 THEN AverageSpeed END DESC")
	protected abstract fun orderRunnersBySpeedAverage(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey IS (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN DistanceSpeed END ASC, CASE WHEN :isAscending = 0 THEN DistanceSpeed END DESC")
	protected abstract fun orderRunnersBySpeedDistance(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey IS (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN BestSpeed END ASC, CASE WHEN :isAscending = 0 THEN BestSpeed END DESC")
	protected abstract fun orderRunnersBySpeedBest(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN PrimePower END ASC, CASE WHEN :isAscending = 0 THEN PrimePower END DESC")
	protected abstract fun orderRunnersByClassPp(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey IS (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN LastClassPar END ASC, CASE WHEN :isAscending = 0 THEN LastClassPar END DESC")
	protected abstract fun orderRunnersByClassLast(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey IS (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN AverageClass END ASC, CASE WHEN :isAscending = 0 THEN AverageClass END DESC")
	protected abstract fun orderRunnersByClassAverage(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey IS (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN EarlyPace1 END ASC, CASE WHEN :isAscending = 0 THEN EarlyPace1 END DESC")
	protected abstract fun orderRunnersByPaceE1(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey IS (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN EarlyPace2 END ASC, CASE WHEN :isAscending = 0 THEN EarlyPace2 END DESC")
	protected abstract fun orderRunnersByPaceE2(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN LatePace END ASC, CASE WHEN :isAscending = 0 THEN LatePace END DESC")
	protected abstract fun orderRunnersByPaceLate(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN Style END ASC, CASE WHEN :isAscending = 0 THEN Style END DESC")
	protected abstract fun orderRunnersByRunStyle(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    /**
     * AnglesCount is the column that saveRunnerAngles writes, so this order can change after
     * updateAngles runs.
     */
    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN AnglesCount END ASC, CASE WHEN :isAscending = 0 THEN AnglesCount END DESC")
	protected abstract fun orderRunnersByAngles(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    /**
     * ModLine is also the column observeTopRunners sorts by, so the descending form lists those
     * runners in the same relative order.
     */
    @Transaction
	@Query("SELECT * FROM Runner WHERE RaceKey is (:raceKey) ORDER BY CASE WHEN :isAscending = 1 THEN ModLine END ASC, CASE WHEN :isAscending = 0 THEN ModLine END DESC")
	protected abstract fun orderRunnersByProfitLine(raceKey: String, isAscending: Boolean): Flow<List<Runner>?>

    /**
     * Each call returns a new Room Flow. A caller that changes the field or direction must collect
     * the new Flow, because an existing one keeps its original ORDER BY.
     */
    fun getSortedRunners(
        raceKey: String,
        sortField: RunnerSortField,
        sortDirection: SortOrder
    ): Flow<List<Runner>?> {
        // Any SortOrder other than ASC gives descending order.
        val isAscending = sortDirection == SortOrder.ASC

        // The when is an expression over RunnerSortField with no else, so a new field compiles
        // only after a branch is added for it. Example: CLASS_PP with DESC calls
        // orderRunnersByClassPp(raceKey, false), which orders by PrimePower, highest first.
        return when (sortField) {
            RunnerSortField.ODDS -> orderRunnersByOdds(raceKey, isAscending)
            RunnerSortField.SPEED_AVG -> orderRunnersBySpeedAverage(raceKey, isAscending)
            RunnerSortField.SPEED_BEST -> orderRunnersBySpeedBest(raceKey, isAscending)
            RunnerSortField.PACE_E1 -> orderRunnersByPaceE1(raceKey, isAscending)
            RunnerSortField.PACE_E2 -> orderRunnersByPaceE2(raceKey, isAscending)
            RunnerSortField.PACE_LATE -> orderRunnersByPaceLate(raceKey, isAscending)
            RunnerSortField.CLASS_LAST -> orderRunnersByClassLast(raceKey, isAscending)
            RunnerSortField.RUN_STYLE -> orderRunnersByRunStyle(raceKey, isAscending)
            RunnerSortField.ANGLES -> orderRunnersByAngles(raceKey, isAscending)
            RunnerSortField.PROFIT_LINE -> orderRunnersByProfitLine(raceKey, isAscending)
            RunnerSortField.PROGRAM_NUMBER -> orderRunnersByProgramNumber(raceKey, isAscending)
            RunnerSortField.CLASS_PP -> orderRunnersByClassPp(raceKey, isAscending)
            RunnerSortField.CLASS_AVG -> orderRunnersByClassAverage(raceKey, isAscending)
            RunnerSortField.SPEED_DIST -> orderRunnersBySpeedDistance(raceKey, isAscending)
        }
    }
}
