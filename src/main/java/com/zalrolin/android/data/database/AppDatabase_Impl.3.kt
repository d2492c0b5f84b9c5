/*
 * Implements AppDatabase by handing out DAO instances from lazily resolved fields and by answering
 * the framework's schema-configuration queries. Each accessor reads the value of one lateinit Lazy
 * field, so that field must be assigned before the first accessor call; the DAO is then built on
 * the first read and reused afterwards. The backing field is not always named after its accessor,
 * so the return type is the reliable guide to which field an accessor reads.
 * getRequiredTypeConverters tells the framework which converter classes each DAO interface needs,
 * and the two auto-migration hooks report none.
 */
package com.zalrolin.android.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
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
import com.zalrolin.android.data.database.daos.IRaceDao_Impl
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
import com.zalrolin.android.data.database.daos.SireDamDalteriaDao
import com.zalrolin.android.data.database.daos.SireDamDalteriaDao2
import com.zalrolin.android.data.database.daos.SireDamRankingsDao
import com.zalrolin.android.data.database.daos.TrackDao
import com.zalrolin.android.data.database.daos.TrackRaceDao
import com.zalrolin.android.data.database.daos.TrainerStatDao
import com.zalrolin.android.data.database.daos.WorkoutDao
import kotlin.Lazy

