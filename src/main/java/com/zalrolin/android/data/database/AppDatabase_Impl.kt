package com.zalrolin.android.data.database

import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zalrolin.android.data.database.daos.AccountTransactionDao
import com.zalrolin.android.data.database.daos.CarryoverDao
import com.zalrolin.android.data.database.daos.CarryoverDao_Impl
import com.zalrolin.android.data.database.daos.ClearAllDao
import com.zalrolin.android.data.database.daos.DriverStatTypeDao
import com.zalrolin.android.data.database.daos.DriverStatsDao
import com.zalrolin.android.data.database.daos.FavoriteDaoImpl
import com.zalrolin.android.data.database.daos.FavoriteItemDao
import com.zalrolin.android.data.database.daos.FavoritePersonDao
import com.zalrolin.android.data.database.daos.FavoritePersonDao2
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
import com.zalrolin.android.data.database.daos.HorseEntryDao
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
import com.zalrolin.android.data.database.daos.JockeyStatDao
import com.zalrolin.android.data.database.daos.JockeyStatDao2
import com.zalrolin.android.data.database.daos.JockeyTrainerStatsDao
import com.zalrolin.android.data.database.daos.RaceDao
import com.zalrolin.android.data.database.daos.RaceDao2
import com.zalrolin.android.data.database.daos.RaceDateDao
import com.zalrolin.android.data.database.daos.RaceDaoImpl
import com.zalrolin.android.data.database.daos.SireDamDalteriaDao
import com.zalrolin.android.data.database.daos.SireDamDalteriaDao2
import com.zalrolin.android.data.database.daos.SireDamRankingsDao
import com.zalrolin.android.data.database.daos.TrackDao
import com.zalrolin.android.data.database.daos.TrackRaceDao
import com.zalrolin.android.data.database.daos.TrainerStatDao
import com.zalrolin.android.data.database.daos.WorkoutDao

