/*
 * Implements AppDatabase for Room: it builds the SQLite schema of 33 app tables, checks an opened
 * database against that schema, deletes all rows on request and hands out one lazily built DAO per
 * interface. Room calls createOpenHelper once. Its delegate creates the tables on a new file,
 * drops them on a destructive fallback, turns on foreign keys and change tracking on every open,
 * and validates the tables one at a time after a migration. Every DAO is built with this database
 * instance, so all of them go through the connection that onOpen stores in mDatabase. The same
 * table list appears in createAllTables, dropAllTables, onValidateSchema, clearAllTables and
 * createInvalidationTracker. The identity hash appears in both createAllTables and the
 * RoomOpenHelper call. A schema change has to update all of these together.
 */
package com.zalrolin.android.data.database

import androidx.room.util.dropFtsSyncTriggers
import androidx.room.InvalidationTracker
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.zalrolin.android.data.database.daos.AccountTransactionDao
import com.zalrolin.android.data.database.daos.CarryoverDao
import com.zalrolin.android.data.database.daos.CarryoverDao_Impl
import com.zalrolin.android.data.database.daos.IOfferClaimDao
import com.zalrolin.android.data.database.daos.IDriverStatsDao
import com.zalrolin.android.data.database.daos.IDriverDetailsDao
import com.zalrolin.android.data.database.daos.FavoriteDaoImpl
import com.zalrolin.android.data.database.daos.FavoriteItemDao
import com.zalrolin.android.data.database.daos.FavoritePersonDao
import com.zalrolin.android.data.database.daos.FavoritePersonDaoImpl
import com.zalrolin.android.data.database.daos.FavoriteRaceBaseDao
import com.zalrolin.android.data.database.daos.FavoriteRaceDaoImpl
import com.zalrolin.android.data.database.daos.FavoriteRunnerDao
import com.zalrolin.android.data.database.daos.FavoriteRunnerDaoImpl
import com.zalrolin.android.data.database.daos.FeatureToggleDao
import com.zalrolin.android.data.database.daos.FeatureToggleDaoImpl
import com.zalrolin.android.data.database.daos.FeaturedTrackDao
import com.zalrolin.android.data.database.daos.FeaturedTrackDaoImpl
import com.zalrolin.android.data.database.daos.DalteriaDao
import com.zalrolin.android.data.database.daos.DalteriaStatDao
import com.zalrolin.android.data.database.daos.IRunnerStatsCommentDao
import com.zalrolin.android.data.database.daos.HorseRaceDao
import com.zalrolin.android.data.database.daos.IAccountHistoryDao_Impl
import com.zalrolin.android.data.database.daos.IComboStatRow_Impl
import com.zalrolin.android.data.database.daos.IDamSireDetailsDao_Impl
import com.zalrolin.android.data.database.daos.IDamSireStartDao_Impl
import com.zalrolin.android.data.database.daos.IDriverDetailsDao_Impl
import com.zalrolin.android.data.database.daos.IDriverStatsDao_Impl
import com.zalrolin.android.data.database.daos.IFavoriteTrackDao_Impl
import com.zalrolin.android.data.database.daos.IJockeyDetailsDao_Impl
import com.zalrolin.android.data.database.daos.IJockeyStatsDao_Impl
import com.zalrolin.android.data.database.daos.IOfferClaimDao_Impl
import com.zalrolin.android.data.database.daos.IOffersDao
import com.zalrolin.android.data.database.daos.IOffersDao_Impl
import com.zalrolin.android.data.database.daos.IOffspringStatsDao_Impl
import com.zalrolin.android.data.database.daos.IOffspringSummaryDao_Impl
import com.zalrolin.android.data.database.daos.IGalreNorRaceDao_Impl
import com.zalrolin.android.data.database.daos.IPicksDao_Impl
import com.zalrolin.android.data.database.daos.IRaceDao
import com.zalrolin.android.data.database.daos.IRunnerDao
import com.zalrolin.android.data.database.daos.IRunnerDao_Impl
import com.zalrolin.android.data.database.daos.IRunnerStatsCommentDao_Impl
import com.zalrolin.android.data.database.daos.IRunnerStatsDao_Impl
import com.zalrolin.android.data.database.daos.IStartDao_Impl
import com.zalrolin.android.data.database.daos.ITrackDao_Impl
import com.zalrolin.android.data.database.daos.ITrainerDetailsDao_Impl
import com.zalrolin.android.data.database.daos.ITrainerStatsDao_Impl
import com.zalrolin.android.data.database.daos.IWorkoutDao_Impl
import com.zalrolin.android.data.database.daos.ITrainerDetailsDao
import com.zalrolin.android.data.database.daos.IJockeyStatsDao
import com.zalrolin.android.data.database.daos.JockeyTrainerStatsDao
import com.zalrolin.android.data.database.daos.IPicksDao
import com.zalrolin.android.data.database.daos.IJockeyDetailsDao
import com.zalrolin.android.data.database.daos.IRunnerStatsDao
import com.zalrolin.android.data.database.daos.RaceDaoImpl
import com.zalrolin.android.data.database.daos.SireDamDalteriaDao
import com.zalrolin.android.data.database.daos.IDamSireDetailsDao
import com.zalrolin.android.data.database.daos.SireDamRankingsDao
import com.zalrolin.android.data.database.daos.TrackDao
import com.zalrolin.android.data.database.daos.IFavoriteTrackDao
import com.zalrolin.android.data.database.daos.TrainerStatDao
import com.zalrolin.android.data.database.daos.WorkoutDao