/**
 * Database implementation that holds the lazily created DAO instances and
 * exposes each one through its accessor, together with the auto-migration
 * and required type converter hooks.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
class AppDatabase_Impl : AppDatabase() {
  /**
   * Each field below wraps one DAO in kotlin.Lazy. Because they are lateinit, reading any of them
   * before assignment throws UninitializedPropertyAccessException. Once the value is produced, it
   * stays the same for the life of this database object.
   */
  private lateinit var trackDao: Lazy<TrackDao>

  /**
   * Backs getRaceDetailsDao, which therefore returns a FeatureToggleDao.
   */
  private lateinit var featuredTrackDao: Lazy<FeatureToggleDao>

  /**
   * Backs getFavoriteTrackDao; its TrackRaceDao is registered below with IFavoriteTrackDao_Impl's
   * converters.
   */
  private lateinit var favoriteTrackDao: Lazy<TrackRaceDao>

  /**
   * Backs getEntryDao, so getEntryDao yields a FeaturedTrackDao.
   */
  private lateinit var entryDao: Lazy<FeaturedTrackDao>

  private lateinit var raceDao: Lazy<IRaceDao>

  private lateinit var runnerDao: Lazy<IRunnerDao>

  private lateinit var accountHistoryDao: Lazy<AccountTransactionDao>

  private lateinit var offersDao: Lazy<IOffersDao>

  /**
   * Backs getOfferClaimDao, whose type here is ClearAllDao.
   */
  private lateinit var offerClaimDao: Lazy<ClearAllDao>

  /**
   * Backs getRunnerStatsDao, typed RaceDateDao.
   */
  private lateinit var runnerStatsDao: Lazy<RaceDateDao>

  private lateinit var startDao: Lazy<DalteriaStatDao>

  private lateinit var jockeyDetailsDao: Lazy<RaceDao2>

  private lateinit var trainerDetailsDao: Lazy<JockeyStatDao>

  private lateinit var driverDetailsDao: Lazy<DriverStatsDao>

  private lateinit var driverStatsDao: Lazy<DriverStatTypeDao>

  private lateinit var jockeyStatsDao: Lazy<JockeyStatDao2>

  private lateinit var trainerStatsDao: Lazy<TrainerStatDao>

  private lateinit var comboStatRowDao: Lazy<JockeyTrainerStatsDao>

  private lateinit var galreNorRaceDao: Lazy<HorseRaceDao>

  private lateinit var workoutDao: Lazy<WorkoutDao>

  private lateinit var runnerStatsCommentDao: Lazy<HorseEntryDao>

  private lateinit var damSireDetailsDao: Lazy<SireDamDalteriaDao2>

  private lateinit var damSireStartDao: Lazy<SireDamRankingsDao>

  private lateinit var offspringStatsDao: Lazy<DalteriaDao>

  private lateinit var offspringSummaryDao: Lazy<SireDamDalteriaDao>

  /**
   * Backs getSimulcastDao rather than an accessor named after the field.
   */
  private lateinit var favoriteRunnerDao: Lazy<FavoriteRaceBaseDao>

  /**
   * Backs getTrackStatsDao, typed FavoriteItemDao.
   */
  private lateinit var favoriteEntityDao: Lazy<FavoriteItemDao>

  /**
   * Backs getProgramDao, typed FavoritePersonDao.
   */
  private lateinit var favoriteItemRaceDao: Lazy<FavoritePersonDao>

  /**
   * Backs getTrainerDao, which returns this CarryoverDao.
   */
  private lateinit var betTypeDao: Lazy<CarryoverDao>

  /**
   * Like every accessor here, this returns the Lazy's value, so repeated calls hand back the same
   * TrainerStatDao instance rather than a new one.
   */
  public override fun getTrainerStatsDao(): TrainerStatDao = trainerStatsDao.value

  /**
   * Reads featuredTrackDao. The FeatureToggleDao it returns is the interface mapped to
   * FeatureToggleDaoImpl's converters below.
   */
  public override fun getRaceDetailsDao(): FeatureToggleDao = featuredTrackDao.value

  public override fun getDamSireDetailsDao(): SireDamDalteriaDao2 = damSireDetailsDao.value

  public override fun getFavoriteTrackDao(): TrackRaceDao = favoriteTrackDao.value

  public override fun getOffspringSummaryDao(): SireDamDalteriaDao = offspringSummaryDao.value

  public override fun getComboStatRowDao(): JockeyTrainerStatsDao = comboStatRowDao.value

  /**
   * Reads favoriteRunnerDao, whose type is FavoriteRaceBaseDao. That interface takes its converter
   * list from FavoriteRaceDaoImpl.
   */
  public override fun getSimulcastDao(): FavoriteRaceBaseDao = favoriteRunnerDao.value

  public override fun getAccountHistoryDao(): AccountTransactionDao = accountHistoryDao.value

  public override fun getWorkoutDao(): WorkoutDao = workoutDao.value

  public override fun getOffersDao(): IOffersDao = offersDao.value

  public override fun getEntryDao(): FeaturedTrackDao = entryDao.value

  public override fun getRunnerStatsCommentDao(): HorseEntryDao = runnerStatsCommentDao.value

  /**
   * Reads favoriteItemRaceDao. Converters for the returned FavoritePersonDao come from
   * FavoritePersonDao2.
   */
  public override fun getProgramDao(): FavoritePersonDao = favoriteItemRaceDao.value

  public override fun getStartDao(): DalteriaStatDao = startDao.value

  /**
   * Reads betTypeDao and returns a CarryoverDao, which pairs with CarryoverDao_Impl in the
   * converter map.
   */
  public override fun getTrainerDao(): CarryoverDao = betTypeDao.value

  public override fun getOfferClaimDao(): ClearAllDao = offerClaimDao.value

  public override fun getOffspringStatsDao(): DalteriaDao = offspringStatsDao.value

  public override fun getTrackDao(): TrackDao = trackDao.value

  public override fun getTrainerDetailsDao(): JockeyStatDao = trainerDetailsDao.value

  /**
   * Reads favoriteEntityDao. The FavoriteItemDao it returns is keyed to FavoriteDaoImpl's
   * converters.
   */
  public override fun getTrackStatsDao(): FavoriteItemDao = favoriteEntityDao.value

  public override fun getJockeyDetailsDao(): RaceDao2 = jockeyDetailsDao.value

  /**
   * Reads runnerStatsDao, typed RaceDateDao, whose converters come from IRunnerStatsDao_Impl.
   */
  public override fun getRunnerStatsDao(): RaceDateDao = runnerStatsDao.value

  public override fun getDamSireStartDao(): SireDamRankingsDao = damSireStartDao.value

  /**
   * Ignores the spec map it is given and returns a fresh empty list. As a result, no
   * auto-migration is contributed from this class, whatever specs the builder holds.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  /**
   * An empty set means no AutoMigrationSpec class has to be supplied through the builder for this
   * database.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = hashSetOf()

  /**
   * Maps each DAO interface's Class object to the converter classes reported by its paired
   * implementation's getRequiredConverters. Keys are interface types such as TrackDao, not the
   * implementation classes. A DAO added to the fields above would need a matching entry here for
   * its converters to be declared.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    // A new HashMap is created on each call. Because put replaces the value of an existing key, a
    // second entry for the same interface would drop the first list without any error.
    val _map: MutableMap<Class<out Any>, List<Class<out Any>>> = hashMapOf()
    // Pairs follow the field order above: TrackDao with ITrackDao_Impl, then FeatureToggleDao with
    // FeatureToggleDaoImpl, and so on down the list.
    _map.put(TrackDao::class.java, ITrackDao_Impl.getRequiredConverters())
    _map.put(FeatureToggleDao::class.java, FeatureToggleDaoImpl.getRequiredConverters())
    _map.put(TrackRaceDao::class.java, IFavoriteTrackDao_Impl.getRequiredConverters())
    _map.put(FeaturedTrackDao::class.java, FeaturedTrackDaoImpl.getRequiredConverters())
    _map.put(IRaceDao::class.java, IRaceDao_Impl.getRequiredConverters())
    _map.put(IRunnerDao::class.java, IRunnerDao_Impl.getRequiredConverters())
    _map.put(AccountTransactionDao::class.java, IAccountHistoryDao_Impl.getRequiredConverters())
    _map.put(IOffersDao::class.java, IOffersDao_Impl.getRequiredConverters())
    _map.put(ClearAllDao::class.java, IOfferClaimDao_Impl.getRequiredConverters())
    // The interface for the runnerStatsDao field is RaceDateDao, so its converters come from
    // IRunnerStatsDao_Impl.
    _map.put(RaceDateDao::class.java, IRunnerStatsDao_Impl.getRequiredConverters())
    _map.put(DalteriaStatDao::class.java, IStartDao_Impl.getRequiredConverters())
    _map.put(RaceDao2::class.java, IJockeyDetailsDao_Impl.getRequiredConverters())
    _map.put(JockeyStatDao::class.java, ITrainerDetailsDao_Impl.getRequiredConverters())
    _map.put(DriverStatsDao::class.java, IDriverDetailsDao_Impl.getRequiredConverters())
    _map.put(DriverStatTypeDao::class.java, IDriverStatsDao_Impl.getRequiredConverters())
    _map.put(JockeyStatDao2::class.java, IJockeyStatsDao_Impl.getRequiredConverters())
    _map.put(TrainerStatDao::class.java, ITrainerStatsDao_Impl.getRequiredConverters())
    _map.put(JockeyTrainerStatsDao::class.java, IComboStatRow_Impl.getRequiredConverters())
    // HorseRaceDao, the galreNorRaceDao field's type, takes its list from IGalreNorRaceDao_Impl.
    _map.put(HorseRaceDao::class.java, IGalreNorRaceDao_Impl.getRequiredConverters())
    _map.put(WorkoutDao::class.java, IWorkoutDao_Impl.getRequiredConverters())
    _map.put(HorseEntryDao::class.java, IRunnerStatsCommentDao_Impl.getRequiredConverters())
    _map.put(SireDamDalteriaDao2::class.java, IDamSireDetailsDao_Impl.getRequiredConverters())
    _map.put(SireDamRankingsDao::class.java, IDamSireStartDao_Impl.getRequiredConverters())
    _map.put(DalteriaDao::class.java, IOffspringStatsDao_Impl.getRequiredConverters())
    _map.put(SireDamDalteriaDao::class.java, IOffspringSummaryDao_Impl.getRequiredConverters())
    // FavoriteRunnerDao is keyed with FavoriteRunnerDaoImpl. The FavoriteRaceBaseDao returned by
    // getSimulcastDao takes FavoriteRaceDaoImpl's list on the next line.
    _map.put(FavoriteRunnerDao::class.java, FavoriteRunnerDaoImpl.getRequiredConverters())
    _map.put(FavoriteRaceBaseDao::class.java, FavoriteRaceDaoImpl.getRequiredConverters())
    _map.put(FavoriteItemDao::class.java, FavoriteDaoImpl.getRequiredConverters())
    // FavoritePersonDao2 supplies the converter list for FavoritePersonDao, the type returned by
    // getProgramDao.
    _map.put(FavoritePersonDao::class.java, FavoritePersonDao2.getRequiredConverters())
    _map.put(CarryoverDao::class.java, CarryoverDao_Impl.getRequiredConverters())
    // RaceDao is keyed to IPicksDao_Impl's converter list.
    _map.put(RaceDao::class.java, IPicksDao_Impl.getRequiredConverters())
    // The map holds one entry per put above, 31 in all, each under a distinct interface class.
    // Iteration order follows HashMap hashing, not insertion order.
    return _map
  }
}
