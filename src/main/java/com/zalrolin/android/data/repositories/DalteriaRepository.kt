/*
 * Serves per-race statistics (trainer, jockey, driver, combo, runner, sire and dam data) keyed by
 * brisCode, raceNumber and programNumber, either as direct DAO reads and Flows or through
 * NetworkBoundResourceLoader subclasses. The suspend methods that take a raceDate build a loader,
 * hand it this repository and the ioDispatcher, and return whatever its loadData yields;
 * getTrainerStats and getRunnerStats first choose the loader subclass from the TrackType. The Flow
 * methods read the database directly, and getStatsFlow routes a dalteria type and stat type to one
 * of them. The internal save methods clear a race date's rows and then upsert details and stat
 * lists. Those save methods, fetchRunnerStats and the internal db and cdiApi are visible to other
 * code in the module, such as the loaders.
 */
package com.zalrolin.android.data.repositories

import app.analytics.EventManager
import app.database.DaoProvider
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.utilities.empty
import dalteria.HandicapEntry
import dalteria.DalteriaEntry
import dalteria.HorseProfile
import dalteria.GalreNorRace
import dalteria.RunnerStats
import dalteria.StatRow
import dalteria.RunnerStatsComment
import dalteria.SireDamStat
import dalteria.Workout
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Reads dalteria data from the local database and, through the NetworkBoundResourceLoader
 * subclasses, fetches and stores it from ZalroLinApi for a race identified by brisCode, raceNumber and
 * programNumber.
 */