/**
 * The concrete AppDatabase that Room creates at run time. The suppression hides unchecked-cast and
 * deprecation warnings across the class body, such as the reads of the nullable mCallbacks list.
 * Its own state is the lazy DAO fields. RoomDatabase holds the rest (mDatabase, mCallbacks and the
 * invalidation tracker), and the open-helper delegate below fills that state in as the file is
 * created and opened.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
class AppDatabase_Impl : AppDatabase() {
    /**
     * Each lazy field uses Kotlin's default synchronized lazy. If two threads ask for the same DAO
     * for the first time at once, only one instance is built, and every later read returns that
     * object. Each DAO is built with this database as its only argument, so it reaches SQLite
     * through the connection held by this instance.
     */
    private val _trackDao: Lazy<TrackDao> = lazy {
        ITrackDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * FeatureToggleDao is served by FeatureToggleDaoImpl. getRequiredTypeConverters reads the
     * converter list from that same class, so swapping the implementation means changing both
     * places.
     */
    private val _featureToggleDao: Lazy<FeatureToggleDao> = lazy {
        FeatureToggleDaoImpl(this@AppDatabase_Impl)
    }

    /**
     * IFavoriteTrackDao is served by IFavoriteTrackDao_Impl. Its converters are registered under
     * IFavoriteTrackDao in getRequiredTypeConverters.
     */
    private val _favoriteTrackDao: Lazy<IFavoriteTrackDao> = lazy {
        IFavoriteTrackDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * FeaturedTrackDao is served by FeaturedTrackDaoImpl, the class whose converters are
     * registered under FeaturedTrackDao further down.
     */
    private val _featuredTrackDao: Lazy<FeaturedTrackDao> = lazy {
        FeaturedTrackDaoImpl(this@AppDatabase_Impl)
    }

    /**
     * IRaceDao is served by RaceDaoImpl. The converter map uses the same pairing, with IRaceDao as
     * the key and RaceDaoImpl as the source.
     */
    private val _raceDao: Lazy<IRaceDao> = lazy {
        RaceDaoImpl(this@AppDatabase_Impl)
    }

    private val _runnerDao: Lazy<IRunnerDao> = lazy {
        IRunnerDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * The AccountTransactionDao field is filled by IAccountHistoryDao_Impl. That is also the class
     * whose converters getRequiredTypeConverters registers under AccountTransactionDao, so both
     * places must change together.
     */
    private val _accountTransactionDao: Lazy<AccountTransactionDao> = lazy {
        IAccountHistoryDao_Impl(this@AppDatabase_Impl)
    }

    private val _offersDao: Lazy<IOffersDao> = lazy {
        IOffersDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * IOfferClaimDao is served by IOfferClaimDao_Impl, paired the same way in the converter map.
     */
    private val _offerClaimDao: Lazy<IOfferClaimDao> = lazy {
        IOfferClaimDao_Impl(this@AppDatabase_Impl)
    }

    private val _runnerStatsDao: Lazy<IRunnerStatsDao> = lazy {
        IRunnerStatsDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * The DalteriaStatDao field holds an IStartDao_Impl. The converter map also registers
     * DalteriaStatDao with IStartDao_Impl's converters, so a different implementation has to be
     * named in both.
     */
    private val _dalteriaStatDao: Lazy<DalteriaStatDao> = lazy {
        IStartDao_Impl(this@AppDatabase_Impl)
    }

    private val _jockeyDetailsDao: Lazy<IJockeyDetailsDao> = lazy {
        IJockeyDetailsDao_Impl(this@AppDatabase_Impl)
    }

    private val _trainerDetailsDao: Lazy<ITrainerDetailsDao> = lazy {
        ITrainerDetailsDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * IDriverDetailsDao and IDriverStatsDao below are each served by the _Impl class of the same
     * name.
     */
    private val _driverDetailsDao: Lazy<IDriverDetailsDao> = lazy {
        IDriverDetailsDao_Impl(this@AppDatabase_Impl)
    }

    private val _driverStatsDao: Lazy<IDriverStatsDao> = lazy {
        IDriverStatsDao_Impl(this@AppDatabase_Impl)
    }

    private val _jockeyStatsDao: Lazy<IJockeyStatsDao> = lazy {
        IJockeyStatsDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * TrainerStatDao is served by ITrainerStatsDao_Impl. The converter map pairs the two in the
     * same way.
     */
    private val _trainerStatDao: Lazy<TrainerStatDao> = lazy {
        ITrainerStatsDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * The JockeyTrainerStatsDao field holds an IComboStatRow_Impl. getRequiredTypeConverters
     * registers JockeyTrainerStatsDao with that class's converters.
     */
    private val _jockeyTrainerStatsDao: Lazy<JockeyTrainerStatsDao> = lazy {
        IComboStatRow_Impl(this@AppDatabase_Impl)
    }

    /**
     * The HorseRaceDao field holds an IGalreNorRaceDao_Impl. That class also supplies the
     * converters listed under HorseRaceDao.
     */
    private val _horseRaceDao: Lazy<HorseRaceDao> = lazy {
        IGalreNorRaceDao_Impl(this@AppDatabase_Impl)
    }

    private val _workoutDao: Lazy<WorkoutDao> = lazy {
        IWorkoutDao_Impl(this@AppDatabase_Impl)
    }

    private val _runnerStatsCommentDao: Lazy<IRunnerStatsCommentDao> = lazy {
        IRunnerStatsCommentDao_Impl(this@AppDatabase_Impl)
    }

    private val _damSireDetailsDao: Lazy<IDamSireDetailsDao> = lazy {
        IDamSireDetailsDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * The SireDamRankingsDao field holds an IDamSireStartDao_Impl. The converter map registers
     * SireDamRankingsDao with IDamSireStartDao_Impl's converters.
     */
    private val _sireDamRankingsDao: Lazy<SireDamRankingsDao> = lazy {
        IDamSireStartDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * The DalteriaDao field holds an IOffspringStatsDao_Impl. The converter map uses the same
     * pairing.
     */
    private val _dalteriaDao: Lazy<DalteriaDao> = lazy {
        IOffspringStatsDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * The SireDamDalteriaDao field holds an IOffspringSummaryDao_Impl, matched by the
     * SireDamDalteriaDao entry in getRequiredTypeConverters.
     */
    private val _sireDamDalteriaDao: Lazy<SireDamDalteriaDao> = lazy {
        IOffspringSummaryDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * FavoriteRunnerDao is served by FavoriteRunnerDaoImpl. The converter map names the same class
     * for FavoriteRunnerDao.
     */
    private val _favoriteRunnerDao: Lazy<FavoriteRunnerDao> = lazy {
        FavoriteRunnerDaoImpl(this@AppDatabase_Impl)
    }

    /**
     * FavoriteRaceBaseDao is served by FavoriteRaceDaoImpl. The converter map names the same
     * class.
     */
    private val _favoriteRaceBaseDao: Lazy<FavoriteRaceBaseDao> = lazy {
        FavoriteRaceDaoImpl(this@AppDatabase_Impl)
    }

    /**
     * FavoriteItemDao is served by FavoriteDaoImpl, and the FavoriteItemDao converter entry reads
     * from FavoriteDaoImpl as well.
     */
    private val _favoriteItemDao: Lazy<FavoriteItemDao> = lazy {
        FavoriteDaoImpl(this@AppDatabase_Impl)
    }

    private val _favoritePersonDao: Lazy<FavoritePersonDao> = lazy {
        FavoritePersonDaoImpl(this@AppDatabase_Impl)
    }

    /**
     * CarryoverDao is served by CarryoverDao_Impl, the same class used for its converter entry.
     */
    private val _carryoverDao: Lazy<CarryoverDao> = lazy {
        CarryoverDao_Impl(this@AppDatabase_Impl)
    }

    /**
     * IPicksDao is served by IPicksDao_Impl, whose converters are registered under IPicksDao.
     */
    private val _picksDao: Lazy<IPicksDao> = lazy {
        IPicksDao_Impl(this@AppDatabase_Impl)
    }
    /**
     * Helpers that let other code reach members of a given AppDatabase_Impl: read its callbacks,
     * set its database and start its invalidation tracker. Each acts only on the instance passed
     * in.
     */
    companion object {
        /**
         * Returns the callbacks registered through the builder, or null when none were added.
         * onCreate, onOpen and dropAllTables in the delegate loop over this same list.
         */
        fun getCallbacks(impl: AppDatabase_Impl): List<*>? {
            return impl.mCallbacks
        }

        /**
         * Runs internalInitInvalidationTracker on impl, the step onOpen performs after storing the
         * database and enabling foreign keys. A caller using this helper directly bypasses that
         * order.
         */
        fun initInvalidationTracker(impl: AppDatabase_Impl, db: SupportSQLiteDatabase) {
            impl.internalInitInvalidationTracker(db)
        }

        /**
         * Overwrites mDatabase, the handle RoomDatabase queries go through, with db. onOpen makes
         * the same assignment on each open, so a later open replaces what is set here.
         */
        fun setDatabase(impl: AppDatabase_Impl, db: SupportSQLiteDatabase) {
            impl.mDatabase = db
        }

        private fun createAccountHistoryDao(impl: AppDatabase_Impl): IAccountHistoryDao_Impl {
            return IAccountHistoryDao_Impl(impl)
        }

        private fun createBetTypeDao(impl: AppDatabase_Impl): CarryoverDao_Impl {
            return CarryoverDao_Impl(impl)
        }

        private fun createComboStatRowDao(impl: AppDatabase_Impl): IComboStatRow_Impl {
            return IComboStatRow_Impl(impl)
        }

        private fun createDamSireDetailsDao(impl: AppDatabase_Impl): IDamSireDetailsDao_Impl {
            return IDamSireDetailsDao_Impl(impl)
        }

        private fun createDamSireStartDao(impl: AppDatabase_Impl): IDamSireStartDao_Impl {
            return IDamSireStartDao_Impl(impl)
        }

        private fun createDriverDetailsDao(impl: AppDatabase_Impl): IDriverDetailsDao_Impl {
            return IDriverDetailsDao_Impl(impl)
        }

        private fun createDriverStatsDao(impl: AppDatabase_Impl): IDriverStatsDao_Impl {
            return IDriverStatsDao_Impl(impl)
        }

        private fun createFavoriteEntityDao(impl: AppDatabase_Impl): FavoriteDaoImpl {
            return FavoriteDaoImpl(impl)
        }

        private fun createFavoriteItemRaceDao(impl: AppDatabase_Impl): FavoriteRaceDaoImpl {
            return FavoriteRaceDaoImpl(impl)
        }

        private fun createFavoritePersonDao(impl: AppDatabase_Impl): FavoritePersonDaoImpl {
            return FavoritePersonDaoImpl(impl)
        }

        private fun createCarryoverDao(impl: AppDatabase_Impl): FavoriteRunnerDaoImpl {
            return FavoriteRunnerDaoImpl(impl)
        }

        private fun createFavoriteTrackDao(impl: AppDatabase_Impl): IFavoriteTrackDao_Impl {
            return IFavoriteTrackDao_Impl(impl)
        }

        private fun createFeaturedTrackDao(impl: AppDatabase_Impl): FeatureToggleDaoImpl {
            return FeatureToggleDaoImpl(impl)
        }

        private fun createEntryDao(impl: AppDatabase_Impl): FeaturedTrackDaoImpl {
            return FeaturedTrackDaoImpl(impl)
        }

        private fun createJockeyDetailsDao(impl: AppDatabase_Impl): IJockeyDetailsDao_Impl {
            return IJockeyDetailsDao_Impl(impl)
        }

        private fun createJockeyStatsDao(impl: AppDatabase_Impl): IJockeyStatsDao_Impl {
            return IJockeyStatsDao_Impl(impl)
        }

        private fun createOfferClaimDao(impl: AppDatabase_Impl): IOfferClaimDao_Impl {
            return IOfferClaimDao_Impl(impl)
        }

        private fun createOffersDao(impl: AppDatabase_Impl): IOffersDao_Impl {
            return IOffersDao_Impl(impl)
        }

        private fun createOffspringStatsDao(impl: AppDatabase_Impl): IOffspringStatsDao_Impl {
            return IOffspringStatsDao_Impl(impl)
        }

        private fun createOffspringSummaryDao(impl: AppDatabase_Impl): IOffspringSummaryDao_Impl {
            return IOffspringSummaryDao_Impl(impl)
        }

        private fun createGalreNorRaceDao(impl: AppDatabase_Impl): IGalreNorRaceDao_Impl {
            return IGalreNorRaceDao_Impl(impl)
        }

        private fun createPicksDao(impl: AppDatabase_Impl): IPicksDao_Impl {
            return IPicksDao_Impl(impl)
        }

        private fun createRaceDao(impl: AppDatabase_Impl): RaceDaoImpl {
            return RaceDaoImpl(impl)
        }

        private fun createRunnerDao(impl: AppDatabase_Impl): IRunnerDao_Impl {
            return IRunnerDao_Impl(impl)
        }

        private fun createRunnerStatsCommentDao(impl: AppDatabase_Impl): IRunnerStatsCommentDao_Impl {
            return IRunnerStatsCommentDao_Impl(impl)
        }

        private fun createRunnerStatsDao(impl: AppDatabase_Impl): IRunnerStatsDao_Impl {
            return IRunnerStatsDao_Impl(impl)
        }

        private fun createStartDao(impl: AppDatabase_Impl): IStartDao_Impl {
            return IStartDao_Impl(impl)
        }

        private fun createTrackDao(impl: AppDatabase_Impl): ITrackDao_Impl {
            return ITrackDao_Impl(impl)
        }

        private fun createTrainerDetailsDao(impl: AppDatabase_Impl): ITrainerDetailsDao_Impl {
            return ITrainerDetailsDao_Impl(impl)
        }

        private fun createTrainerStatsDao(impl: AppDatabase_Impl): ITrainerStatsDao_Impl {
            return ITrainerStatsDao_Impl(impl)
        }

        private fun createWorkoutDao(impl: AppDatabase_Impl): IWorkoutDao_Impl {
            return IWorkoutDao_Impl(impl)
        }
    }

    /**
     * Each accessor reads its lazy field, so the first call builds the DAO and later calls return
     * the same instance. Every DaoProvider member is matched to the field of its type: raceDao
     * returns the IRaceDao held in _raceDao, while picksDao returns the IPicksDao held in _picksDao.
     */
    override val accountTransactionDao: AccountTransactionDao
        get() = _accountTransactionDao.value

    override val carryoverDao: CarryoverDao
        get() = _carryoverDao.value

    override val offerClaimDao: IOfferClaimDao
        get() = _offerClaimDao.value

    override val driverStatsDao: IDriverStatsDao
        get() = _driverStatsDao.value

    override val driverDetailsDao: IDriverDetailsDao
        get() = _driverDetailsDao.value

    override val featureToggleDao: FeatureToggleDao
        get() = _featureToggleDao.value

    override val featuredTrackDao: FeaturedTrackDao
        get() = _featuredTrackDao.value

    override val favoriteItemDao: FavoriteItemDao
        get() = _favoriteItemDao.value

    override val favoritePersonDao: FavoritePersonDao
        get() = _favoritePersonDao.value

    override val favoriteRaceBaseDao: FavoriteRaceBaseDao
        get() = _favoriteRaceBaseDao.value

    override val favoriteRunnerDao: FavoriteRunnerDao
        get() = _favoriteRunnerDao.value

    override val dalteriaDao: DalteriaDao
        get() = _dalteriaDao.value

    override val dalteriaStatDao: DalteriaStatDao
        get() = _dalteriaStatDao.value

    override val runnerStatsCommentDao: IRunnerStatsCommentDao
        get() = _runnerStatsCommentDao.value

    override val horseRaceDao: HorseRaceDao
        get() = _horseRaceDao.value

    override val jockeyStatsDao: IJockeyStatsDao
        get() = _jockeyStatsDao.value

    override val trainerDetailsDao: ITrainerDetailsDao
        get() = _trainerDetailsDao.value

    override val jockeyTrainerStatsDao: JockeyTrainerStatsDao
        get() = _jockeyTrainerStatsDao.value

    override val offersDao: IOffersDao
        get() = _offersDao.value

    override val jockeyDetailsDao: IJockeyDetailsDao
        get() = _jockeyDetailsDao.value

    override val raceDao: IRaceDao
        get() = _raceDao.value

    override val picksDao: IPicksDao
        get() = _picksDao.value

    override val runnerStatsDao: IRunnerStatsDao
        get() = _runnerStatsDao.value

    override val runnerDao: IRunnerDao
        get() = _runnerDao.value

    override val damSireDetailsDao: IDamSireDetailsDao
        get() = _damSireDetailsDao.value

    override val sireDamDalteriaDao: SireDamDalteriaDao
        get() = _sireDamDalteriaDao.value

    override val sireDamRankingsDao: SireDamRankingsDao
        get() = _sireDamRankingsDao.value

    override val trackDao: TrackDao
        get() = _trackDao.value

    override val favoriteTrackDao: IFavoriteTrackDao
        get() = _favoriteTrackDao.value

    override val trainerStatDao: TrainerStatDao
        get() = _trainerStatDao.value

    override val workoutDao: WorkoutDao
        get() = _workoutDao.value

    /**
     * Room calls this once while the database is set up. With the framework factory, the returned
     * helper opens the file only when a readable or writable database is first requested, so none
     * of the delegate methods run before that.
     */
    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper wraps the delegate and decides which of its methods to call. A new file
        // gets createAllTables and then onCreate. When the stored version differs, it runs
        // onPreMigrate, the migrations, onPostMigrate and onValidateSchema. Every open runs onOpen
        // after the identity hash is checked. The number passed to Delegate is the version value
        // the helper opens the file at.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(103300003) {
            // Runs on a file with no schema yet. Some child tables are created before their
            // parents, for example OffspringStatRow before DamSireDetails and FavoriteRunner
            // before FavoriteEntity. SQLite allows this because it resolves a foreign key's parent
            // table only when rows are written. IF NOT EXISTS turns each statement into a no-op
            // when the object is already there.
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                // Track is keyed by trackKey alone. Race, FeaturedTrack and Carryover reference
                // trackKey with ON UPDATE CASCADE and ON DELETE CASCADE, so changing a trackKey
                // rewrites their rows and deleting a Track deletes them. Example: deleting the
                // Track with trackKey K removes every Race with trackKey K, and through Runner's
                // own cascade removes those races' Runner rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Track` (`trackKey` TEXT NOT NULL, `brisCode` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `status` INTEGER NOT NULL, `currentRaceNumber` INTEGER NOT NULL, `raceDate` TEXT NOT NULL, `allowsMelvoTecWagering` INTEGER NOT NULL, PRIMARY KEY(`trackKey`))")
                // idx_track_bris_type serves lookups by (brisCode, type). idx_track_current_race
                // starts with the same two columns, so either index can answer such a filter.
                // Neither index is unique, so two Track rows may share brisCode and type as long
                // as their trackKey differs.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_track_bris_type` ON `Track` (`brisCode`, `type`)")
                // Orders Track by brisCode, then type, then currentRaceNumber, so a filter on all
                // three can be answered from this index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_track_current_race` ON `Track` (`brisCode`, `type`, `currentRaceNumber`)")
                // status and name get single-column indexes. onValidateSchema expects exactly
                // these four index names on Track, so renaming one here without renaming it in the
                // expected set makes a migrated database fail validation.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_track_status` ON `Track` (`status`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_track_name` ON `Track` (`name`)")
                // Race rows are keyed by raceKey. While foreign keys are on, trackKey must match
                // an existing Track.trackKey. Of the 28 columns, the 13 text columns from surface
                // through grade are nullable and every other column is NOT NULL, so an insert
                // without mtp or lastFetched is rejected.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Race` (`track` TEXT NOT NULL, `trackType` INTEGER NOT NULL, `race` INTEGER NOT NULL, `trackKey` TEXT NOT NULL, `raceKey` TEXT NOT NULL, `raceDate` TEXT NOT NULL, `mtp` INTEGER NOT NULL, `postTimestamp` INTEGER NOT NULL, `raceStatus` INTEGER NOT NULL, `distance` TEXT NOT NULL, `surface` TEXT, `surfaceCondition` TEXT, `ageRestrictions` TEXT, `sexRestrictions` TEXT, `longDescription` TEXT, `country` TEXT, `description` TEXT, `raceType` TEXT, `raceName` TEXT, `displayRaceName` TEXT, `purse` TEXT, `maxClaimPrice` TEXT, `grade` TEXT, `hasSilks` INTEGER NOT NULL, `hasExpertPick` INTEGER NOT NULL, `lastFetched` INTEGER NOT NULL, `hasVelleDor` INTEGER NOT NULL, `isMelvoTecAllowedForTrack` INTEGER NOT NULL, PRIMARY KEY(`raceKey`), FOREIGN KEY(`trackKey`) REFERENCES `Track`(`trackKey`) ON UPDATE CASCADE ON DELETE CASCADE )")
                // Indexes the foreign-key column, so the cascade from a Track update or delete can
                // find the matching Race rows without reading the whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_race_trackKey` ON `Race` (`trackKey`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_race_track` ON `Race` (`track`, `trackType`)")
                // The only unique index on Race. No two rows may share (track, trackType, race),
                // even with different raceKeys. Example: with raceKey R1 stored for track T,
                // trackType 1, race 5, a plain insert of raceKey R2 for T, 1, 5 fails with a
                // constraint error.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_race_racenum` ON `Race` (`track`, `trackType`, `race`)")
                // Ordered by raceStatus, then mtp, then postTimestamp. A query that constrains
                // raceStatus can use it. A query filtering on mtp or postTimestamp alone cannot,
                // because raceStatus is the leading column.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_race_time` ON `Race` (`raceStatus`, `mtp`, `postTimestamp`)")
                // Lets range conditions on the INTEGER lastFetched column, such as rows fetched
                // before a cutoff, use an index instead of scanning Race.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_last_fetched` ON `Race` (`lastFetched`)")
                // FavoriteTrack holds only its composite key (brisCode, trackType) and has no
                // foreign key to Track. A row stays when the Track it names is deleted, and
                // inserting the same pair twice violates the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteTrack` (`brisCode` TEXT NOT NULL, `trackType` INTEGER NOT NULL, PRIMARY KEY(`brisCode`, `trackType`))")
                // FeaturedTrack has an integer id as key. Its trackKey must exist in Track, and
                // the row follows that Track on update and delete. index_FeaturedTrack_trackKey,
                // created next, lets those cascades find rows by trackKey.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FeaturedTrack` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `trackKey` TEXT NOT NULL, `races` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`trackKey`) REFERENCES `Track`(`trackKey`) ON UPDATE CASCADE ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_FeaturedTrack_trackKey` ON `FeaturedTrack` (`trackKey`)")
                // One row per toggle name, with isEnabled stored as INTEGER NOT NULL. Writing an
                // existing name again conflicts on the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FeatureToggle` (`name` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`name`))")
                // Runner is the widest table, with more than a hundred columns keyed by runnerId.
                // raceKey ties each runner to a Race and cascades on update and delete. The
                // trainer_, sire_, dam_ and jockey_ groups are flat NOT NULL columns of this
                // table, so a trainer's names are stored again on every runner row. The pace,
                // speed, class, angles and current/previous/older/oldest columns are all nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Runner` (`runnerId` INTEGER NOT NULL, `raceKey` TEXT NOT NULL, `postPosition` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `sortableProgramNumber` REAL NOT NULL, `bettingInterest` INTEGER NOT NULL, `morningLineOdds` TEXT NOT NULL, `yob` TEXT NOT NULL, `whelpDate` TEXT NOT NULL, `color` TEXT NOT NULL, `colorDescription` TEXT NOT NULL, `sex` TEXT NOT NULL, `whereBred` TEXT NOT NULL, `equipment` TEXT NOT NULL, `medication` TEXT NOT NULL, `formattedMedication` TEXT NOT NULL, `isCoupled` INTEGER NOT NULL, `isField` INTEGER NOT NULL, `horseId` INTEGER NOT NULL, `name` TEXT NOT NULL, `isJockeyChange` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `overweightAmount` INTEGER NOT NULL, `isWeightChange` INTEGER NOT NULL, `isWeightCorrection` INTEGER NOT NULL, `liveOdds` TEXT NOT NULL, `profitLineOddsRank` INTEGER NOT NULL, `profitlineOdds` TEXT NOT NULL, `oddsRank` INTEGER NOT NULL, `scratched` INTEGER NOT NULL, `liveOddsFavorite` INTEGER NOT NULL, `morningLineFavorite` INTEGER NOT NULL, `positiveComments` TEXT NOT NULL, `negativeComments` TEXT NOT NULL, `silkUriPath` TEXT NOT NULL, `alsoEligible` INTEGER NOT NULL, `mainTrackOnly` INTEGER NOT NULL, `expertPickRank` INTEGER, `trainer_id` INTEGER NOT NULL, `trainer_first_name` TEXT NOT NULL, `trainer_middle_name` TEXT NOT NULL, `trainer_last_name` TEXT NOT NULL, `trainer_last_first` TEXT NOT NULL, `sire_id` INTEGER NOT NULL, `sire_name` TEXT NOT NULL, `dam_id` INTEGER NOT NULL, `dam_name` TEXT NOT NULL, `earlyPace` REAL, `earlyPaceRank` INTEGER, `midPace` REAL, `midPaceRank` INTEGER, `latePace` REAL, `latePaceRank` INTEGER, `earlyPaceSortOrder` INTEGER, `midPaceSortOrder` INTEGER, `latePaceSortOrder` INTEGER, `averageSpeed` INTEGER, `averageSpeedRank` INTEGER, `averageDistance` INTEGER, `averageDistanceRank` INTEGER, `bestSpeed` INTEGER, `bestSpeedRank` INTEGER, `averageSpeedSortOrder` INTEGER, `averageDistanceSortOrder` INTEGER, `bestSpeedSortOrder` INTEGER, `averageClass` REAL, `averageClassRank` INTEGER, `lastClass` REAL, `lastClassRank` INTEGER, `primePower` REAL, `primePowerRank` INTEGER, `averageClassSortOrder` INTEGER, `lastClassSortOrder` INTEGER, `primePowerSortOrder` INTEGER, `priorRunStyle` TEXT, `speedPoints` INTEGER, `runStyleSortOrder` INTEGER, `jockey_id` INTEGER NOT NULL, `jockey_first_name` TEXT NOT NULL, `jockey_middle_name` TEXT NOT NULL, `jockey_last_name` TEXT NOT NULL, `jockey_last_first` TEXT NOT NULL, `current` TEXT, `currentChange` REAL, `previous` TEXT, `previousChange` REAL, `older` TEXT, `olderChange` REAL, `oldest` TEXT, `oldestChange` REAL, `anglesTopThreeRank` INTEGER, `anglesTopClassRank` INTEGER, `anglesTopSpeedRank` INTEGER, `anglesTopPaceRank` INTEGER, `anglesHotJockeyTrainer` INTEGER, `anglesExitKey` INTEGER, `anglesBestBet` INTEGER, `anglesTopPick` INTEGER, `anglesHotJockey` INTEGER, `anglesHotTrainer` INTEGER, `anglesClocker` INTEGER, `anglesTrainerAngle` INTEGER, `anglesBestDistance` INTEGER, `anglesHorseForCourse` INTEGER, `anglesCount` INTEGER, PRIMARY KEY(`runnerId`), FOREIGN KEY(`raceKey`) REFERENCES `Race`(`raceKey`) ON UPDATE CASCADE ON DELETE CASCADE )")
                // Covers the foreign-key column, so a cascade from a Race change finds that race's
                // runners through the index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_runner_raceKey` ON `Runner` (`raceKey`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_runner_pgmNum` ON `Runner` (`programNumber`)")
                // sortableProgramNumber is REAL while programNumber is TEXT. Ordering by the REAL
                // column gives numeric order, with 2 before 10, where the TEXT value would sort
                // '10' before '2'.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_runner_sortpgmNum` ON `Runner` (`sortableProgramNumber`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_runner_horseName` ON `Runner` (`name`)")
                // A composite (name, programNumber) index. Its leading column is the same as
                // idx_runner_horseName's, and onValidateSchema expects both indexes to exist.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_runner_horseName_pgmNum` ON `Runner` (`name`, `programNumber`)")
                // BetType is keyed by (betTypeCode, track, trackType, raceNumber). raceDate is
                // outside the key and may be null, so rows with the same code, track, type and
                // race number but different race dates collide. No foreign key links track to the
                // Track table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BetType` (`betTypeCode` TEXT NOT NULL, `baseAmount` TEXT NOT NULL, `track` TEXT NOT NULL, `trackType` INTEGER NOT NULL, `raceNumber` INTEGER NOT NULL, `raceDate` TEXT, `minBetAmount` TEXT NOT NULL, `maxBetAmount` TEXT NOT NULL, `raceLegs` TEXT, PRIMARY KEY(`betTypeCode`, `track`, `trackType`, `raceNumber`))")
                // Keyed by versionCode alone, so each version code holds at most one content text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WhatsNew` (`versionCode` INTEGER NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`versionCode`))")
                // Keyed by transactionId only, with no index or foreign key. brisCode, trackType
                // and raceNumber are plain columns, so these rows stay when tracks or races are
                // deleted. Nullable columns include atabCode, raceNumber, wagerAmount, the payout*
                // group, cancelAllowed and the tournament columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AccountTransaction` (`transactionId` TEXT NOT NULL, `transactionType` TEXT NOT NULL, `serverTransactionType` TEXT NOT NULL, `serverTransactionId` TEXT NOT NULL, `atabCode` TEXT, `raceNumber` INTEGER, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `amount` TEXT NOT NULL, `wagerAmount` TEXT, `status` TEXT NOT NULL, `pending` INTEGER NOT NULL, `isTodaysTransactions` INTEGER NOT NULL, `transactionDate` INTEGER NOT NULL, `eventDate` TEXT NOT NULL, `dateFetched` INTEGER NOT NULL, `runners` TEXT, `displayRunners` TEXT, `betType` TEXT, `brisCode` TEXT NOT NULL, `trackType` INTEGER NOT NULL, `trackName` TEXT NOT NULL, `wagerTotal` TEXT NOT NULL, `refundAmount` TEXT NOT NULL, `payout` TEXT NOT NULL, `frozenWager` INTEGER NOT NULL, `nextPage` INTEGER, `futureWager` INTEGER NOT NULL, `payoutTrackBrisCode` TEXT, `payoutRaceDate` TEXT, `payoutRaceNumber` INTEGER, `payoutTrackAtabCode` TEXT, `cancelAllowed` INTEGER, `isMelvoTec` INTEGER NOT NULL, `melvoTecId` TEXT NOT NULL, `isCaptain` INTEGER NOT NULL, `participantCost` TEXT NOT NULL, `pricePerShare` TEXT NOT NULL, `melvoTecCost` TEXT NOT NULL, `participantShares` TEXT NOT NULL, `melvoTecNumberOfShares` TEXT NOT NULL, `wagerType` TEXT, `tournamentName` TEXT, `tournamentEntryOrder` INTEGER, PRIMARY KEY(`transactionId`))")
                // Offer is keyed by offerId. Its date columns are nullable INTEGER, its amounts
                // are TEXT, and fundingIds is a NOT NULL TEXT column. There is no index or foreign
                // key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Offer` (`offerId` INTEGER NOT NULL, `offerCode` TEXT NOT NULL, `uuid` TEXT, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `howToWin` TEXT, `imagePath` TEXT NOT NULL, `status` TEXT NOT NULL, `startDate` INTEGER, `expirationDate` INTEGER, `endedDate` INTEGER, `completedDate` INTEGER, `amount` TEXT NOT NULL, `amountAwarded` TEXT NOT NULL, `requiresDeposit` INTEGER NOT NULL, `requiresRegistration` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `assignmentStatus` TEXT NOT NULL, `offerType` TEXT NOT NULL, `minAmount` TEXT, `fundingIds` TEXT NOT NULL, `type` TEXT, `required` TEXT, `completed` TEXT, PRIMARY KEY(`offerId`))")
                // Declaring offerClaimId as INTEGER PRIMARY KEY AUTOINCREMENT makes it the SQLite
                // rowid. An insert without an id gets the next value, and AUTOINCREMENT stops ids
                // of deleted claims from being reused. offerId has no foreign key to Offer, and
                // several claims may share one offerId.
                db.execSQL("CREATE TABLE IF NOT EXISTS `OfferClaim` (`offerId` INTEGER NOT NULL, `endedDate` INTEGER, `completedDate` INTEGER, `amountAwarded` TEXT NOT NULL, `amount` TEXT NOT NULL, `assignmentStatus` TEXT NOT NULL, `offerClaimId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // RunnerStats is keyed by (horseId, brisCode, raceNumber, programNumber), so one
                // horse gets a row per race entry. It is the parent of Start, ComboStatRow,
                // GalreNorRace, RunnerStatsComment and Workout, all ON DELETE CASCADE and ON
                // UPDATE NO ACTION. Deleting a RunnerStats row deletes its children in all five.
                // Changing its key columns fails once constraints are checked if children still
                // hold the old values.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RunnerStats` (`horseId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `raceDate` TEXT NOT NULL, `name` TEXT NOT NULL, `age` INTEGER NOT NULL, `color` TEXT NOT NULL, `country` TEXT NOT NULL, `damId` INTEGER, `damName` TEXT NOT NULL, `dsName` TEXT, `sex` TEXT NOT NULL, `sire` TEXT NOT NULL, `sireId` INTEGER, `ownerName` TEXT NOT NULL, `trainerName` TEXT NOT NULL, `breederName` TEXT NOT NULL, `wherebred` TEXT, `dateBorn` TEXT, `bestTime` TEXT, `kennel` TEXT, PRIMARY KEY(`horseId`, `brisCode`, `raceNumber`, `programNumber`))")
                // Start's key adds name and dalteriaType to the parent key, so each RunnerStats
                // row can have many Start rows. Example: for horse 7, race 3, program '2', rows
                // named A and B with the same dalteriaType coexist. A second row with name A and
                // that same type conflicts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Start` (`horseId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `dalteriaType` TEXT NOT NULL, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `win` INTEGER NOT NULL, `place` INTEGER NOT NULL, `show` INTEGER NOT NULL, `earnings` TEXT, `earningsShort` TEXT, `fourth` INTEGER, PRIMARY KEY(`horseId`, `brisCode`, `raceNumber`, `programNumber`, `name`, `dalteriaType`), FOREIGN KEY(`horseId`, `brisCode`, `raceNumber`, `programNumber`) REFERENCES `RunnerStats`(`horseId`, `brisCode`, `raceNumber`, `programNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Indexes the four foreign-key columns, which are also the first four columns of
                // Start's primary key.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Start_horseId_brisCode_raceNumber_programNumber` ON `Start` (`horseId`, `brisCode`, `raceNumber`, `programNumber`)")
                // One row per person per race entry, keyed by (personId, brisCode, raceNumber,
                // programNumber). There is no foreign key, so Jockey rows do not depend on
                // RunnerStats or Runner. JockeyStatRow references this key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Jockey` (`personId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `statsDuration` TEXT NOT NULL, `raceDate` TEXT NOT NULL, PRIMARY KEY(`personId`, `brisCode`, `raceNumber`, `programNumber`))")
                // Lists exactly the primary-key columns in the same order. onValidateSchema
                // expects the index by name, so it has to exist for validation to pass.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_jockey_stats_key` ON `Jockey` (`personId`, `brisCode`, `raceNumber`, `programNumber`)")
                // Trainer has the same columns and key as Jockey. TrainerStatRow references it the
                // way JockeyStatRow references Jockey.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Trainer` (`personId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `statsDuration` TEXT NOT NULL, `raceDate` TEXT NOT NULL, PRIMARY KEY(`personId`, `brisCode`, `raceNumber`, `programNumber`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_trainer_stats_key` ON `Trainer` (`personId`, `brisCode`, `raceNumber`, `programNumber`)")
                // Driver's key is (brisCode, raceNumber, programNumber, name), so personId is
                // stored but is not part of the key. Two drivers with different personIds and the
                // same name on one race entry collide. The same personId under two name spellings
                // gives two rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Driver` (`personId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `statsDuration` TEXT NOT NULL, `raceDate` TEXT NOT NULL, PRIMARY KEY(`brisCode`, `raceNumber`, `programNumber`, `name`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_driver_stats_key` ON `Driver` (`brisCode`, `raceNumber`, `programNumber`, `name`)")
                // DriverStatRow links to Driver through driverName, matched against Driver.name
                // together with brisCode, raceNumber and programNumber. Its key adds type and
                // category, giving one row per (type, category) for each driver entry. jockeyId,
                // trainerId and sireDamId are NOT NULL although neither the key nor the foreign
                // key uses them, so inserts must still supply them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DriverStatRow` (`driverName` TEXT NOT NULL, `jockeyId` INTEGER NOT NULL, `trainerId` INTEGER NOT NULL, `sireDamId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `starts` INTEGER NOT NULL, `winPercent` TEXT NOT NULL, `roi` TEXT NOT NULL, `wins` INTEGER, `places` INTEGER, `shows` INTEGER, `earnings` TEXT, `sortOrder` INTEGER, PRIMARY KEY(`brisCode`, `raceNumber`, `programNumber`, `driverName`, `type`, `category`), FOREIGN KEY(`brisCode`, `raceNumber`, `programNumber`, `driverName`) REFERENCES `Driver`(`brisCode`, `raceNumber`, `programNumber`, `name`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Indexes the four foreign-key columns, so deleting a Driver row can find its stat
                // rows by index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_statsRow_driver` ON `DriverStatRow` (`brisCode`, `raceNumber`, `programNumber`, `driverName`)")
                // Stat rows hang off Jockey through jockeyId = Jockey.personId plus the three race
                // columns, so deleting a Jockey row deletes them. The key is those four columns
                // plus (type, category).
                db.execSQL("CREATE TABLE IF NOT EXISTS `JockeyStatRow` (`jockeyId` INTEGER NOT NULL, `trainerId` INTEGER NOT NULL, `sireDamId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `starts` INTEGER NOT NULL, `winPercent` TEXT NOT NULL, `roi` TEXT NOT NULL, `wins` INTEGER, `places` INTEGER, `shows` INTEGER, `earnings` TEXT, `sortOrder` INTEGER, PRIMARY KEY(`jockeyId`, `brisCode`, `raceNumber`, `programNumber`, `type`, `category`), FOREIGN KEY(`jockeyId`, `brisCode`, `raceNumber`, `programNumber`) REFERENCES `Jockey`(`personId`, `brisCode`, `raceNumber`, `programNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_statsRow_jockeyId` ON `JockeyStatRow` (`jockeyId`, `brisCode`, `raceNumber`, `programNumber`)")
                // Same layout as JockeyStatRow, but keyed and linked through trainerId =
                // Trainer.personId. jockeyId is an ordinary NOT NULL column here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TrainerStatRow` (`jockeyId` INTEGER NOT NULL, `trainerId` INTEGER NOT NULL, `sireDamId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `starts` INTEGER NOT NULL, `winPercent` TEXT NOT NULL, `roi` TEXT NOT NULL, `wins` INTEGER, `places` INTEGER, `shows` INTEGER, `earnings` TEXT, `sortOrder` INTEGER, PRIMARY KEY(`trainerId`, `brisCode`, `raceNumber`, `programNumber`, `type`, `category`), FOREIGN KEY(`trainerId`, `brisCode`, `raceNumber`, `programNumber`) REFERENCES `Trainer`(`personId`, `brisCode`, `raceNumber`, `programNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_TrainerStatRow_trainerId_brisCode_raceNumber_programNumber` ON `TrainerStatRow` (`trainerId`, `brisCode`, `raceNumber`, `programNumber`)")
                // ComboStatRow is keyed by jockeyId, trainerId, the race entry, type and category,
                // while its foreign key goes through runnerId to RunnerStats.horseId. runnerId is
                // not in the key, so two rows that differ only in runnerId conflict. Deleting the
                // RunnerStats row for (runnerId, brisCode, raceNumber, programNumber) removes the
                // matching combo rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ComboStatRow` (`runnerId` INTEGER NOT NULL, `jockeyId` INTEGER NOT NULL, `trainerId` INTEGER NOT NULL, `sireDamId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `starts` INTEGER NOT NULL, `winPercent` TEXT NOT NULL, `roi` TEXT NOT NULL, `wins` INTEGER, `places` INTEGER, `shows` INTEGER, `earnings` TEXT, `sortOrder` INTEGER, PRIMARY KEY(`jockeyId`, `trainerId`, `brisCode`, `raceNumber`, `programNumber`, `type`, `category`), FOREIGN KEY(`runnerId`, `brisCode`, `raceNumber`, `programNumber`) REFERENCES `RunnerStats`(`horseId`, `brisCode`, `raceNumber`, `programNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Indexes the foreign-key columns, which are not a prefix of the primary key, so
                // the RunnerStats cascade has its own index to use.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_comboStatsRow_horsestats_key` ON `ComboStatRow` (`runnerId`, `brisCode`, `raceNumber`, `programNumber`)")
                // Matches the first six key columns in order (all but category), so a lookup by
                // jockey, trainer, race entry and type can be answered from it.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_combostatsrow_select` ON `ComboStatRow` (`jockeyId`, `trainerId`, `brisCode`, `raceNumber`, `programNumber`, `type`)")
                // References DamSireDetails through (sireDamId, dalteriaType) and is keyed by
                // those plus (type, category). brisCode, raceNumber and programNumber are NOT NULL
                // but outside the key, so rows for the same sire or dam, type and category that
                // come from two races collide. The table is created before DamSireDetails, which
                // SQLite allows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `OffspringStatRow` (`dalteriaType` TEXT NOT NULL, `jockeyId` INTEGER NOT NULL, `trainerId` INTEGER NOT NULL, `sireDamId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `type` TEXT NOT NULL, `category` TEXT NOT NULL, `starts` INTEGER NOT NULL, `winPercent` TEXT NOT NULL, `roi` TEXT NOT NULL, `wins` INTEGER, `places` INTEGER, `shows` INTEGER, `earnings` TEXT, `sortOrder` INTEGER, PRIMARY KEY(`sireDamId`, `dalteriaType`, `type`, `category`), FOREIGN KEY(`sireDamId`, `dalteriaType`) REFERENCES `DamSireDetails`(`sireDamId`, `dalteriaType`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The index covers sireDamId and the race columns. Its leading sireDamId also
                // helps the cascade from DamSireDetails, which filters on sireDamId and
                // dalteriaType.
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_statsRow_offspringId` ON `OffspringStatRow` (`sireDamId`, `brisCode`, `raceNumber`, `programNumber`)")
                // Each row is keyed by the RunnerStats key plus date and ppTrack, so one entry
                // holds one row per (date, ppTrack). date is INTEGER while ppRaceDate is TEXT, and
                // only date is part of the key. Rows are deleted together with their RunnerStats
                // parent.
                db.execSQL("CREATE TABLE IF NOT EXISTS `GalreNorRace` (`horseId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `ppBrisCode` TEXT NOT NULL, `ppTrackType` INTEGER NOT NULL, `ppRaceDate` TEXT NOT NULL, `date` INTEGER NOT NULL, `ppRaceNumber` INTEGER NOT NULL, `ppTrack` TEXT NOT NULL, `raceType` TEXT NOT NULL, `distance` TEXT NOT NULL, `surface` TEXT NOT NULL, `trackCondition` TEXT NOT NULL, `finish` TEXT NOT NULL, `comments` TEXT NOT NULL, `postPosition` INTEGER NOT NULL, `isScratched` INTEGER NOT NULL, `time` TEXT NOT NULL, `grade` TEXT NOT NULL, `odds` TEXT NOT NULL, `hasReplay` INTEGER NOT NULL, `ppProgramNumber` TEXT, `beatenLength` TEXT NOT NULL, PRIMARY KEY(`horseId`, `brisCode`, `raceNumber`, `programNumber`, `date`, `ppTrack`), FOREIGN KEY(`horseId`, `brisCode`, `raceNumber`, `programNumber`) REFERENCES `RunnerStats`(`horseId`, `brisCode`, `raceNumber`, `programNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_pp_horseId` ON `GalreNorRace` (`horseId`, `brisCode`, `raceNumber`, `programNumber`)")
                // Uses the same six-column key as GalreNorRace, so there is at most one comment
                // row per RunnerStats entry, date and ppTrack. offPosition, eightPosition and
                // stretchPosition are NOT NULL integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RunnerStatsComment` (`horseId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `ppBrisCode` TEXT NOT NULL, `date` INTEGER NOT NULL, `ppTrack` TEXT NOT NULL, `offPosition` INTEGER NOT NULL, `eightPosition` INTEGER NOT NULL, `stretchPosition` INTEGER NOT NULL, `finish` TEXT NOT NULL, `margin` TEXT NOT NULL, `comments` TEXT NOT NULL, PRIMARY KEY(`horseId`, `brisCode`, `raceNumber`, `programNumber`, `date`, `ppTrack`), FOREIGN KEY(`horseId`, `brisCode`, `raceNumber`, `programNumber`) REFERENCES `RunnerStats`(`horseId`, `brisCode`, `raceNumber`, `programNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_comment_horseId` ON `RunnerStatsComment` (`horseId`, `brisCode`, `raceNumber`, `programNumber`)")
                // Workout's key is the RunnerStats key plus date only. workoutTrack is outside the
                // key, so two workouts with the same date value for one entry collide even when
                // their workoutTrack values differ.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Workout` (`horseId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `workoutTrack` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `time` TEXT NOT NULL, `date` INTEGER NOT NULL, `rank` TEXT NOT NULL, `surface` TEXT NOT NULL, `distance` TEXT NOT NULL, `trackCondition` TEXT NOT NULL, PRIMARY KEY(`horseId`, `brisCode`, `raceNumber`, `programNumber`, `date`), FOREIGN KEY(`horseId`, `brisCode`, `raceNumber`, `programNumber`) REFERENCES `RunnerStats`(`horseId`, `brisCode`, `raceNumber`, `programNumber`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `idx_workouts_horseId` ON `Workout` (`horseId`, `brisCode`, `raceNumber`, `programNumber`)")
                // Name/value text rows under one DamSireDetails row (sireDamId, dalteriaType).
                // Because name is part of the key, a name appears at most once per parent. value
                // and sortOrder are NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `OffspringSummaryItem` (`sireDamId` INTEGER NOT NULL, `dalteriaType` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`name`, `sireDamId`, `dalteriaType`), FOREIGN KEY(`sireDamId`, `dalteriaType`) REFERENCES `DamSireDetails`(`sireDamId`, `dalteriaType`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_OffspringSummaryItem_sireDamId_dalteriaType` ON `OffspringSummaryItem` (`sireDamId`, `dalteriaType`)")
                // DamSireDetails is the parent of OffspringStatRow, OffspringSummaryItem and
                // DamSireStart. Its key (sireDamId, dalteriaType) is what all three reference, and
                // SQLite requires a foreign key's parent columns to be a primary key or unique
                // index. Deleting one details row deletes its children in all three tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DamSireDetails` (`sireDamId` INTEGER NOT NULL, `dalteriaType` TEXT NOT NULL, `raceDate` TEXT NOT NULL, `horseName` TEXT NOT NULL, `sireName` TEXT NOT NULL, `damName` TEXT, `damSireName` TEXT, `color` TEXT NOT NULL, `sexDescription` TEXT NOT NULL, `foaling` TEXT NOT NULL, `breeder` TEXT NOT NULL, `whereBred` TEXT NOT NULL, `racePerformance` TEXT, `firstStart` TEXT, PRIMARY KEY(`sireDamId`, `dalteriaType`))")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_DamSireDetails_sireDamId_dalteriaType` ON `DamSireDetails` (`sireDamId`, `dalteriaType`)")
                // The foreign key maps horseId onto DamSireDetails.sireDamId. A DamSireStart row can only
                // be inserted when a DamSireDetails row with that sireDamId and the same dalteriaType
                // already exists.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DamSireStart` (`horseId` INTEGER NOT NULL, `brisCode` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `programNumber` TEXT NOT NULL, `dalteriaType` TEXT NOT NULL, `name` TEXT NOT NULL, `count` INTEGER NOT NULL, `win` INTEGER NOT NULL, `place` INTEGER NOT NULL, `show` INTEGER NOT NULL, `earnings` TEXT, `earningsShort` TEXT, `fourth` INTEGER, PRIMARY KEY(`horseId`, `dalteriaType`, `name`), FOREIGN KEY(`horseId`, `dalteriaType`) REFERENCES `DamSireDetails`(`sireDamId`, `dalteriaType`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The index covers horseId and the three race columns, which are outside
                // DamSireStart's key. The cascade lookup from DamSireDetails can still use its
                // leading horseId column.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_DamSireStart_horseId_brisCode_raceNumber_programNumber` ON `DamSireStart` (`horseId`, `brisCode`, `raceNumber`, `programNumber`)")
                // FavoriteRunner is keyed by uuid alone but references FavoriteEntity through
                // (uuid, type). A uuid therefore has at most one runner row whatever its type.
                // Inserting needs the matching FavoriteEntity row to exist first, and deleting
                // that row deletes this one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRunner` (`uuid` TEXT NOT NULL, `id` INTEGER NOT NULL, `runnerName` TEXT NOT NULL, `breedType` TEXT NOT NULL, `whereBred` TEXT NOT NULL, `yearOfBirth` INTEGER NOT NULL, `silkImagePath` TEXT, `lastActiveDate` TEXT, `comment` TEXT NOT NULL, `type` TEXT NOT NULL, `isInStable` INTEGER NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`uuid`, `type`) REFERENCES `FavoriteEntity`(`uuid`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Gives the FavoriteEntity cascade an index on the foreign-key pair. Since uuid
                // alone is already unique, this index never rejects a row the primary key accepts.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_fav_runner_key` ON `FavoriteRunner` (`uuid`, `type`)")
                // Keyed by (uuid, type, raceKey), so one favorite can have a row for each of many
                // races. raceKey and trackKey are plain TEXT with no foreign key to Race or Track.
                // trackType is TEXT here, whereas Race and FavoriteTrack store it as INTEGER. The
                // (uuid, type) prefix of the key is the foreign key, so the key's automatic index
                // serves cascade lookups.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteItemRace` (`uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `trackKey` TEXT NOT NULL, `raceKey` TEXT NOT NULL, `trackName` TEXT NOT NULL, `brisCode` TEXT NOT NULL, `trackType` TEXT NOT NULL, `raceDate` TEXT NOT NULL, `runnerName` TEXT NOT NULL, `colorDescription` TEXT NOT NULL, `sex` TEXT NOT NULL, `age` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `raceNumberPrefix` TEXT NOT NULL, `status` TEXT NOT NULL, `mtp` INTEGER NOT NULL, `postTimestamp` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `type`, `raceKey`), FOREIGN KEY(`uuid`, `type`) REFERENCES `FavoriteEntity`(`uuid`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // Parent of FavoriteRunner, FavoriteItemRace and FavoritePerson. Each child row
                // needs a FavoriteEntity row with the same (uuid, type), and deleting that row
                // removes the children. Updating its key fails while children hold the old values,
                // because the update action is NO ACTION.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteEntity` (`uuid` TEXT NOT NULL, `id` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`uuid`, `type`))")
                // Same key and foreign-key shape as FavoriteRunner: uuid is the key, and (uuid,
                // type) points at FavoriteEntity with a delete cascade. starts, wins, places,
                // shows and yearRange are nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FavoritePerson` (`uuid` TEXT NOT NULL, `id` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `middleName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `type` TEXT NOT NULL, `comment` TEXT NOT NULL, `isInStable` INTEGER NOT NULL, `starts` INTEGER, `wins` INTEGER, `places` INTEGER, `shows` INTEGER, `yearRange` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`uuid`, `type`) REFERENCES `FavoriteEntity`(`uuid`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `idx_fav_person_key` ON `FavoritePerson` (`uuid`, `type`)")
                // Carryover rows follow their Track: trackKey cascades on both update and delete,
                // as with Race and FeaturedTrack. The key is a TEXT id, and raceNumber has no link
                // to Race.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Carryover` (`id` TEXT NOT NULL, `trackKey` TEXT NOT NULL, `raceNumber` INTEGER NOT NULL, `poolName` TEXT NOT NULL, `poolCode` TEXT NOT NULL, `amount` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`trackKey`) REFERENCES `Track`(`trackKey`) ON UPDATE CASCADE ON DELETE CASCADE )")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Carryover_trackKey` ON `Carryover` (`trackKey`)")
                // Keyed by a TEXT id. raceKey has no foreign key, so picks stay when their Race is
                // deleted. All fifteen columns are NOT NULL TEXT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PickEntity` (`id` TEXT NOT NULL, `raceKey` TEXT NOT NULL, `pickType` TEXT NOT NULL, `picks` TEXT NOT NULL, `expertImageUrl` TEXT NOT NULL, `header` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `comment` TEXT NOT NULL, `expertPicksBio` TEXT NOT NULL, `expertName` TEXT NOT NULL, `raceComment` TEXT NOT NULL, `introComment` TEXT NOT NULL, `topPickComment` TEXT NOT NULL, `secondPickComment` TEXT NOT NULL, `thirdPickComment` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // room_master_table stores the schema identity that RoomOpenHelper checks when the
                // database opens. It is not an app table, so it is left out of dropAllTables,
                // clearAllTables and the invalidation tracker.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The hash written here must be the same string as the first hash passed to
                // RoomOpenHelper at the end of createOpenHelper. If they differ, the next open
                // finds an identity mismatch and Room refuses to open the database. INSERT OR
                // REPLACE overwrites any earlier row with the same id.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6abd0a63f155956f54bb59665156fc8a')")
            }

            // Room calls this when it falls back to destructive migration. It drops all 33 app
            // tables, leaving room_master_table, and then tells each registered callback through
            // onDestructiveMigration. RoomOpenHelper runs createAllTables afterwards to rebuild
            // the schema.
            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `Track`")
                db.execSQL("DROP TABLE IF EXISTS `Race`")
                db.execSQL("DROP TABLE IF EXISTS `FavoriteTrack`")
                db.execSQL("DROP TABLE IF EXISTS `FeaturedTrack`")
                db.execSQL("DROP TABLE IF EXISTS `FeatureToggle`")
                db.execSQL("DROP TABLE IF EXISTS `Runner`")
                db.execSQL("DROP TABLE IF EXISTS `BetType`")
                db.execSQL("DROP TABLE IF EXISTS `WhatsNew`")
                db.execSQL("DROP TABLE IF EXISTS `AccountTransaction`")
                db.execSQL("DROP TABLE IF EXISTS `Offer`")
                db.execSQL("DROP TABLE IF EXISTS `OfferClaim`")
                db.execSQL("DROP TABLE IF EXISTS `RunnerStats`")
                db.execSQL("DROP TABLE IF EXISTS `Start`")
                db.execSQL("DROP TABLE IF EXISTS `Jockey`")
                db.execSQL("DROP TABLE IF EXISTS `Trainer`")
                db.execSQL("DROP TABLE IF EXISTS `Driver`")
                db.execSQL("DROP TABLE IF EXISTS `DriverStatRow`")
                db.execSQL("DROP TABLE IF EXISTS `JockeyStatRow`")
                db.execSQL("DROP TABLE IF EXISTS `TrainerStatRow`")
                db.execSQL("DROP TABLE IF EXISTS `ComboStatRow`")
                db.execSQL("DROP TABLE IF EXISTS `OffspringStatRow`")
                db.execSQL("DROP TABLE IF EXISTS `GalreNorRace`")
                db.execSQL("DROP TABLE IF EXISTS `RunnerStatsComment`")
                db.execSQL("DROP TABLE IF EXISTS `Workout`")
                db.execSQL("DROP TABLE IF EXISTS `OffspringSummaryItem`")
                db.execSQL("DROP TABLE IF EXISTS `DamSireDetails`")
                db.execSQL("DROP TABLE IF EXISTS `DamSireStart`")
                db.execSQL("DROP TABLE IF EXISTS `FavoriteRunner`")
                db.execSQL("DROP TABLE IF EXISTS `FavoriteItemRace`")
                db.execSQL("DROP TABLE IF EXISTS `FavoriteEntity`")
                db.execSQL("DROP TABLE IF EXISTS `FavoritePerson`")
                db.execSQL("DROP TABLE IF EXISTS `Carryover`")
                db.execSQL("DROP TABLE IF EXISTS `PickEntity`")
                // mCallbacks is null when the builder registered none. The null check lets a
                // database without callbacks finish dropping tables without an exception.
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            // Runs after createAllTables on a new file and only notifies the callbacks. At that
            // point the tables exist with no app rows, and onOpen has not yet run for this open.
            public override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            // Runs on every open after RoomOpenHelper has checked the identity hash. The order
            // matters. mDatabase is set first so code using this database sees the connection.
            // Foreign keys are turned on before any app query. The tracker is prepared on this
            // connection. Only then are callbacks told, so their onOpen work runs with constraints
            // and tracking in place.
            public override fun onOpen(db: SupportSQLiteDatabase) {
                // Stores the connection as mDatabase, so RoomDatabase and the DAOs use it from
                // here on.
                mDatabase = db
                db.execSQL("PRAGMA foreign_keys = ON")
                // Prepares the invalidation tracker for the tables named in
                // createInvalidationTracker on this connection, so observable queries are notified
                // when those tables change.
                internalInitInvalidationTracker(db)
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // Before migrations run, dropFtsSyncTriggers removes the FTS sync triggers Room itself
            // created, so statements in a migration do not meet triggers left from the earlier
            // schema.
            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            // Left empty: no extra step runs after migrations, and the schema check happens
            // through onValidateSchema.
            public override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Builds the expected TableInfo for each app table, reads the real one with
            // TableInfo.read, and returns a failed result at the first table that differs. The
            // result names the entity class and prints Expected and Found. Tables are checked in
            // createAllTables order and the check stops at the first mismatch, so fixing it can
            // expose another one on the next run. RoomOpenHelper turns a failed result into an
            // exception.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // TableInfo.Column takes the column name, its declared type, whether it is NOT
                // NULL, its 1-based position in the primary key (0 when outside the key), a
                // default value (none here) and where the definition came from. trackKey is
                // position 1 of Track's one-column key, and every other Track column is 0.
                val _columnsTrack: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                _columnsTrack.put("trackKey", TableInfo.Column("trackKey", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrack.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrack.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrack.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrack.put("status", TableInfo.Column("status", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrack.put("currentRaceNumber", TableInfo.Column("currentRaceNumber", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTrack.put("raceDate", TableInfo.Column("raceDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrack.put("allowsMelvoTecWagering", TableInfo.Column("allowsMelvoTecWagering",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // An empty set means the stored Track must have no foreign keys. Adding one to the
                // table without listing it here fails validation.
                val _foreignKeysTrack: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                // Only indexes made by CREATE INDEX take part in the comparison. TableInfo.read
                // leaves out the automatic index SQLite builds for a primary key, which is why no
                // such index is listed.
                val _indicesTrack: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(4)
                _indicesTrack.add(TableInfo.Index("idx_track_bris_type", false, listOf("brisCode", "type"),
                        listOf("ASC", "ASC")))
                _indicesTrack.add(TableInfo.Index("idx_track_current_race", false, listOf("brisCode",
                        "type", "currentRaceNumber"), listOf("ASC", "ASC", "ASC")))
                _indicesTrack.add(TableInfo.Index("idx_track_status", false, listOf("status"),
                        listOf("ASC")))
                _indicesTrack.add(TableInfo.Index("idx_track_name", false, listOf("name"), listOf("ASC")))
                // Puts the name, columns, foreign keys and indexes into one object, so the
                // comparison below covers all of them at once.
                val _infoTrack: TableInfo = TableInfo("Track", _columnsTrack, _foreignKeysTrack,
                        _indicesTrack)
                // Reads the stored definition of Track from db (columns, foreign keys and indexes)
                // in the same form as the expected TableInfo.
                val _existingTrack: TableInfo = read(db, "Track")
                // TableInfo equality compares the table name, the columns and the foreign-key and
                // index sets. The order of the put and add calls does not matter, but a changed
                // type, nullability, key position or index name does.
                if (!_infoTrack.equals(_existingTrack)) {
                    // The failed result carries this text. The first part names the table and its
                    // entity class, and the Expected and Found dumps show which column, key or
                    // index differs.
                    return RoomOpenHelper.ValidationResult(false,
                            "Track(com.zalrolin.android.data.models.races.Track).\n Expected:\n" + _infoTrack +
                            "\n Found:\n" + _existingTrack)
                }
                // Race has 28 expected columns. raceKey is the only key column (position 1), and
                // the nullability flags must match the CREATE statement, where the 13 text columns
                // from surface through grade are nullable.
                val _columnsRace: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(28)
                _columnsRace.put("track", TableInfo.Column("track", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("trackType", TableInfo.Column("trackType", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("race", TableInfo.Column("race", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("trackKey", TableInfo.Column("trackKey", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("raceKey", TableInfo.Column("raceKey", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("raceDate", TableInfo.Column("raceDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("mtp", TableInfo.Column("mtp", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("postTimestamp", TableInfo.Column("postTimestamp", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("raceStatus", TableInfo.Column("raceStatus", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("distance", TableInfo.Column("distance", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("surface", TableInfo.Column("surface", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("surfaceCondition", TableInfo.Column("surfaceCondition", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("ageRestrictions", TableInfo.Column("ageRestrictions", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("sexRestrictions", TableInfo.Column("sexRestrictions", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("longDescription", TableInfo.Column("longDescription", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("country", TableInfo.Column("country", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("raceType", TableInfo.Column("raceType", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("raceName", TableInfo.Column("raceName", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("displayRaceName", TableInfo.Column("displayRaceName", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("purse", TableInfo.Column("purse", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("maxClaimPrice", TableInfo.Column("maxClaimPrice", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("grade", TableInfo.Column("grade", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("hasSilks", TableInfo.Column("hasSilks", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("hasExpertPick", TableInfo.Column("hasExpertPick", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("lastFetched", TableInfo.Column("lastFetched", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("hasVelleDor", TableInfo.Column("hasVelleDor", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRace.put("isMelvoTecAllowedForTrack", TableInfo.Column("isMelvoTecAllowedForTrack",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // TableInfo.ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE
                // action, the child columns and the parent columns, in that order. For Race both
                // actions are CASCADE. The order matters for tables such as Start, where the two
                // actions differ.
                val _foreignKeysRace: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysRace.add(TableInfo.ForeignKey("Track", "CASCADE", "CASCADE", listOf("trackKey"),
                        listOf("trackKey")))
                val _indicesRace: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(5)
                _indicesRace.add(TableInfo.Index("idx_race_trackKey", false, listOf("trackKey"),
                        listOf("ASC")))
                _indicesRace.add(TableInfo.Index("idx_race_track", false, listOf("track", "trackType"),
                        listOf("ASC", "ASC")))
                // true marks idx_race_racenum as unique, matching the UNIQUE INDEX in
                // createAllTables. If this flag and the stored index disagree, validation fails.
                _indicesRace.add(TableInfo.Index("idx_race_racenum", true, listOf("track", "trackType",
                        "race"), listOf("ASC", "ASC", "ASC")))
                _indicesRace.add(TableInfo.Index("idx_race_time", false, listOf("raceStatus", "mtp",
                        "postTimestamp"), listOf("ASC", "ASC", "ASC")))
                _indicesRace.add(TableInfo.Index("idx_last_fetched", false, listOf("lastFetched"),
                        listOf("ASC")))
                val _infoRace: TableInfo = TableInfo("Race", _columnsRace, _foreignKeysRace, _indicesRace)
                val _existingRace: TableInfo = read(db, "Race")
                if (!_infoRace.equals(_existingRace)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Race(com.zalrolin.android.data.models.races.Race).\n Expected:\n" + _infoRace +
                            "\n Found:\n" + _existingRace)
                }
                // Positions 1 and 2 give the order of the composite key, brisCode then trackType.
                // Swapping them would describe PRIMARY KEY(trackType, brisCode), which the stored
                // table does not have.
                val _columnsFavoriteTrack: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(2)
                _columnsFavoriteTrack.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteTrack.put("trackType", TableInfo.Column("trackType", "INTEGER", true, 2,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFavoriteTrack: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesFavoriteTrack: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoFavoriteTrack: TableInfo = TableInfo("FavoriteTrack", _columnsFavoriteTrack,
                        _foreignKeysFavoriteTrack, _indicesFavoriteTrack)
                val _existingFavoriteTrack: TableInfo = read(db, "FavoriteTrack")
                if (!_infoFavoriteTrack.equals(_existingFavoriteTrack)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "FavoriteTrack(com.zalrolin.android.data.models.races.FavoriteTrack).\n Expected:\n" +
                            _infoFavoriteTrack + "\n Found:\n" + _existingFavoriteTrack)
                }
                // id is the key. trackKey carries both the Track foreign key and
                // index_FeaturedTrack_trackKey, which the cascade uses when a Track key changes or
                // a Track is deleted.
                val _columnsFeaturedTrack: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(4)
                _columnsFeaturedTrack.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFeaturedTrack.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFeaturedTrack.put("trackKey", TableInfo.Column("trackKey", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFeaturedTrack.put("races", TableInfo.Column("races", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFeaturedTrack: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysFeaturedTrack.add(TableInfo.ForeignKey("Track", "CASCADE", "CASCADE",
                        listOf("trackKey"), listOf("trackKey")))
                val _indicesFeaturedTrack: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesFeaturedTrack.add(TableInfo.Index("index_FeaturedTrack_trackKey", false,
                        listOf("trackKey"), listOf("ASC")))
                val _infoFeaturedTrack: TableInfo = TableInfo("FeaturedTrack", _columnsFeaturedTrack,
                        _foreignKeysFeaturedTrack, _indicesFeaturedTrack)
                val _existingFeaturedTrack: TableInfo = read(db, "FeaturedTrack")
                if (!_infoFeaturedTrack.equals(_existingFeaturedTrack)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "FeaturedTrack(com.zalrolin.android.data.models.races.FeaturedTrack).\n Expected:\n" +
                            _infoFeaturedTrack + "\n Found:\n" + _existingFeaturedTrack)
                }
                val _columnsFeatureToggle: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(2)
                _columnsFeatureToggle.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFeatureToggle.put("isEnabled", TableInfo.Column("isEnabled", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFeatureToggle: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesFeatureToggle: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoFeatureToggle: TableInfo = TableInfo("FeatureToggle", _columnsFeatureToggle,
                        _foreignKeysFeatureToggle, _indicesFeatureToggle)
                val _existingFeatureToggle: TableInfo = read(db, "FeatureToggle")
                if (!_infoFeatureToggle.equals(_existingFeatureToggle)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "FeatureToggle(com.zalrolin.android.data.models.FeatureToggle).\n Expected:\n" +
                            _infoFeatureToggle + "\n Found:\n" + _existingFeatureToggle)
                }
                // Every Runner column needs an entry here, with runnerId the only key column. A
                // column added to the CREATE statement without an entry here makes a migrated
                // database fail, because the Found side then has an extra column.
                val _columnsRunner: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(105)
                _columnsRunner.put("runnerId", TableInfo.Column("runnerId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("raceKey", TableInfo.Column("raceKey", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("postPosition", TableInfo.Column("postPosition", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("sortableProgramNumber", TableInfo.Column("sortableProgramNumber",
                        "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("bettingInterest", TableInfo.Column("bettingInterest", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("morningLineOdds", TableInfo.Column("morningLineOdds", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("yob", TableInfo.Column("yob", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("whelpDate", TableInfo.Column("whelpDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("color", TableInfo.Column("color", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("colorDescription", TableInfo.Column("colorDescription", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("sex", TableInfo.Column("sex", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("whereBred", TableInfo.Column("whereBred", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("equipment", TableInfo.Column("equipment", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("medication", TableInfo.Column("medication", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("formattedMedication", TableInfo.Column("formattedMedication", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("isCoupled", TableInfo.Column("isCoupled", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("isField", TableInfo.Column("isField", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("horseId", TableInfo.Column("horseId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("isJockeyChange", TableInfo.Column("isJockeyChange", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("weight", TableInfo.Column("weight", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("overweightAmount", TableInfo.Column("overweightAmount", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("isWeightChange", TableInfo.Column("isWeightChange", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("isWeightCorrection", TableInfo.Column("isWeightCorrection", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("liveOdds", TableInfo.Column("liveOdds", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("profitLineOddsRank", TableInfo.Column("profitLineOddsRank", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("profitlineOdds", TableInfo.Column("profitlineOdds", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("oddsRank", TableInfo.Column("oddsRank", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("scratched", TableInfo.Column("scratched", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("liveOddsFavorite", TableInfo.Column("liveOddsFavorite", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("morningLineFavorite", TableInfo.Column("morningLineFavorite", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("positiveComments", TableInfo.Column("positiveComments", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("negativeComments", TableInfo.Column("negativeComments", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("silkUriPath", TableInfo.Column("silkUriPath", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("alsoEligible", TableInfo.Column("alsoEligible", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("mainTrackOnly", TableInfo.Column("mainTrackOnly", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // expertPickRank is the first nullable Runner column. From earlyPace onward, the
                // pace, speed, class, run-style, current/previous/older/oldest and angles columns
                // are nullable too, while the jockey_ group in between is NOT NULL.
                _columnsRunner.put("expertPickRank", TableInfo.Column("expertPickRank", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // The trainer_ columns, and later the sire_, dam_ and jockey_ columns, are checked
                // like any other Runner column: NOT NULL and outside the key.
                _columnsRunner.put("trainer_id", TableInfo.Column("trainer_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("trainer_first_name", TableInfo.Column("trainer_first_name", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("trainer_middle_name", TableInfo.Column("trainer_middle_name", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("trainer_last_name", TableInfo.Column("trainer_last_name", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("trainer_last_first", TableInfo.Column("trainer_last_first", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("sire_id", TableInfo.Column("sire_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("sire_name", TableInfo.Column("sire_name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("dam_id", TableInfo.Column("dam_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("dam_name", TableInfo.Column("dam_name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("earlyPace", TableInfo.Column("earlyPace", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("earlyPaceRank", TableInfo.Column("earlyPaceRank", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("midPace", TableInfo.Column("midPace", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("midPaceRank", TableInfo.Column("midPaceRank", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("latePace", TableInfo.Column("latePace", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("latePaceRank", TableInfo.Column("latePaceRank", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("earlyPaceSortOrder", TableInfo.Column("earlyPaceSortOrder", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("midPaceSortOrder", TableInfo.Column("midPaceSortOrder", "INTEGER", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("latePaceSortOrder", TableInfo.Column("latePaceSortOrder", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("averageSpeed", TableInfo.Column("averageSpeed", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("averageSpeedRank", TableInfo.Column("averageSpeedRank", "INTEGER", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("averageDistance", TableInfo.Column("averageDistance", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("averageDistanceRank", TableInfo.Column("averageDistanceRank", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("bestSpeed", TableInfo.Column("bestSpeed", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("bestSpeedRank", TableInfo.Column("bestSpeedRank", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("averageSpeedSortOrder", TableInfo.Column("averageSpeedSortOrder",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("averageDistanceSortOrder", TableInfo.Column("averageDistanceSortOrder",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("bestSpeedSortOrder", TableInfo.Column("bestSpeedSortOrder", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("averageClass", TableInfo.Column("averageClass", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("averageClassRank", TableInfo.Column("averageClassRank", "INTEGER", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("lastClass", TableInfo.Column("lastClass", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("lastClassRank", TableInfo.Column("lastClassRank", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("primePower", TableInfo.Column("primePower", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("primePowerRank", TableInfo.Column("primePowerRank", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("averageClassSortOrder", TableInfo.Column("averageClassSortOrder",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("lastClassSortOrder", TableInfo.Column("lastClassSortOrder", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("primePowerSortOrder", TableInfo.Column("primePowerSortOrder", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("priorRunStyle", TableInfo.Column("priorRunStyle", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("speedPoints", TableInfo.Column("speedPoints", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("runStyleSortOrder", TableInfo.Column("runStyleSortOrder", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("jockey_id", TableInfo.Column("jockey_id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("jockey_first_name", TableInfo.Column("jockey_first_name", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("jockey_middle_name", TableInfo.Column("jockey_middle_name", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("jockey_last_name", TableInfo.Column("jockey_last_name", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("jockey_last_first", TableInfo.Column("jockey_last_first", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("current", TableInfo.Column("current", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("currentChange", TableInfo.Column("currentChange", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("previous", TableInfo.Column("previous", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("previousChange", TableInfo.Column("previousChange", "REAL", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("older", TableInfo.Column("older", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("olderChange", TableInfo.Column("olderChange", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("oldest", TableInfo.Column("oldest", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("oldestChange", TableInfo.Column("oldestChange", "REAL", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesTopThreeRank", TableInfo.Column("anglesTopThreeRank", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesTopClassRank", TableInfo.Column("anglesTopClassRank", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesTopSpeedRank", TableInfo.Column("anglesTopSpeedRank", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesTopPaceRank", TableInfo.Column("anglesTopPaceRank", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesHotJockeyTrainer", TableInfo.Column("anglesHotJockeyTrainer",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesExitKey", TableInfo.Column("anglesExitKey", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesBestBet", TableInfo.Column("anglesBestBet", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesTopPick", TableInfo.Column("anglesTopPick", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesHotJockey", TableInfo.Column("anglesHotJockey", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesHotTrainer", TableInfo.Column("anglesHotTrainer", "INTEGER", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesClocker", TableInfo.Column("anglesClocker", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesTrainerAngle", TableInfo.Column("anglesTrainerAngle", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesBestDistance", TableInfo.Column("anglesBestDistance", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesHorseForCourse", TableInfo.Column("anglesHorseForCourse", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunner.put("anglesCount", TableInfo.Column("anglesCount", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRunner: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysRunner.add(TableInfo.ForeignKey("Race", "CASCADE", "CASCADE", listOf("raceKey"),
                        listOf("raceKey")))
                val _indicesRunner: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(5)
                _indicesRunner.add(TableInfo.Index("idx_runner_raceKey", false, listOf("raceKey"),
                        listOf("ASC")))
                _indicesRunner.add(TableInfo.Index("idx_runner_pgmNum", false, listOf("programNumber"),
                        listOf("ASC")))
                _indicesRunner.add(TableInfo.Index("idx_runner_sortpgmNum", false,
                        listOf("sortableProgramNumber"), listOf("ASC")))
                _indicesRunner.add(TableInfo.Index("idx_runner_horseName", false, listOf("name"),
                        listOf("ASC")))
                _indicesRunner.add(TableInfo.Index("idx_runner_horseName_pgmNum", false, listOf("name",
                        "programNumber"), listOf("ASC", "ASC")))
                val _infoRunner: TableInfo = TableInfo("Runner", _columnsRunner, _foreignKeysRunner,
                        _indicesRunner)
                val _existingRunner: TableInfo = read(db, "Runner")
                if (!_infoRunner.equals(_existingRunner)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Runner(com.zalrolin.android.data.models.races.Runner).\n Expected:\n" + _infoRunner +
                            "\n Found:\n" + _existingRunner)
                }
                // The key positions follow the declared key: betTypeCode 1, track 2, trackType 3,
                // raceNumber 4. baseAmount, raceDate and the bet amounts stay 0.
                val _columnsBetType: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(9)
                _columnsBetType.put("betTypeCode", TableInfo.Column("betTypeCode", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBetType.put("baseAmount", TableInfo.Column("baseAmount", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBetType.put("track", TableInfo.Column("track", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBetType.put("trackType", TableInfo.Column("trackType", "INTEGER", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBetType.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 4, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // raceDate and raceLegs are BetType's only nullable columns. Neither is part of
                // the key.
                _columnsBetType.put("raceDate", TableInfo.Column("raceDate", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBetType.put("minBetAmount", TableInfo.Column("minBetAmount", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBetType.put("maxBetAmount", TableInfo.Column("maxBetAmount", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsBetType.put("raceLegs", TableInfo.Column("raceLegs", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysBetType: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesBetType: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoBetType: TableInfo = TableInfo("BetType", _columnsBetType, _foreignKeysBetType,
                        _indicesBetType)
                val _existingBetType: TableInfo = read(db, "BetType")
                if (!_infoBetType.equals(_existingBetType)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "BetType(com.zalrolin.android.data.models.races.wagering.BetType).\n Expected:\n" +
                            _infoBetType + "\n Found:\n" + _existingBetType)
                }
                // versionCode is key position 1 and content is the only other column. With no
                // foreign keys or indexes, both sets below are empty.
                val _columnsWhatsNew: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(2)
                _columnsWhatsNew.put("versionCode", TableInfo.Column("versionCode", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWhatsNew.put("content", TableInfo.Column("content", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysWhatsNew: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesWhatsNew: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoWhatsNew: TableInfo = TableInfo("WhatsNew", _columnsWhatsNew, _foreignKeysWhatsNew,
                        _indicesWhatsNew)
                val _existingWhatsNew: TableInfo = read(db, "WhatsNew")
                if (!_infoWhatsNew.equals(_existingWhatsNew)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "WhatsNew(com.zalrolin.android.data.models.WhatsNew).\n Expected:\n" + _infoWhatsNew +
                            "\n Found:\n" + _existingWhatsNew)
                }
                // AccountTransaction has both NOT NULL and nullable INTEGER columns. For example,
                // raceNumber is nullable (false) and pending is NOT NULL (true). Each flag must
                // match the CREATE statement exactly.
                val _columnsAccountTransaction: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(44)
                _columnsAccountTransaction.put("transactionId", TableInfo.Column("transactionId", "TEXT",
                        true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("transactionType", TableInfo.Column("transactionType", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("serverTransactionType",
                        TableInfo.Column("serverTransactionType", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("serverTransactionId", TableInfo.Column("serverTransactionId",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("atabCode", TableInfo.Column("atabCode", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("subTitle", TableInfo.Column("subTitle", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("amount", TableInfo.Column("amount", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("wagerAmount", TableInfo.Column("wagerAmount", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("pending", TableInfo.Column("pending", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("isTodaysTransactions", TableInfo.Column("isTodaysTransactions",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("transactionDate", TableInfo.Column("transactionDate",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("eventDate", TableInfo.Column("eventDate", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("dateFetched", TableInfo.Column("dateFetched", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("runners", TableInfo.Column("runners", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("displayRunners", TableInfo.Column("displayRunners", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("betType", TableInfo.Column("betType", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("trackType", TableInfo.Column("trackType", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("trackName", TableInfo.Column("trackName", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("wagerTotal", TableInfo.Column("wagerTotal", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("refundAmount", TableInfo.Column("refundAmount", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("payout", TableInfo.Column("payout", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("frozenWager", TableInfo.Column("frozenWager", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("nextPage", TableInfo.Column("nextPage", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("futureWager", TableInfo.Column("futureWager", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("payoutTrackBrisCode", TableInfo.Column("payoutTrackBrisCode",
                        "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("payoutRaceDate", TableInfo.Column("payoutRaceDate", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("payoutRaceNumber", TableInfo.Column("payoutRaceNumber",
                        "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("payoutTrackAtabCode", TableInfo.Column("payoutTrackAtabCode",
                        "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("cancelAllowed", TableInfo.Column("cancelAllowed", "INTEGER",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("isMelvoTec", TableInfo.Column("isMelvoTec", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("melvoTecId", TableInfo.Column("melvoTecId", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("isCaptain", TableInfo.Column("isCaptain", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("participantCost", TableInfo.Column("participantCost", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("pricePerShare", TableInfo.Column("pricePerShare", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("melvoTecCost", TableInfo.Column("melvoTecCost", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("participantShares", TableInfo.Column("participantShares",
                        "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("melvoTecNumberOfShares",
                        TableInfo.Column("melvoTecNumberOfShares", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("wagerType", TableInfo.Column("wagerType", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("tournamentName", TableInfo.Column("tournamentName", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAccountTransaction.put("tournamentEntryOrder",
                        TableInfo.Column("tournamentEntryOrder", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAccountTransaction: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesAccountTransaction: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoAccountTransaction: TableInfo = TableInfo("AccountTransaction",
                        _columnsAccountTransaction, _foreignKeysAccountTransaction, _indicesAccountTransaction)
                val _existingAccountTransaction: TableInfo = read(db, "AccountTransaction")
                if (!_infoAccountTransaction.equals(_existingAccountTransaction)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "AccountTransaction(com.zalrolin.android.data.models.AccountTransaction).\n Expected:\n" +
                            _infoAccountTransaction + "\n Found:\n" + _existingAccountTransaction)
                }
                // offerId is key position 1. uuid, howToWin, the four date columns, minAmount,
                // type, required and completed are the nullable ones.
                val _columnsOffer: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(24)
                _columnsOffer.put("offerId", TableInfo.Column("offerId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("offerCode", TableInfo.Column("offerCode", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("uuid", TableInfo.Column("uuid", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("howToWin", TableInfo.Column("howToWin", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("imagePath", TableInfo.Column("imagePath", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("startDate", TableInfo.Column("startDate", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("expirationDate", TableInfo.Column("expirationDate", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("endedDate", TableInfo.Column("endedDate", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("completedDate", TableInfo.Column("completedDate", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("amount", TableInfo.Column("amount", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("amountAwarded", TableInfo.Column("amountAwarded", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("requiresDeposit", TableInfo.Column("requiresDeposit", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("requiresRegistration", TableInfo.Column("requiresRegistration", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("assignmentStatus", TableInfo.Column("assignmentStatus", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("offerType", TableInfo.Column("offerType", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("minAmount", TableInfo.Column("minAmount", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("fundingIds", TableInfo.Column("fundingIds", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("required", TableInfo.Column("required", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffer.put("completed", TableInfo.Column("completed", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysOffer: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesOffer: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoOffer: TableInfo = TableInfo("Offer", _columnsOffer, _foreignKeysOffer,
                        _indicesOffer)
                val _existingOffer: TableInfo = read(db, "Offer")
                if (!_infoOffer.equals(_existingOffer)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Offer(com.zalrolin.android.data.models.offers.Offer).\n Expected:\n" + _infoOffer +
                            "\n Found:\n" + _existingOffer)
                }
                // Seven columns and no foreign key or index to check.
                val _columnsOfferClaim: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(7)
                _columnsOfferClaim.put("offerId", TableInfo.Column("offerId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOfferClaim.put("endedDate", TableInfo.Column("endedDate", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOfferClaim.put("completedDate", TableInfo.Column("completedDate", "INTEGER", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOfferClaim.put("amountAwarded", TableInfo.Column("amountAwarded", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOfferClaim.put("amount", TableInfo.Column("amount", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOfferClaim.put("assignmentStatus", TableInfo.Column("assignmentStatus", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                // offerClaimId is key position 1 even though it is the last column declared. The
                // comparison uses each column's place in the key, not its place in the table.
                _columnsOfferClaim.put("offerClaimId", TableInfo.Column("offerClaimId", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysOfferClaim: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesOfferClaim: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoOfferClaim: TableInfo = TableInfo("OfferClaim", _columnsOfferClaim,
                        _foreignKeysOfferClaim, _indicesOfferClaim)
                val _existingOfferClaim: TableInfo = read(db, "OfferClaim")
                if (!_infoOfferClaim.equals(_existingOfferClaim)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "OfferClaim(com.zalrolin.android.data.models.offers.OfferClaim).\n Expected:\n" +
                            _infoOfferClaim + "\n Found:\n" + _existingOfferClaim)
                }
                // Key positions 1 to 4 follow (horseId, brisCode, raceNumber, programNumber), the
                // four columns every child table's foreign key names.
                val _columnsRunnerStats: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(22)
                _columnsRunnerStats.put("horseId", TableInfo.Column("horseId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 3,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 4,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("raceDate", TableInfo.Column("raceDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("age", TableInfo.Column("age", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("color", TableInfo.Column("color", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("country", TableInfo.Column("country", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("damId", TableInfo.Column("damId", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("damName", TableInfo.Column("damName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("dsName", TableInfo.Column("dsName", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("sex", TableInfo.Column("sex", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("sire", TableInfo.Column("sire", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("sireId", TableInfo.Column("sireId", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("ownerName", TableInfo.Column("ownerName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("trainerName", TableInfo.Column("trainerName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("breederName", TableInfo.Column("breederName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("wherebred", TableInfo.Column("wherebred", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("dateBorn", TableInfo.Column("dateBorn", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("bestTime", TableInfo.Column("bestTime", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStats.put("kennel", TableInfo.Column("kennel", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRunnerStats: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesRunnerStats: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoRunnerStats: TableInfo = TableInfo("RunnerStats", _columnsRunnerStats,
                        _foreignKeysRunnerStats, _indicesRunnerStats)
                val _existingRunnerStats: TableInfo = read(db, "RunnerStats")
                if (!_infoRunnerStats.equals(_existingRunnerStats)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "RunnerStats(com.zalrolin.android.data.models.races.dalteria.RunnerStats).\n Expected:\n" +
                            _infoRunnerStats + "\n Found:\n" + _existingRunnerStats)
                }
                // Start's first four columns carry key positions 1 to 4, the same as its
                // RunnerStats parent.
                val _columnsStart: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
                _columnsStart.put("horseId", TableInfo.Column("horseId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 4, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // dalteriaType is 6 and name is 5 because the Start key lists name before
                // dalteriaType, even though the table declares the columns the other way round.
                _columnsStart.put("dalteriaType", TableInfo.Column("dalteriaType", "TEXT", true, 6,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("name", TableInfo.Column("name", "TEXT", true, 5, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("count", TableInfo.Column("count", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("win", TableInfo.Column("win", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("place", TableInfo.Column("place", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("show", TableInfo.Column("show", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("earnings", TableInfo.Column("earnings", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("earningsShort", TableInfo.Column("earningsShort", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsStart.put("fourth", TableInfo.Column("fourth", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysStart: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
                // Here the two actions differ. CASCADE is the delete action and NO ACTION the
                // update action, matching ON UPDATE NO ACTION ON DELETE CASCADE in the CREATE
                // statement, which lists them in the other order.
                _foreignKeysStart.add(TableInfo.ForeignKey("RunnerStats", "CASCADE", "NO ACTION",
                        listOf("horseId", "brisCode", "raceNumber", "programNumber"), listOf("horseId",
                        "brisCode", "raceNumber", "programNumber")))
                val _indicesStart: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesStart.add(TableInfo.Index("index_Start_horseId_brisCode_raceNumber_programNumber",
                        false, listOf("horseId", "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC",
                        "ASC", "ASC")))
                val _infoStart: TableInfo = TableInfo("Start", _columnsStart, _foreignKeysStart,
                        _indicesStart)
                val _existingStart: TableInfo = read(db, "Start")
                if (!_infoStart.equals(_existingStart)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Start(com.zalrolin.android.data.models.races.dalteria.StartModel.Start).\n Expected:\n" +
                            _infoStart + "\n Found:\n" + _existingStart)
                }
                // personId is key position 1, ahead of the three race columns. Trainer below uses
                // the same layout.
                val _columnsJockey: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
                _columnsJockey.put("personId", TableInfo.Column("personId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockey.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockey.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockey.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 4, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockey.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockey.put("statsDuration", TableInfo.Column("statsDuration", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockey.put("raceDate", TableInfo.Column("raceDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysJockey: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesJockey: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesJockey.add(TableInfo.Index("idx_jockey_stats_key", false, listOf("personId",
                        "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC", "ASC", "ASC")))
                val _infoJockey: TableInfo = TableInfo("Jockey", _columnsJockey, _foreignKeysJockey,
                        _indicesJockey)
                val _existingJockey: TableInfo = read(db, "Jockey")
                if (!_infoJockey.equals(_existingJockey)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Jockey(com.zalrolin.android.data.models.races.dalteria.PersonStats.Jockey).\n Expected:\n" +
                            _infoJockey + "\n Found:\n" + _existingJockey)
                }
                val _columnsTrainer: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
                _columnsTrainer.put("personId", TableInfo.Column("personId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainer.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainer.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainer.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 4, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainer.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainer.put("statsDuration", TableInfo.Column("statsDuration", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainer.put("raceDate", TableInfo.Column("raceDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTrainer: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesTrainer: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesTrainer.add(TableInfo.Index("idx_trainer_stats_key", false, listOf("personId",
                        "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC", "ASC", "ASC")))
                val _infoTrainer: TableInfo = TableInfo("Trainer", _columnsTrainer, _foreignKeysTrainer,
                        _indicesTrainer)
                val _existingTrainer: TableInfo = read(db, "Trainer")
                if (!_infoTrainer.equals(_existingTrainer)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Trainer(com.zalrolin.android.data.models.races.dalteria.PersonStats.Trainer).\n Expected:\n" +
                            _infoTrainer + "\n Found:\n" + _existingTrainer)
                }
                // Driver's expected map has the same seven columns as Jockey and Trainer, but
                // different key positions.
                val _columnsDriver: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
                // personId is 0 here, unlike Jockey and Trainer, because Driver's key is
                // (brisCode, raceNumber, programNumber, name). That puts brisCode at 1 and name at
                // 4.
                _columnsDriver.put("personId", TableInfo.Column("personId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriver.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriver.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriver.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriver.put("name", TableInfo.Column("name", "TEXT", true, 4, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriver.put("statsDuration", TableInfo.Column("statsDuration", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriver.put("raceDate", TableInfo.Column("raceDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDriver: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesDriver: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesDriver.add(TableInfo.Index("idx_driver_stats_key", false, listOf("brisCode",
                        "raceNumber", "programNumber", "name"), listOf("ASC", "ASC", "ASC", "ASC")))
                val _infoDriver: TableInfo = TableInfo("Driver", _columnsDriver, _foreignKeysDriver,
                        _indicesDriver)
                val _existingDriver: TableInfo = read(db, "Driver")
                if (!_infoDriver.equals(_existingDriver)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Driver(com.zalrolin.android.data.models.races.dalteria.PersonStats.Driver).\n Expected:\n" +
                            _infoDriver + "\n Found:\n" + _existingDriver)
                }
                // DriverStatRow has seventeen columns: driverName plus the sixteen shared with
                // JockeyStatRow.
                val _columnsDriverStatRow: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(17)
                // driverName is declared first but is key position 4, after brisCode 1, raceNumber
                // 2 and programNumber 3. type 5 and category 6 complete the key.
                _columnsDriverStatRow.put("driverName", TableInfo.Column("driverName", "TEXT", true, 4, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("jockeyId", TableInfo.Column("jockeyId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("trainerId", TableInfo.Column("trainerId", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("sireDamId", TableInfo.Column("sireDamId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 2,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 3,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("type", TableInfo.Column("type", "TEXT", true, 5, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("category", TableInfo.Column("category", "TEXT", true, 6, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("starts", TableInfo.Column("starts", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("winPercent", TableInfo.Column("winPercent", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("roi", TableInfo.Column("roi", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("wins", TableInfo.Column("wins", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("places", TableInfo.Column("places", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("shows", TableInfo.Column("shows", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("earnings", TableInfo.Column("earnings", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDriverStatRow.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDriverStatRow: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                // The parent list maps driverName onto Driver.name. A stat row's driverName must
                // equal an existing Driver name for the same brisCode, raceNumber and
                // programNumber.
                _foreignKeysDriverStatRow.add(TableInfo.ForeignKey("Driver", "CASCADE", "NO ACTION",
                        listOf("brisCode", "raceNumber", "programNumber", "driverName"), listOf("brisCode",
                        "raceNumber", "programNumber", "name")))
                val _indicesDriverStatRow: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesDriverStatRow.add(TableInfo.Index("idx_statsRow_driver", false,
                        listOf("brisCode", "raceNumber", "programNumber", "driverName"), listOf("ASC", "ASC",
                        "ASC", "ASC")))
                val _infoDriverStatRow: TableInfo = TableInfo("DriverStatRow", _columnsDriverStatRow,
                        _foreignKeysDriverStatRow, _indicesDriverStatRow)
                val _existingDriverStatRow: TableInfo = read(db, "DriverStatRow")
                if (!_infoDriverStatRow.equals(_existingDriverStatRow)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "DriverStatRow(com.zalrolin.android.data.models.races.dalteria.StatRow.DriverStatRow).\n Expected:\n" +
                            _infoDriverStatRow + "\n Found:\n" + _existingDriverStatRow)
                }
                // jockeyId leads the six-column key, followed by the race columns, type and
                // category. trainerId and sireDamId are 0.
                val _columnsJockeyStatRow: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(16)
                _columnsJockeyStatRow.put("jockeyId", TableInfo.Column("jockeyId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("trainerId", TableInfo.Column("trainerId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("sireDamId", TableInfo.Column("sireDamId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 3,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 4,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("type", TableInfo.Column("type", "TEXT", true, 5, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("category", TableInfo.Column("category", "TEXT", true, 6, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("starts", TableInfo.Column("starts", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("winPercent", TableInfo.Column("winPercent", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("roi", TableInfo.Column("roi", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("wins", TableInfo.Column("wins", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("places", TableInfo.Column("places", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("shows", TableInfo.Column("shows", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("earnings", TableInfo.Column("earnings", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsJockeyStatRow.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysJockeyStatRow: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                // jockeyId is paired with Jockey.personId, and the remaining three columns map to
                // themselves. Deletes cascade and updates are NO ACTION.
                _foreignKeysJockeyStatRow.add(TableInfo.ForeignKey("Jockey", "CASCADE", "NO ACTION",
                        listOf("jockeyId", "brisCode", "raceNumber", "programNumber"), listOf("personId",
                        "brisCode", "raceNumber", "programNumber")))
                val _indicesJockeyStatRow: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesJockeyStatRow.add(TableInfo.Index("idx_statsRow_jockeyId", false, listOf("jockeyId",
                        "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC", "ASC", "ASC")))
                val _infoJockeyStatRow: TableInfo = TableInfo("JockeyStatRow", _columnsJockeyStatRow,
                        _foreignKeysJockeyStatRow, _indicesJockeyStatRow)
                val _existingJockeyStatRow: TableInfo = read(db, "JockeyStatRow")
                if (!_infoJockeyStatRow.equals(_existingJockeyStatRow)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "JockeyStatRow(com.zalrolin.android.data.models.races.dalteria.StatRow.JockeyStatRow).\n Expected:\n" +
                            _infoJockeyStatRow + "\n Found:\n" + _existingJockeyStatRow)
                }
                // Sixteen columns, the same set as JockeyStatRow, checked against a key led by
                // trainerId.
                val _columnsTrainerStatRow: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(16)
                // jockeyId is 0 here because TrainerStatRow's key starts with trainerId at
                // position 1.
                _columnsTrainerStatRow.put("jockeyId", TableInfo.Column("jockeyId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("trainerId", TableInfo.Column("trainerId", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("sireDamId", TableInfo.Column("sireDamId", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 3,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 4,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("type", TableInfo.Column("type", "TEXT", true, 5, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("category", TableInfo.Column("category", "TEXT", true, 6, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("starts", TableInfo.Column("starts", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("winPercent", TableInfo.Column("winPercent", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("roi", TableInfo.Column("roi", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("wins", TableInfo.Column("wins", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("places", TableInfo.Column("places", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("shows", TableInfo.Column("shows", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("earnings", TableInfo.Column("earnings", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsTrainerStatRow.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTrainerStatRow: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysTrainerStatRow.add(TableInfo.ForeignKey("Trainer", "CASCADE", "NO ACTION",
                        listOf("trainerId", "brisCode", "raceNumber", "programNumber"), listOf("personId",
                        "brisCode", "raceNumber", "programNumber")))
                val _indicesTrainerStatRow: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesTrainerStatRow.add(TableInfo.Index("index_TrainerStatRow_trainerId_brisCode_raceNumber_programNumber",
                        false, listOf("trainerId", "brisCode", "raceNumber", "programNumber"), listOf("ASC",
                        "ASC", "ASC", "ASC")))
                val _infoTrainerStatRow: TableInfo = TableInfo("TrainerStatRow", _columnsTrainerStatRow,
                        _foreignKeysTrainerStatRow, _indicesTrainerStatRow)
                val _existingTrainerStatRow: TableInfo = read(db, "TrainerStatRow")
                if (!_infoTrainerStatRow.equals(_existingTrainerStatRow)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "TrainerStatRow(com.zalrolin.android.data.models.races.dalteria.StatRow.TrainerStatRow).\n Expected:\n" +
                            _infoTrainerStatRow + "\n Found:\n" + _existingTrainerStatRow)
                }
                // ComboStatRow has seventeen columns: runnerId plus the sixteen shared stat-row
                // columns, under a seven-column key.
                val _columnsComboStatRow: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(17)
                // runnerId is outside the key (0), although it is the first column of the foreign
                // key to RunnerStats. jockeyId 1 and trainerId 2 lead the key.
                _columnsComboStatRow.put("runnerId", TableInfo.Column("runnerId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("jockeyId", TableInfo.Column("jockeyId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("trainerId", TableInfo.Column("trainerId", "INTEGER", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("sireDamId", TableInfo.Column("sireDamId", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 4,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 5,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("type", TableInfo.Column("type", "TEXT", true, 6, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("category", TableInfo.Column("category", "TEXT", true, 7, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("starts", TableInfo.Column("starts", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("winPercent", TableInfo.Column("winPercent", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("roi", TableInfo.Column("roi", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("wins", TableInfo.Column("wins", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("places", TableInfo.Column("places", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("shows", TableInfo.Column("shows", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("earnings", TableInfo.Column("earnings", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsComboStatRow.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysComboStatRow: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                // runnerId is paired with RunnerStats.horseId, and the other three columns map to
                // themselves. Deletes cascade and updates are NO ACTION.
                _foreignKeysComboStatRow.add(TableInfo.ForeignKey("RunnerStats", "CASCADE", "NO ACTION",
                        listOf("runnerId", "brisCode", "raceNumber", "programNumber"), listOf("horseId",
                        "brisCode", "raceNumber", "programNumber")))
                val _indicesComboStatRow: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
                _indicesComboStatRow.add(TableInfo.Index("idx_comboStatsRow_horsestats_key", false,
                        listOf("runnerId", "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC", "ASC",
                        "ASC")))
                _indicesComboStatRow.add(TableInfo.Index("idx_combostatsrow_select", false, listOf("jockeyId",
                        "trainerId", "brisCode", "raceNumber", "programNumber", "type"), listOf("ASC", "ASC",
                        "ASC", "ASC", "ASC", "ASC")))
                val _infoComboStatRow: TableInfo = TableInfo("ComboStatRow", _columnsComboStatRow,
                        _foreignKeysComboStatRow, _indicesComboStatRow)
                val _existingComboStatRow: TableInfo = read(db, "ComboStatRow")
                if (!_infoComboStatRow.equals(_existingComboStatRow)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "ComboStatRow(com.zalrolin.android.data.models.races.dalteria.StatRow.ComboStatRow).\n Expected:\n" +
                            _infoComboStatRow + "\n Found:\n" + _existingComboStatRow)
                }
                // OffspringStatRow has seventeen columns like DriverStatRow and ComboStatRow, but
                // both its key and its foreign key are built from the sire/dam columns, not a race
                // entry.
                val _columnsOffspringStatRow: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(17)
                // OffspringStatRow's key is (sireDamId, dalteriaType, type, category), giving
                // positions 1 to 4. brisCode, raceNumber and programNumber are 0 even though they appear
                // in idx_statsRow_offspringId.
                _columnsOffspringStatRow.put("dalteriaType", TableInfo.Column("dalteriaType", "TEXT",
                        true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("jockeyId", TableInfo.Column("jockeyId", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("trainerId", TableInfo.Column("trainerId", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("sireDamId", TableInfo.Column("sireDamId", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("programNumber", TableInfo.Column("programNumber", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("type", TableInfo.Column("type", "TEXT", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("category", TableInfo.Column("category", "TEXT", true, 4, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("starts", TableInfo.Column("starts", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("winPercent", TableInfo.Column("winPercent", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("roi", TableInfo.Column("roi", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("wins", TableInfo.Column("wins", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("places", TableInfo.Column("places", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("shows", TableInfo.Column("shows", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("earnings", TableInfo.Column("earnings", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringStatRow.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysOffspringStatRow: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                // The parent is DamSireDetails on (sireDamId, dalteriaType), with deletes
                // cascading and updates NO ACTION, so removing a details row clears its offspring
                // stat rows.
                _foreignKeysOffspringStatRow.add(TableInfo.ForeignKey("DamSireDetails", "CASCADE",
                        "NO ACTION", listOf("sireDamId", "dalteriaType"), listOf("sireDamId",
                        "dalteriaType")))
                val _indicesOffspringStatRow: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesOffspringStatRow.add(TableInfo.Index("idx_statsRow_offspringId", false,
                        listOf("sireDamId", "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC", "ASC",
                        "ASC")))
                val _infoOffspringStatRow: TableInfo = TableInfo("OffspringStatRow",
                        _columnsOffspringStatRow, _foreignKeysOffspringStatRow, _indicesOffspringStatRow)
                val _existingOffspringStatRow: TableInfo = read(db, "OffspringStatRow")
                if (!_infoOffspringStatRow.equals(_existingOffspringStatRow)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "OffspringStatRow(com.zalrolin.android.data.models.races.dalteria.StatRow.OffspringStatRow).\n Expected:\n" +
                            _infoOffspringStatRow + "\n Found:\n" + _existingOffspringStatRow)
                }
                // GalreNorRace's key positions are horseId 1, brisCode 2, raceNumber 3,
                // programNumber 4, date 5 and ppTrack 6. The other pp* columns are outside the
                // key.
                val _columnsGalreNorRace: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(24)
                _columnsGalreNorRace.put("horseId", TableInfo.Column("horseId", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 2,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true,
                        3, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("programNumber", TableInfo.Column("programNumber", "TEXT",
                        true, 4, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("ppBrisCode", TableInfo.Column("ppBrisCode", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("ppTrackType", TableInfo.Column("ppTrackType", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("ppRaceDate", TableInfo.Column("ppRaceDate", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("date", TableInfo.Column("date", "INTEGER", true, 5, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("ppRaceNumber", TableInfo.Column("ppRaceNumber", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("ppTrack", TableInfo.Column("ppTrack", "TEXT", true, 6, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("raceType", TableInfo.Column("raceType", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("distance", TableInfo.Column("distance", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("surface", TableInfo.Column("surface", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("trackCondition", TableInfo.Column("trackCondition", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("finish", TableInfo.Column("finish", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("comments", TableInfo.Column("comments", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("postPosition", TableInfo.Column("postPosition", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("isScratched", TableInfo.Column("isScratched", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("time", TableInfo.Column("time", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("grade", TableInfo.Column("grade", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("odds", TableInfo.Column("odds", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("hasReplay", TableInfo.Column("hasReplay", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                // ppProgramNumber is the only nullable column in GalreNorRace.
                _columnsGalreNorRace.put("ppProgramNumber", TableInfo.Column("ppProgramNumber", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsGalreNorRace.put("beatenLength", TableInfo.Column("beatenLength", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysGalreNorRace: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysGalreNorRace.add(TableInfo.ForeignKey("RunnerStats", "CASCADE",
                        "NO ACTION", listOf("horseId", "brisCode", "raceNumber", "programNumber"), listOf("horseId",
                        "brisCode", "raceNumber", "programNumber")))
                val _indicesGalreNorRace: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesGalreNorRace.add(TableInfo.Index("idx_pp_horseId", false, listOf("horseId",
                        "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC", "ASC", "ASC")))
                val _infoGalreNorRace: TableInfo = TableInfo("GalreNorRace",
                        _columnsGalreNorRace, _foreignKeysGalreNorRace,
                        _indicesGalreNorRace)
                val _existingGalreNorRace: TableInfo = read(db, "GalreNorRace")
                if (!_infoGalreNorRace.equals(_existingGalreNorRace)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "GalreNorRace(com.zalrolin.android.data.models.races.dalteria.GalreNorRace).\n Expected:\n" +
                            _infoGalreNorRace + "\n Found:\n" + _existingGalreNorRace)
                }
                // These positions mirror GalreNorRace's key: the four RunnerStats columns, then
                // date 5 and ppTrack 6. ppBrisCode is 0.
                val _columnsRunnerStatsComment: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(13)
                _columnsRunnerStatsComment.put("horseId", TableInfo.Column("horseId", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 2,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true,
                        3, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("programNumber", TableInfo.Column("programNumber", "TEXT",
                        true, 4, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("ppBrisCode", TableInfo.Column("ppBrisCode", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("date", TableInfo.Column("date", "INTEGER", true, 5, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("ppTrack", TableInfo.Column("ppTrack", "TEXT", true, 6, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("offPosition", TableInfo.Column("offPosition", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("eightPosition", TableInfo.Column("eightPosition", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("stretchPosition", TableInfo.Column("stretchPosition",
                        "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("finish", TableInfo.Column("finish", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("margin", TableInfo.Column("margin", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsRunnerStatsComment.put("comments", TableInfo.Column("comments", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysRunnerStatsComment: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysRunnerStatsComment.add(TableInfo.ForeignKey("RunnerStats", "CASCADE",
                        "NO ACTION", listOf("horseId", "brisCode", "raceNumber", "programNumber"), listOf("horseId",
                        "brisCode", "raceNumber", "programNumber")))
                val _indicesRunnerStatsComment: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesRunnerStatsComment.add(TableInfo.Index("idx_comment_horseId", false, listOf("horseId",
                        "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC", "ASC", "ASC")))
                val _infoRunnerStatsComment: TableInfo = TableInfo("RunnerStatsComment",
                        _columnsRunnerStatsComment, _foreignKeysRunnerStatsComment, _indicesRunnerStatsComment)
                val _existingRunnerStatsComment: TableInfo = read(db, "RunnerStatsComment")
                if (!_infoRunnerStatsComment.equals(_existingRunnerStatsComment)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "RunnerStatsComment(com.zalrolin.android.data.models.races.dalteria.RunnerStatsComment).\n Expected:\n" +
                            _infoRunnerStatsComment + "\n Found:\n" + _existingRunnerStatsComment)
                }
                // Workout's key ends at date, position 5. workoutTrack sits between brisCode and
                // raceNumber in the column list, but its position is 0.
                val _columnsWorkout: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
                _columnsWorkout.put("horseId", TableInfo.Column("horseId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("workoutTrack", TableInfo.Column("workoutTrack", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 4, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("time", TableInfo.Column("time", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("date", TableInfo.Column("date", "INTEGER", true, 5, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("rank", TableInfo.Column("rank", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("surface", TableInfo.Column("surface", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("distance", TableInfo.Column("distance", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsWorkout.put("trackCondition", TableInfo.Column("trackCondition", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysWorkout: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysWorkout.add(TableInfo.ForeignKey("RunnerStats", "CASCADE", "NO ACTION",
                        listOf("horseId", "brisCode", "raceNumber", "programNumber"), listOf("horseId",
                        "brisCode", "raceNumber", "programNumber")))
                val _indicesWorkout: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesWorkout.add(TableInfo.Index("idx_workouts_horseId", false, listOf("horseId",
                        "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC", "ASC", "ASC")))
                val _infoWorkout: TableInfo = TableInfo("Workout", _columnsWorkout, _foreignKeysWorkout,
                        _indicesWorkout)
                val _existingWorkout: TableInfo = read(db, "Workout")
                if (!_infoWorkout.equals(_existingWorkout)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Workout(com.zalrolin.android.data.models.races.dalteria.Workout).\n Expected:\n" +
                            _infoWorkout + "\n Found:\n" + _existingWorkout)
                }
                // Five columns, all NOT NULL. value and sortOrder are outside the key.
                val _columnsOffspringSummaryItem: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(5)
                // name comes first in this key, so sireDamId is 2 and dalteriaType is 3.
                _columnsOffspringSummaryItem.put("sireDamId", TableInfo.Column("sireDamId", "INTEGER", true,
                        2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringSummaryItem.put("dalteriaType", TableInfo.Column("dalteriaType",
                        "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringSummaryItem.put("name", TableInfo.Column("name", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringSummaryItem.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsOffspringSummaryItem.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysOffspringSummaryItem: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                // Same parent and actions as OffspringStatRow: DamSireDetails by (sireDamId,
                // dalteriaType), with deletes cascading.
                _foreignKeysOffspringSummaryItem.add(TableInfo.ForeignKey("DamSireDetails", "CASCADE",
                        "NO ACTION", listOf("sireDamId", "dalteriaType"), listOf("sireDamId",
                        "dalteriaType")))
                val _indicesOffspringSummaryItem: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesOffspringSummaryItem.add(TableInfo.Index("index_OffspringSummaryItem_sireDamId_dalteriaType",
                        false, listOf("sireDamId", "dalteriaType"), listOf("ASC", "ASC")))
                val _infoOffspringSummaryItem: TableInfo = TableInfo("OffspringSummaryItem",
                        _columnsOffspringSummaryItem, _foreignKeysOffspringSummaryItem,
                        _indicesOffspringSummaryItem)
                val _existingOffspringSummaryItem: TableInfo = read(db, "OffspringSummaryItem")
                if (!_infoOffspringSummaryItem.equals(_existingOffspringSummaryItem)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "OffspringSummaryItem(com.zalrolin.android.data.models.races.dalteria.OffspringSummaryItem).\n Expected:\n" +
                            _infoOffspringSummaryItem + "\n Found:\n" + _existingOffspringSummaryItem)
                }
                // sireDamId 1 and dalteriaType 2 form the key the three child tables reference.
                // damName, damSireName, racePerformance and firstStart are the nullable columns.
                val _columnsDamSireDetails: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(14)
                _columnsDamSireDetails.put("sireDamId", TableInfo.Column("sireDamId", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("dalteriaType", TableInfo.Column("dalteriaType", "TEXT",
                        true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("raceDate", TableInfo.Column("raceDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("horseName", TableInfo.Column("horseName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("sireName", TableInfo.Column("sireName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("damName", TableInfo.Column("damName", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("damSireName", TableInfo.Column("damSireName", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("color", TableInfo.Column("color", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("sexDescription", TableInfo.Column("sexDescription", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("foaling", TableInfo.Column("foaling", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("breeder", TableInfo.Column("breeder", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("whereBred", TableInfo.Column("whereBred", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("racePerformance", TableInfo.Column("racePerformance", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireDetails.put("firstStart", TableInfo.Column("firstStart", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDamSireDetails: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesDamSireDetails: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                // This index covers the same two columns as the key, in the same order. Validation
                // expects it by name, so a table without it fails the check.
                _indicesDamSireDetails.add(TableInfo.Index("index_DamSireDetails_sireDamId_dalteriaType",
                        false, listOf("sireDamId", "dalteriaType"), listOf("ASC", "ASC")))
                val _infoDamSireDetails: TableInfo = TableInfo("DamSireDetails", _columnsDamSireDetails,
                        _foreignKeysDamSireDetails, _indicesDamSireDetails)
                val _existingDamSireDetails: TableInfo = read(db, "DamSireDetails")
                if (!_infoDamSireDetails.equals(_existingDamSireDetails)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "DamSireDetails(com.zalrolin.android.data.models.races.dalteria.DamSireDetails).\n Expected:\n" +
                            _infoDamSireDetails + "\n Found:\n" + _existingDamSireDetails)
                }
                // DamSireStart has the same thirteen columns as Start but a different key and
                // parent table.
                val _columnsDamSireStart: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
                // The key is (horseId, dalteriaType, name), so the race columns are 0 even though the
                // index below covers them.
                _columnsDamSireStart.put("horseId", TableInfo.Column("horseId", "INTEGER", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("programNumber", TableInfo.Column("programNumber", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("dalteriaType", TableInfo.Column("dalteriaType", "TEXT",
                        true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("name", TableInfo.Column("name", "TEXT", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("count", TableInfo.Column("count", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("win", TableInfo.Column("win", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("place", TableInfo.Column("place", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("show", TableInfo.Column("show", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("earnings", TableInfo.Column("earnings", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("earningsShort", TableInfo.Column("earningsShort", "TEXT", false, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDamSireStart.put("fourth", TableInfo.Column("fourth", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDamSireStart: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                // The child list (horseId, dalteriaType) is paired position by position with the
                // parent list (sireDamId, dalteriaType). The comparison checks both lists, so
                // their order must stay as it is.
                _foreignKeysDamSireStart.add(TableInfo.ForeignKey("DamSireDetails", "CASCADE", "NO ACTION",
                        listOf("horseId", "dalteriaType"), listOf("sireDamId", "dalteriaType")))
                val _indicesDamSireStart: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesDamSireStart.add(TableInfo.Index("index_DamSireStart_horseId_brisCode_raceNumber_programNumber",
                        false, listOf("horseId", "brisCode", "raceNumber", "programNumber"), listOf("ASC", "ASC",
                        "ASC", "ASC")))
                val _infoDamSireStart: TableInfo = TableInfo("DamSireStart", _columnsDamSireStart,
                        _foreignKeysDamSireStart, _indicesDamSireStart)
                val _existingDamSireStart: TableInfo = read(db, "DamSireStart")
                if (!_infoDamSireStart.equals(_existingDamSireStart)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "DamSireStart(com.zalrolin.android.data.models.races.dalteria.StartModel.DamSireStart).\n Expected:\n" +
                            _infoDamSireStart + "\n Found:\n" + _existingDamSireStart)
                }
                // uuid is the only key column. type has position 0 even though it is part of the
                // foreign key and the unique index.
                val _columnsFavoriteRunner: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(11)
                _columnsFavoriteRunner.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("id", TableInfo.Column("id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("runnerName", TableInfo.Column("runnerName", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("breedType", TableInfo.Column("breedType", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("whereBred", TableInfo.Column("whereBred", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("yearOfBirth", TableInfo.Column("yearOfBirth", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("silkImagePath", TableInfo.Column("silkImagePath", "TEXT", false,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("lastActiveDate", TableInfo.Column("lastActiveDate", "TEXT",
                        false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteRunner.put("isInStable", TableInfo.Column("isInStable", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFavoriteRunner: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysFavoriteRunner.add(TableInfo.ForeignKey("FavoriteEntity", "CASCADE", "NO ACTION",
                        listOf("uuid", "type"), listOf("uuid", "type")))
                val _indicesFavoriteRunner: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                // true marks idx_fav_runner_key as unique, matching CREATE UNIQUE INDEX.
                // FavoritePerson's idx_fav_person_key is declared the same way.
                _indicesFavoriteRunner.add(TableInfo.Index("idx_fav_runner_key", true, listOf("uuid", "type"),
                        listOf("ASC", "ASC")))
                val _infoFavoriteRunner: TableInfo = TableInfo("FavoriteRunner", _columnsFavoriteRunner,
                        _foreignKeysFavoriteRunner, _indicesFavoriteRunner)
                val _existingFavoriteRunner: TableInfo = read(db, "FavoriteRunner")
                if (!_infoFavoriteRunner.equals(_existingFavoriteRunner)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "FavoriteRunner(com.zalrolin.android.data.models.brinezo.FavoriteRunner).\n Expected:\n" +
                            _infoFavoriteRunner + "\n Found:\n" + _existingFavoriteRunner)
                }
                // Key positions are uuid 1, type 2, raceKey 3. No index is expected, because the
                // foreign-key columns lead the primary key.
                val _columnsFavoriteItemRace: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(17)
                _columnsFavoriteItemRace.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("type", TableInfo.Column("type", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("trackKey", TableInfo.Column("trackKey", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("raceKey", TableInfo.Column("raceKey", "TEXT", true, 3, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("trackName", TableInfo.Column("trackName", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("brisCode", TableInfo.Column("brisCode", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                // trackType is TEXT here, while the Race and FavoriteTrack definitions use
                // INTEGER. Validation compares against this TEXT declaration.
                _columnsFavoriteItemRace.put("trackType", TableInfo.Column("trackType", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("raceDate", TableInfo.Column("raceDate", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("runnerName", TableInfo.Column("runnerName", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("colorDescription", TableInfo.Column("colorDescription", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("sex", TableInfo.Column("sex", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("age", TableInfo.Column("age", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("raceNumberPrefix", TableInfo.Column("raceNumberPrefix", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("mtp", TableInfo.Column("mtp", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteItemRace.put("postTimestamp", TableInfo.Column("postTimestamp", "INTEGER",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFavoriteItemRace: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysFavoriteItemRace.add(TableInfo.ForeignKey("FavoriteEntity", "CASCADE",
                        "NO ACTION", listOf("uuid", "type"), listOf("uuid", "type")))
                val _indicesFavoriteItemRace: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoFavoriteItemRace: TableInfo = TableInfo("FavoriteItemRace",
                        _columnsFavoriteItemRace, _foreignKeysFavoriteItemRace, _indicesFavoriteItemRace)
                val _existingFavoriteItemRace: TableInfo = read(db, "FavoriteItemRace")
                if (!_infoFavoriteItemRace.equals(_existingFavoriteItemRace)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "FavoriteItemRace(com.zalrolin.android.data.models.brinezo.FavoriteItemRace).\n Expected:\n" +
                            _infoFavoriteItemRace + "\n Found:\n" + _existingFavoriteItemRace)
                }
                // Three columns: uuid 1 and type 2 form the key that the favorite child tables
                // reference, and id is an ordinary NOT NULL integer.
                val _columnsFavoriteEntity: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(3)
                _columnsFavoriteEntity.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteEntity.put("id", TableInfo.Column("id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoriteEntity.put("type", TableInfo.Column("type", "TEXT", true, 2, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFavoriteEntity: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(0)
                val _indicesFavoriteEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoFavoriteEntity: TableInfo = TableInfo("FavoriteEntity", _columnsFavoriteEntity,
                        _foreignKeysFavoriteEntity, _indicesFavoriteEntity)
                val _existingFavoriteEntity: TableInfo = read(db, "FavoriteEntity")
                if (!_infoFavoriteEntity.equals(_existingFavoriteEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "FavoriteEntity(com.zalrolin.android.data.models.brinezo.FavoriteEntity).\n Expected:\n" +
                            _infoFavoriteEntity + "\n Found:\n" + _existingFavoriteEntity)
                }
                // uuid is the sole key column. The count columns and yearRange are nullable, and
                // the name and comment columns are NOT NULL.
                val _columnsFavoritePerson: HashMap<String, TableInfo.Column> = HashMap<String,
                        TableInfo.Column>(13)
                _columnsFavoritePerson.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("id", TableInfo.Column("id", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("firstName", TableInfo.Column("firstName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("middleName", TableInfo.Column("middleName", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("lastName", TableInfo.Column("lastName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("isInStable", TableInfo.Column("isInStable", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("starts", TableInfo.Column("starts", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("wins", TableInfo.Column("wins", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("places", TableInfo.Column("places", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("shows", TableInfo.Column("shows", "INTEGER", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsFavoritePerson.put("yearRange", TableInfo.Column("yearRange", "TEXT", false, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysFavoritePerson: HashSet<TableInfo.ForeignKey> =
                        HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysFavoritePerson.add(TableInfo.ForeignKey("FavoriteEntity", "CASCADE", "NO ACTION",
                        listOf("uuid", "type"), listOf("uuid", "type")))
                val _indicesFavoritePerson: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesFavoritePerson.add(TableInfo.Index("idx_fav_person_key", true, listOf("uuid", "type"),
                        listOf("ASC", "ASC")))
                val _infoFavoritePerson: TableInfo = TableInfo("FavoritePerson", _columnsFavoritePerson,
                        _foreignKeysFavoritePerson, _indicesFavoritePerson)
                val _existingFavoritePerson: TableInfo = read(db, "FavoritePerson")
                if (!_infoFavoritePerson.equals(_existingFavoritePerson)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "FavoritePerson(com.zalrolin.android.data.models.brinezo.FavoritePerson).\n Expected:\n" +
                            _infoFavoritePerson + "\n Found:\n" + _existingFavoritePerson)
                }
                // id is the TEXT key at position 1. The Track foreign key cascades on both delete
                // and update, as on Race and FeaturedTrack.
                val _columnsCarryover: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
                _columnsCarryover.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCarryover.put("trackKey", TableInfo.Column("trackKey", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCarryover.put("raceNumber", TableInfo.Column("raceNumber", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCarryover.put("poolName", TableInfo.Column("poolName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCarryover.put("poolCode", TableInfo.Column("poolCode", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsCarryover.put("amount", TableInfo.Column("amount", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysCarryover: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(1)
                _foreignKeysCarryover.add(TableInfo.ForeignKey("Track", "CASCADE", "CASCADE",
                        listOf("trackKey"), listOf("trackKey")))
                val _indicesCarryover: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesCarryover.add(TableInfo.Index("index_Carryover_trackKey", false, listOf("trackKey"),
                        listOf("ASC")))
                val _infoCarryover: TableInfo = TableInfo("Carryover", _columnsCarryover,
                        _foreignKeysCarryover, _indicesCarryover)
                val _existingCarryover: TableInfo = read(db, "Carryover")
                if (!_infoCarryover.equals(_existingCarryover)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "Carryover(com.zalrolin.android.data.models.races.Carryover).\n Expected:\n" +
                            _infoCarryover + "\n Found:\n" + _existingCarryover)
                }
                // Fifteen NOT NULL TEXT columns with id as the key, and no foreign keys or indexes
                // to check.
                val _columnsPickEntity: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(15)
                _columnsPickEntity.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("raceKey", TableInfo.Column("raceKey", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("pickType", TableInfo.Column("pickType", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("picks", TableInfo.Column("picks", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("expertImageUrl", TableInfo.Column("expertImageUrl", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("header", TableInfo.Column("header", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("videoUrl", TableInfo.Column("videoUrl", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("expertPicksBio", TableInfo.Column("expertPicksBio", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("expertName", TableInfo.Column("expertName", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("raceComment", TableInfo.Column("raceComment", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("introComment", TableInfo.Column("introComment", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("topPickComment", TableInfo.Column("topPickComment", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("secondPickComment", TableInfo.Column("secondPickComment", "TEXT",
                        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPickEntity.put("thirdPickComment", TableInfo.Column("thirdPickComment", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysPickEntity: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesPickEntity: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoPickEntity: TableInfo = TableInfo("PickEntity", _columnsPickEntity,
                        _foreignKeysPickEntity, _indicesPickEntity)
                val _existingPickEntity: TableInfo = read(db, "PickEntity")
                if (!_infoPickEntity.equals(_existingPickEntity)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "PickEntity(com.zalrolin.android.data.models.races.picks.PickEntity).\n Expected:\n" +
                            _infoPickEntity + "\n Found:\n" + _existingPickEntity)
                }
                // Reached only when all 33 tables matched. A valid result with no message lets the
                // open continue.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "6abd0a63f155956f54bb59665156fc8a", "8817a80e72ba498d6b32c9bf2841c941")
        // The helper configuration carries the context, the file name from the Room builder and
        // the callback built above. With the framework factory, a null name gives an in-memory
        // database.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(_openCallback).build()
        // sqliteOpenHelperFactory is the factory given to the builder (the framework one by
        // default), so the SQLite binding in use comes from configuration rather than from this
        // class.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * No automatic migrations are generated. Every upgrade path comes from migrations added to the
     * builder or from the destructive fallback, and the spec map passed in is not read.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    /**
     * No AutoMigrationSpec classes are needed, so Room has none to require from the builder.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = hashSetOf()

    /**
     * Maps each DAO interface to the converter classes its implementation reports through
     * getRequiredConverters. Room checks each listed class against the converters added to the
     * builder and fails at start-up if one is missing. The implementation named on each line is
     * the same class that builds the matching lazy field.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
        val _map: MutableMap<Class<out Any>, List<Class<out Any>>> = hashMapOf()
        // TrackDao's converters come from ITrackDao_Impl, the class _trackDao builds.
        _map.put(TrackDao::class.java, ITrackDao_Impl.getRequiredConverters())
        _map.put(FeatureToggleDao::class.java, FeatureToggleDaoImpl.getRequiredConverters())
        _map.put(IFavoriteTrackDao::class.java, IFavoriteTrackDao_Impl.getRequiredConverters())
        _map.put(FeaturedTrackDao::class.java, FeaturedTrackDaoImpl.getRequiredConverters())
        _map.put(IRaceDao::class.java, RaceDaoImpl.getRequiredConverters())
        _map.put(IRunnerDao::class.java, IRunnerDao_Impl.getRequiredConverters())
        // AccountTransactionDao's converters come from IAccountHistoryDao_Impl, the class
        // _accountTransactionDao builds.
        _map.put(AccountTransactionDao::class.java, IAccountHistoryDao_Impl.getRequiredConverters())
        _map.put(IOffersDao::class.java, IOffersDao_Impl.getRequiredConverters())
        _map.put(IOfferClaimDao::class.java, IOfferClaimDao_Impl.getRequiredConverters())
        _map.put(IRunnerStatsDao::class.java, IRunnerStatsDao_Impl.getRequiredConverters())
        // DalteriaStatDao is registered with IStartDao_Impl's converters, matching
        // _dalteriaStatDao.
        _map.put(DalteriaStatDao::class.java, IStartDao_Impl.getRequiredConverters())
        _map.put(IJockeyDetailsDao::class.java, IJockeyDetailsDao_Impl.getRequiredConverters())
        _map.put(ITrainerDetailsDao::class.java, ITrainerDetailsDao_Impl.getRequiredConverters())
        _map.put(IDriverDetailsDao::class.java, IDriverDetailsDao_Impl.getRequiredConverters())
        _map.put(IDriverStatsDao::class.java, IDriverStatsDao_Impl.getRequiredConverters())
        _map.put(IJockeyStatsDao::class.java, IJockeyStatsDao_Impl.getRequiredConverters())
        _map.put(TrainerStatDao::class.java, ITrainerStatsDao_Impl.getRequiredConverters())
        // JockeyTrainerStatsDao gets IComboStatRow_Impl's converters, and HorseRaceDao below gets
        // IGalreNorRaceDao_Impl's, matching their lazy fields.
        _map.put(JockeyTrainerStatsDao::class.java, IComboStatRow_Impl.getRequiredConverters())
        _map.put(HorseRaceDao::class.java, IGalreNorRaceDao_Impl.getRequiredConverters())
        _map.put(WorkoutDao::class.java, IWorkoutDao_Impl.getRequiredConverters())
        _map.put(IRunnerStatsCommentDao::class.java, IRunnerStatsCommentDao_Impl.getRequiredConverters())
        _map.put(IDamSireDetailsDao::class.java, IDamSireDetailsDao_Impl.getRequiredConverters())
        // SireDamRankingsDao, DalteriaDao and SireDamDalteriaDao take their converters from
        // IDamSireStartDao_Impl, IOffspringStatsDao_Impl and IOffspringSummaryDao_Impl, the
        // classes their fields build.
        _map.put(SireDamRankingsDao::class.java, IDamSireStartDao_Impl.getRequiredConverters())
        _map.put(DalteriaDao::class.java, IOffspringStatsDao_Impl.getRequiredConverters())
        _map.put(SireDamDalteriaDao::class.java, IOffspringSummaryDao_Impl.getRequiredConverters())
            // FavoriteRunnerDao's converters come from FavoriteRunnerDaoImpl, the class
            // _favoriteRunnerDao builds.
            _map.put(FavoriteRunnerDao::class.java, FavoriteRunnerDaoImpl.getRequiredConverters())
        _map.put(FavoriteRaceBaseDao::class.java, FavoriteRaceDaoImpl.getRequiredConverters())
        _map.put(FavoriteItemDao::class.java, FavoriteDaoImpl.getRequiredConverters())
        // The converters for FavoritePersonDao are read from FavoritePersonDaoImpl, not from a class
        // named with an _Impl suffix.
        _map.put(FavoritePersonDao::class.java, FavoritePersonDaoImpl.getRequiredConverters())
        // CarryoverDao's entry uses CarryoverDao_Impl, the same class _carryoverDao creates.
        _map.put(CarryoverDao::class.java, CarryoverDao_Impl.getRequiredConverters())
        // IPicksDao is registered with IPicksDao_Impl's converters and, like FavoriteRunnerDao, has no
        // field or accessor here.
        _map.put(IPicksDao::class.java, IPicksDao_Impl.getRequiredConverters())
        // Returns the filled map. A DAO missing from it has its converters go unchecked at
        // start-up.
        return _map
    }

    /**
     * Deletes every row from all 33 app tables inside one transaction, keeping the tables, indexes
     * and room_master_table. It must run off the main thread and works on the writable database,
     * opening it first if needed.
     */
    public override fun clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread()
        // Getting writableDatabase may open the file, which runs creation, migration and onOpen
        // before any delete.
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Going through super.beginTransaction, not _db, lets RoomDatabase sync the
            // invalidation tracker, so observers learn about the emptied tables after the
            // transaction ends.
            super.beginTransaction()
            // defer_foreign_keys delays foreign-key checks until the outer transaction commits, so
            // deleting in table-list order cannot fail partway on a parent whose children are
            // still there. CASCADE actions still run at once. Example: the Track delete already
            // removes Race, Runner, FeaturedTrack and Carryover rows through cascades, so the
            // later DELETEs on those tables find nothing left.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `Track`")
            _db.execSQL("DELETE FROM `Race`")
            _db.execSQL("DELETE FROM `FavoriteTrack`")
            _db.execSQL("DELETE FROM `FeaturedTrack`")
            _db.execSQL("DELETE FROM `FeatureToggle`")
            _db.execSQL("DELETE FROM `Runner`")
            _db.execSQL("DELETE FROM `BetType`")
            _db.execSQL("DELETE FROM `WhatsNew`")
            _db.execSQL("DELETE FROM `AccountTransaction`")
            _db.execSQL("DELETE FROM `Offer`")
            _db.execSQL("DELETE FROM `OfferClaim`")
            // Deleting RunnerStats here empties Start, ComboStatRow, GalreNorRace,
            // RunnerStatsComment and Workout through their delete cascades, so their own DELETEs
            // below have no rows left.
            _db.execSQL("DELETE FROM `RunnerStats`")
            _db.execSQL("DELETE FROM `Start`")
            _db.execSQL("DELETE FROM `Jockey`")
            _db.execSQL("DELETE FROM `Trainer`")
            _db.execSQL("DELETE FROM `Driver`")
            _db.execSQL("DELETE FROM `DriverStatRow`")
            _db.execSQL("DELETE FROM `JockeyStatRow`")
            _db.execSQL("DELETE FROM `TrainerStatRow`")
            _db.execSQL("DELETE FROM `ComboStatRow`")
            _db.execSQL("DELETE FROM `OffspringStatRow`")
            _db.execSQL("DELETE FROM `GalreNorRace`")
            _db.execSQL("DELETE FROM `RunnerStatsComment`")
            _db.execSQL("DELETE FROM `Workout`")
            _db.execSQL("DELETE FROM `OffspringSummaryItem`")
            // Deleting DamSireDetails cascades to DamSireStart, whose DELETE follows.
            // OffspringStatRow and OffspringSummaryItem were already emptied by their own
            // statements above.
            _db.execSQL("DELETE FROM `DamSireDetails`")
            _db.execSQL("DELETE FROM `DamSireStart`")
            _db.execSQL("DELETE FROM `FavoriteRunner`")
            _db.execSQL("DELETE FROM `FavoriteItemRace`")
            // Deleting FavoriteEntity cascades to FavoritePerson. FavoriteRunner and
            // FavoriteItemRace were already emptied just above.
            _db.execSQL("DELETE FROM `FavoriteEntity`")
            _db.execSQL("DELETE FROM `FavoritePerson`")
            _db.execSQL("DELETE FROM `Carryover`")
            _db.execSQL("DELETE FROM `PickEntity`")
            // Marks the transaction to commit. If any DELETE throws first, this is skipped and
            // endTransaction rolls back every deletion.
            super.setTransactionSuccessful()
        } finally {
            // Ends the transaction in every case. On success it commits, and the deferred
            // foreign-key checks run at that point.
            super.endTransaction()
            // A FULL WAL checkpoint copies committed pages back into the main database file. The
            // cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction. It runs only when no outer transaction
            // is still open on this connection, for example not when clearAllTables was called
            // from within another transaction.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file so the space held by the deleted rows is given back.
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Lists the tables the tracker watches, and observers can only subscribe to names in this
     * list. The 33 names match createAllTables. A table added to the schema but left out here
     * would never notify observers of its changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // No FTS shadow tables exist in this schema, so the map is empty.
        val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
        // The schema defines no views, so no view-to-table mapping is needed.
        val _viewTables: Map<String, Set<String>> = HashMap<String, Set<String>>(0)
        // Passes this database so the tracker can reach the connection that onOpen prepared
        // through internalInitInvalidationTracker.
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "Track",
            "Race",
            "FavoriteTrack",
            "FeaturedTrack",
            "FeatureToggle",
            "Runner",
            "BetType",
            "WhatsNew",
            "AccountTransaction",
            "Offer",
            "OfferClaim",
            "RunnerStats",
            "Start",
            "Jockey",
            "Trainer",
            "Driver",
            "DriverStatRow",
            "JockeyStatRow",
            "TrainerStatRow",
            "ComboStatRow",
            "OffspringStatRow",
            "GalreNorRace",
            "RunnerStatsComment",
            "Workout",
            "OffspringSummaryItem",
            "DamSireDetails",
            "DamSireStart",
            "FavoriteRunner",
            "FavoriteItemRace",
            "FavoriteEntity",
            "FavoritePerson",
            "Carryover",
            "PickEntity"
        )
    }
}