/**
 * Each DAO is created lazily, at most once per database instance, and then cached. Kotlin's
 * default lazy is synchronized, so threads racing on first access get the same object. Every DAO
 * is built against this instance, so it shares its open helper and transactions.
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Each DAO field below is declared with the interface type that the matching accessor returns.
     * The implementation assigned to it must implement that interface, or this file does not
     * compile.
     */
    private val d: Lazy<TrackDao> = lazy {
        ITrackDao_Impl(this@AppDatabase_Impl)
    }

    private val e: Lazy<FeatureToggleDao> = lazy {
        FeatureToggleDaoImpl(this@AppDatabase_Impl)
    }

    private val f: Lazy<TrackRaceDao> = lazy {
        IFavoriteTrackDao_Impl(this@AppDatabase_Impl)
    }

    private val g: Lazy<FeaturedTrackDao> = lazy {
        FeaturedTrackDaoImpl(this@AppDatabase_Impl)
    }

    private val h: Lazy<IRaceDao> = lazy {
        RaceDaoImpl(this@AppDatabase_Impl)
    }

    private val i: Lazy<IRunnerDao> = lazy {
        IRunnerDao_Impl(this@AppDatabase_Impl)
    }

    private val j: Lazy<AccountTransactionDao> = lazy {
        IAccountHistoryDao_Impl(this@AppDatabase_Impl)
    }

    private val k: Lazy<IOffersDao> = lazy {
        IOffersDao_Impl(this@AppDatabase_Impl)
    }

    private val l: Lazy<ClearAllDao> = lazy {
        IOfferClaimDao_Impl(this@AppDatabase_Impl)
    }

    private val m: Lazy<RaceDateDao> = lazy {
        IRunnerStatsDao_Impl(this@AppDatabase_Impl)
    }

    private val n: Lazy<DalteriaStatDao> = lazy {
        IStartDao_Impl(this@AppDatabase_Impl)
    }

    private val o: Lazy<RaceDao2> = lazy {
        IJockeyDetailsDao_Impl(this@AppDatabase_Impl)
    }

    private val p: Lazy<JockeyStatDao> = lazy {
        ITrainerDetailsDao_Impl(this@AppDatabase_Impl)
    }

    private val q: Lazy<DriverStatsDao> = lazy {
        IDriverDetailsDao_Impl(this@AppDatabase_Impl)
    }

    private val r: Lazy<DriverStatTypeDao> = lazy {
        IDriverStatsDao_Impl(this@AppDatabase_Impl)
    }

    private val s: Lazy<JockeyStatDao2> = lazy {
        IJockeyStatsDao_Impl(this@AppDatabase_Impl)
    }

    private val t: Lazy<TrainerStatDao> = lazy {
        ITrainerStatsDao_Impl(this@AppDatabase_Impl)
    }

    private val u: Lazy<JockeyTrainerStatsDao> = lazy {
        IComboStatRow_Impl(this@AppDatabase_Impl)
    }

    private val v: Lazy<HorseRaceDao> = lazy {
        IGalreNorRaceDao_Impl(this@AppDatabase_Impl)
    }

    private val w: Lazy<WorkoutDao> = lazy {
        IWorkoutDao_Impl(this@AppDatabase_Impl)
    }

    private val x: Lazy<HorseEntryDao> = lazy {
        IRunnerStatsCommentDao_Impl(this@AppDatabase_Impl)
    }

    private val y: Lazy<SireDamDalteriaDao2> = lazy {
        IDamSireDetailsDao_Impl(this@AppDatabase_Impl)
    }

    private val z: Lazy<SireDamRankingsDao> = lazy {
        IDamSireStartDao_Impl(this@AppDatabase_Impl)
    }

    private val A: Lazy<DalteriaDao> = lazy {
        IOffspringStatsDao_Impl(this@AppDatabase_Impl)
    }

    private val B: Lazy<SireDamDalteriaDao> = lazy {
        IOffspringSummaryDao_Impl(this@AppDatabase_Impl)
    }

    private val C: Lazy<FavoriteRunnerDao> = lazy {
        FavoriteRunnerDaoImpl(this@AppDatabase_Impl)
    }

    private val D: Lazy<FavoriteRaceBaseDao> = lazy {
        FavoriteRaceDaoImpl(this@AppDatabase_Impl)
    }

    private val E: Lazy<FavoriteItemDao> = lazy {
        FavoriteDaoImpl(this@AppDatabase_Impl)
    }

    private val F: Lazy<FavoritePersonDao> = lazy {
        FavoritePersonDao2(this@AppDatabase_Impl)
    }

    private val G: Lazy<CarryoverDao> = lazy {
        CarryoverDao_Impl(this@AppDatabase_Impl)
    }

    private val H: Lazy<RaceDao> = lazy {
        IPicksDao_Impl(this@AppDatabase_Impl)
    }
    /**
     * These helpers take the instance as an explicit argument so outside code can reach its
     * protected state. That state is the callback list, the underlying SupportSQLiteDatabase and
     * the invalidation tracker setup.
     */
    companion object {
        fun getCallbacks(impl: AppDatabase_Impl): List<*> {
            return impl.mCallbacks
        }

        /**
         * The tracker must be set up on the opened database before any invalidation is observed.
         * Otherwise table changes are not reported to observers.
         */
        fun initInvalidationTracker(impl: AppDatabase_Impl, db: SupportSQLiteDatabase) {
            impl.internalInitInvalidationTracker(db)
        }

        /**
         * This replaces the handle that the base class uses for later queries. It should hold the
         * database that was just opened.
         */
        fun setDatabase(impl: AppDatabase_Impl, db: SupportSQLiteDatabase) {
            impl.mDatabase = db
        }

        /**
         * Each create helper builds a new DAO on every call and does not touch the lazy caches.
         * Objects made here are therefore separate from those returned by the accessors.
         */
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

        private fun createFavoritePersonDao(impl: AppDatabase_Impl): FavoritePersonDao2 {
            return FavoritePersonDao2(impl)
        }

        /**
         * The helper's name and its return type differ. Callers get the type that the return
         * statement builds, a FavoriteRunnerDaoImpl.
         */
        private fun createCarryoverDao(impl: AppDatabase_Impl): FavoriteRunnerDaoImpl {
            return FavoriteRunnerDaoImpl(impl)
        }

        private fun createFavoriteTrackDao(impl: AppDatabase_Impl): IFavoriteTrackDao_Impl {
            return IFavoriteTrackDao_Impl(impl)
        }

        /**
         * The helper's name and its return type differ. The object returned is a
         * FeatureToggleDaoImpl.
         */
        private fun createFeaturedTrackDao(impl: AppDatabase_Impl): FeatureToggleDaoImpl {
            return FeatureToggleDaoImpl(impl)
        }

        /**
         * The helper's name and its return type differ. The object returned is a
         * FeaturedTrackDaoImpl.
         */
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
     * the same instance. The returned interface type is set by the field, whatever the method is
     * named.
     */
    override fun driverStatsDao(): DriverStatTypeDao {
        return r.value
    }

    /**
     * Despite the method name, this returns the FavoriteRunnerDao held in C.
     */
    override fun carryoverDao(): FavoriteRunnerDao {
        return C.value
    }

    /**
     * getRaceDao and raceDao return different objects. getRaceDao returns the RaceDao held in H,
     * while raceDao returns the IRaceDao held in h.
     */
    override fun getRaceDao(): RaceDao {
        return H.value
    }

    override fun raceDao(): IRaceDao {
        return h.value
    }

    override fun getRunnerDao(): IRunnerDao {
        return i.value
    }

    override fun galreNorRaceDao(): HorseRaceDao {
        return v.value
    }

    override fun jockeyStatsDao(): JockeyStatDao2 {
        return s.value
    }

    override fun driverDetailsDao(): DriverStatsDao {
        return q.value
    }

    public override fun clearAllTables() {
        // Main-thread calls are rejected before any work is done, because the DELETE statements,
        // the checkpoint and VACUUM all block on disk I/O.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // The transaction goes through the database class instead of the raw handle, so
            // invalidation tracking sees one batch of changes once it commits.
            super.beginTransaction()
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
            _db.execSQL("DELETE FROM `DamSireDetails`")
            _db.execSQL("DELETE FROM `DamSireStart`")
            _db.execSQL("DELETE FROM `FavoriteRunner`")
            _db.execSQL("DELETE FROM `FavoriteItemRace`")
            _db.execSQL("DELETE FROM `FavoriteEntity`")
            _db.execSQL("DELETE FROM `FavoritePerson`")
            _db.execSQL("DELETE FROM `Carryover`")
            _db.execSQL("DELETE FROM `PickEntity`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction runs on success and on failure alike. If setTransactionSuccessful was
            // never reached, every DELETE above is rolled back and the tables keep their rows.
            super.endTransaction()
            // The checkpoint runs only after the transaction has ended, so that committed
            // deletions are copied from the write-ahead log into the main file. The cursor is
            // closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction. If the calling thread still holds an outer
            // transaction, the rewrite is skipped and the freed pages stay in the file until a
            // later vacuum.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // The map is empty, so no table here is treated as a shadow table of another.
        val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
        // The map is empty, so no views are registered and only the base tables listed below are
        // observed.
        val _viewTables: Map<String, Set<String>> = HashMap<String, Set<String>>(0)
        // The table names passed here must match those cleared in clearAllTables and those used by
        // the DAO queries. A table left out of this list does not notify observers when its rows
        // change.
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