class DalteriaRepository(
    private val ioDispatcher: CoroutineDispatcher,
    internal val db: DaoProvider,
    internal val cdiApi: ZalroLinApi,
    private val eventManager: EventManager
) {

    /**
     * StatType.COMBO is fixed here, so the Flow only emits combo rows for this jockeyId and
     * trainerId pair at this race entry.
     */
    fun getComboStatsFlow(
        jockeyId: Long,
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String) = db.jockeyTrainerStatsDao
        .observeJockeyTrainerStats(jockeyId, trainerId, brisCode,
            raceNumber, programNumber,StatType.COMBO)

    suspend fun getTrainerStats(
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String,
        trackType: TrackType
    ): DalteriaEntry.TrainerEntry? {
        // Only Thoroughbred and Harness get a loader; any other track type yields null, and the
        // elvis return exits before loadData runs, so a Greyhound request returns null without
        // building a loader.
        val loader = when (trackType) {
            TrackType.Thoroughbred -> getThoroughbredTrainerStats(trainerId, brisCode, raceNumber, programNumber, raceDate)
            TrackType.Harness -> {
                getHarnessTrainerStats(trainerId, brisCode, raceNumber, programNumber, raceDate)
            }
            else -> null
        } ?: return null

        // The loader's result is returned unchanged and may itself be null.
        return loader.loadData()
    }

    fun getTrainerStatsFlow(
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType
    ): Flow<List<StatRow.TrainerStats>> {
        // No loader is involved, so the Flow only reflects rows already stored, for example by
        // saveTrainerStats, filtered by the given StatType.
        return db.trainerStatDao.getTrainerStats(
            trainerId,
            brisCode,
            raceNumber,
            programNumber,
            type
        )
    }

    /**
     * This is a local read only; within this class, workout rows are written by saveHorseStats.
     */
    suspend fun getWorkouts(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String
    ) = db.workoutDao.getWorkouts(horseId, brisCode, raceNumber, programNumber)

    suspend fun fetchThoroughbredComboStats(
        runnerId: Long,
        jockeyId: Long,
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): List<StatRow.TrainerJockeyStats> {

        // runnerId is passed after raceDate here, unlike the other loaders where raceDate comes
        // last, so keep this argument order if the constructor changes.
        val stats = ThoroughbredComboStatsLoader(
            this@DalteriaRepository,
            jockeyId,
            trainerId,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            runnerId,
            ioDispatcher
        ).loadData()

        // A null result from loadData becomes an empty list, so callers see no difference between
        // missing data and no rows.
        return stats ?: emptyList()
    }

    /**
     * Reads the comment rows that saveHorseStats writes through runnerStatsCommentDao.
     */
    suspend fun getHorseComments(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String
    ) = db.runnerStatsCommentDao.findHorseEntries(horseId, brisCode, raceNumber, programNumber)

    suspend fun getDamDetails(
        damId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): HorseProfile? {
        // Dam and sire loaders take raceDate before brisCode, unlike the driver and jockey
        // loaders.
        return DamDetailsLoader(
            this@DalteriaRepository,
            damId,
            raceDate,
            brisCode,
            raceNumber,
            programNumber,
            ioDispatcher
        ).loadData()
    }

    suspend fun getDriverStats(
        driverName: String,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): DalteriaEntry.DriverEntry? {
        // Drivers are keyed by name rather than by id; getDriverStatsFlow uses the same name as
        // its key.
        return DriverStatsLoader(
            this@DalteriaRepository,
            driverName,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            ioDispatcher
        ).loadData()
    }

    fun getDriverStatsFlow(
        driverName: String,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType
    ) = db.driverStatsDao.observeDriverStatsByType(driverName, brisCode, raceNumber, programNumber, type)

    suspend fun getJockeyStats(
        jockeyId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): DalteriaEntry.JockeyEntry? {
        // Returns the jockey entry from the loader; the jockey stat rows are read separately
        // through getJockeyStatsFlow.
        return JockeyStatsLoader(
            this@DalteriaRepository,
            jockeyId,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            ioDispatcher
        ).loadData()
    }

    fun getJockeyStatsFlow(
        jockeyId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        type: StatType
    ) = db.jockeyStatsDao.observeStats(jockeyId, brisCode, raceNumber, programNumber, type)

    /**
     * Reads dalteriaDao, the table that saveDamSireStats fills with its offspringStats list.
     */
    suspend fun getSireDamStats(
        sireDamId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        dalteriaType: DalteriaType
    ) = db.dalteriaDao
        .findDalteria(sireDamId, brisCode, raceNumber, programNumber, dalteriaType)

    /**
     * Reads horseRaceDao, which saveHorseStats fills from its ppRaces list.
     */
    suspend fun getGalreNorRaces(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String
    ) = db.horseRaceDao.findHorseRuns(horseId, brisCode, raceNumber, programNumber)

    suspend fun getRunnerStats(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        programNumber: String,
        horseId: Long,
        raceDate: String
    ): RunnerStats? {
        // This when has no else branch, so as an expression it must cover every TrackType; a new
        // track type needs a branch here before the code compiles, whereas getTrainerStats falls
        // back to null.
        val statsLoader = when(trackType) {
            TrackType.Thoroughbred -> getThoroughbredStats(horseId, brisCode, raceNumber, programNumber, raceDate)
            TrackType.Harness -> getHarnessStats(horseId, brisCode, raceNumber, programNumber, raceDate)
            TrackType.Greyhound -> getGreyhoundStats(horseId, brisCode, raceNumber, programNumber, raceDate)
        }

        return statsLoader.loadData()
    }

    /**
     * Mirrors getDamDetails, using SireDetailsLoader with the same argument order.
     */
    suspend fun getSireDetails(sireId: Long, brisCode: String, raceNumber: Int, programNumber: String, raceDate: String): HorseProfile? {
        return SireDetailsLoader(
            this@DalteriaRepository,
            sireId,
            raceDate,
            brisCode,
            raceNumber,
            programNumber,
            ioDispatcher
        ).loadData()
    }

    suspend fun getDalteriaStats(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        dalteriaType: DalteriaType
    ): List<HandicapEntry> {

        // SIRE and DAM rankings are looked up by horseId and type only, ignoring brisCode,
        // raceNumber and programNumber; every other type, for example JOCKEY, is queried from
        // dalteriaStatDao scoped to the race entry.
        return when (dalteriaType) {
            DalteriaType.SIRE, DalteriaType.DAM -> db.sireDamRankingsDao
                .getSireDamRankings(horseId, dalteriaType)
            else -> db.dalteriaStatDao
                .findDalteriaStats(horseId, brisCode, raceNumber, programNumber, dalteriaType)
        }
    }

    /**
     * Picks one stored Flow: for example, DRIVER with COMBO on a Harness track reaches the driver
     * branch, and a type that matches no branch gets a Flow that emits a single empty list.
     */
    fun getStatsFlow(
        dalteriaType: DalteriaType,
        statType: StatType,
        jockeyId: Long,
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        trackType: TrackType,
        jockeyDriverName: String = String.empty()
    ): Flow<List<StatRow>> = when {
        // Combo stats are checked first and only for Thoroughbred tracks; a COMBO request on
        // another track type falls through to the dalteria type branches below.
        statType == StatType.COMBO
                && trackType == TrackType.Thoroughbred -> {
            getComboStatsFlow(jockeyId, trainerId, brisCode, raceNumber, programNumber)
        }
        // Jockey rows are keyed by jockeyId; trainerId and jockeyDriverName are ignored on this
        // path.
        dalteriaType == DalteriaType.JOCKEY -> {
            getJockeyStatsFlow(jockeyId, brisCode, raceNumber, programNumber, statType)
        }
        dalteriaType == DalteriaType.DRIVER -> {
            // Driver rows are keyed by name, so callers asking for DRIVER must pass
            // jockeyDriverName, or the default String.empty() is used as the key.
            getDriverStatsFlow(jockeyDriverName, brisCode, raceNumber, programNumber, statType)
        }
        dalteriaType == DalteriaType.TRAINER -> {
            // Trainer rows are keyed by trainerId with the requested statType passed through.
            getTrainerStatsFlow(trainerId, brisCode, raceNumber, programNumber, statType)
        }
        else -> flowOf(listOf())
    }

    /**
     * Reads sireDamDalteriaDao, which saveDamSireStats fills from offspringSummaryItems; only the
     * id and type are used, not a race entry.
     */
    suspend fun getSireDamOffspring(
        sireDamId: Long,
        dalteriaType: DalteriaType
    ) = db.sireDamDalteriaDao.findSireDamStats(sireDamId, dalteriaType)

    /**
     * These private factories only construct loaders and do not call loadData; the star projection
     * lets callers rely only on the result type.
     */
    private suspend fun getThoroughbredTrainerStats(
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): NetworkBoundResourceLoader<DalteriaEntry.TrainerEntry?, *> {
        return ThoroughbredTrainerStatsLoader(
            this@DalteriaRepository,
            trainerId,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            ioDispatcher
        )
    }

    /**
     * Builds the Thoroughbred runner loader used by getRunnerStats.
     */
    private suspend fun getThoroughbredStats(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): NetworkBoundResourceLoader<RunnerStats?, *> {
        return ThoroughbredStatsLoader(
            this@DalteriaRepository,
            horseId,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            ioDispatcher)
    }

    /**
     * Builds the Harness trainer loader used by getTrainerStats.
     */
    private suspend fun getHarnessTrainerStats(
        trainerId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): NetworkBoundResourceLoader<DalteriaEntry.TrainerEntry?, *> {
        return HarnessTrainerStatsLoader(
            this@DalteriaRepository,
            trainerId,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            ioDispatcher
        )
    }

    /**
     * Builds the Harness runner loader used by getRunnerStats.
     */
    private suspend fun getHarnessStats(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): NetworkBoundResourceLoader<RunnerStats?, *> {
        return HarnessStatsLoader(
            this@DalteriaRepository,
            horseId,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            ioDispatcher
        )
    }

    /**
     * Builds the Greyhound runner loader; only getRunnerStats offers a Greyhound path.
     */
    private suspend fun getGreyhoundStats(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): NetworkBoundResourceLoader<RunnerStats?, *> {
        return GreyhoundStatsLoader(
            this@DalteriaRepository,
            horseId,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            ioDispatcher
        )
    }

    // Reads the runner stats stored locally by saveHorseStats
    internal suspend fun fetchRunnerStats(
        horseId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ) = db.runnerStatsDao.findByRaceDate(horseId, brisCode, raceNumber, programNumber, raceDate)

    /**
     * Writes one sire or dam profile together with its offspring summaries, offspring stats and
     * ranking starts for a race date.
     */
    internal suspend fun saveDamSireStats(
        damSireDetails: HorseProfile,
        offspringSummaryItems: List<SireDamStat>,
        starts: List<HandicapEntry.SireDamStats>,
        offspringStats: List<StatRow.SireDamStats>,
        raceDate: String
    ) {
        // The delete runs before the upserts; if it ran afterwards, it could remove the rows just
        // written for this raceDate.
        db.damSireDetailsDao.deleteSireDamDalteriaForDate(raceDate)

        db.damSireDetailsDao
            .upsert(damSireDetails)

        db.sireDamDalteriaDao.suspendingUpsert(offspringSummaryItems)

        db.dalteriaDao
            .suspendingUpsert(offspringStats)

        db.sireDamRankingsDao
            .suspendingUpsert(starts)
    }

    /**
     * comments defaults to an empty list, so callers that have no comments still run the same
     * sequence with an empty upsert.
     */
    internal suspend fun saveHorseStats(
        stats: RunnerStats,
        startStats: List<HandicapEntry.RunnerStats>,
        workouts: List<Workout>,
        ppRaces: List<GalreNorRace>,
        raceDate: String,
        comments: List<RunnerStatsComment> = emptyList()
    ) {
        // Clearing runner stats for the raceDate first leaves fetchRunnerStats, which queries by
        // the same raceDate, with only the newly upserted row.
        db.runnerStatsDao
            .deleteByRaceDate(raceDate)

        db.runnerStatsDao
            .upsert(stats)

        db.dalteriaStatDao
            .suspendingUpsert(startStats)

        db.workoutDao
            .suspendingUpsert(workouts)

        db.horseRaceDao
            .suspendingUpsert(ppRaces)

        db.runnerStatsCommentDao
            .suspendingUpsert(comments)
    }

    /**
     * keyStatRows and allStatRows both go to jockeyStatsDao in that order, so if upsert replaces
     * existing rows, a row present in both lists ends up as written from allStatRows.
     */
    internal suspend fun saveJockeyStats(
        details: DalteriaEntry.JockeyEntry,
        keyStatRows: List<StatRow.JockeyStats>,
        allStatRows: List<StatRow.JockeyStats>,
        raceDate: String) {

        // Jockey details for the raceDate are removed before the new details row is upserted.
        db.jockeyDetailsDao.deleteByRaceDate(raceDate)

        db.jockeyDetailsDao.upsert(details)

        db.jockeyStatsDao
            .suspendingUpsert(keyStatRows)

        db.jockeyStatsDao
            .suspendingUpsert(allStatRows)
    }

    /**
     * Same sequence as saveJockeyStats: delete the trainer details for the date, upsert the
     * details, then upsert the key rows before all rows into trainerStatDao.
     */
    internal suspend fun saveTrainerStats(
        details: DalteriaEntry.TrainerEntry,
        keyStatRows: List<StatRow.TrainerStats>,
        allStatRows: List<StatRow.TrainerStats>,
        raceDate: String) {

        db.trainerDetailsDao.deleteByRaceDate(raceDate)

        db.trainerDetailsDao.upsert(details)

        db.trainerStatDao
            .suspendingUpsert(keyStatRows)

        db.trainerStatDao
            .suspendingUpsert(allStatRows)
    }
}
