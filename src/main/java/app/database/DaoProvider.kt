package app.database

import com.zalrolin.android.data.database.daos.AccountTransactionDao
import com.zalrolin.android.data.database.daos.CarryoverDao
import com.zalrolin.android.data.database.daos.ClearAllDao
import com.zalrolin.android.data.database.daos.DriverStatTypeDao
import com.zalrolin.android.data.database.daos.DriverStatsDao
import com.zalrolin.android.data.database.daos.FavoriteItemDao
import com.zalrolin.android.data.database.daos.FavoritePersonDao
import com.zalrolin.android.data.database.daos.FavoriteRaceBaseDao
import com.zalrolin.android.data.database.daos.FavoriteRunnerDao
import com.zalrolin.android.data.database.daos.FeaturedTrackDao
import com.zalrolin.android.data.database.daos.FeatureToggleDao
import com.zalrolin.android.data.database.daos.DalteriaDao
import com.zalrolin.android.data.database.daos.DalteriaStatDao
import com.zalrolin.android.data.database.daos.HorseEntryDao
import com.zalrolin.android.data.database.daos.HorseRaceDao
import com.zalrolin.android.data.database.daos.IOffersDao
import com.zalrolin.android.data.database.daos.IRaceDao
import com.zalrolin.android.data.database.daos.IRunnerDao
import com.zalrolin.android.data.database.daos.JockeyStatDao
import com.zalrolin.android.data.database.daos.IJockeyStatsDao
import com.zalrolin.android.data.database.daos.JockeyTrainerStatsDao
import com.zalrolin.android.data.database.daos.RaceDao
import com.zalrolin.android.data.database.daos.IJockeyDetailsDao
import com.zalrolin.android.data.database.daos.RaceDateDao
import com.zalrolin.android.data.database.daos.SireDamDalteriaDao
import com.zalrolin.android.data.database.daos.IDamSireDetailsDao
import com.zalrolin.android.data.database.daos.SireDamRankingsDao
import com.zalrolin.android.data.database.daos.TrackDao
import com.zalrolin.android.data.database.daos.TrackRaceDao
import com.zalrolin.android.data.database.daos.TrainerStatDao
import com.zalrolin.android.data.database.daos.WorkoutDao

/**
 * Single access point for every DAO. Several entities have two DAOs side by side, and both must
 * stay exposed.
 */
interface DaoProvider {
    val accountTransactionDao: AccountTransactionDao
    val carryoverDao: CarryoverDao
    val clearAllDao: ClearAllDao
    val driverStatTypeDao: DriverStatTypeDao
    val driverStatsDao: DriverStatsDao
    val featureToggleDao: FeatureToggleDao
    val featuredTrackDao: FeaturedTrackDao
    val favoriteItemDao: FavoriteItemDao
    val favoritePersonDao: FavoritePersonDao
    val favoriteRaceBaseDao: FavoriteRaceBaseDao
    val favoriteRunnerDao: FavoriteRunnerDao
    val dalteriaDao: DalteriaDao
    val dalteriaStatDao: DalteriaStatDao
    val horseEntryDao: HorseEntryDao
    val horseRaceDao: HorseRaceDao
    /**
     * Both jockey stat DAOs are kept; neither replaces the other in this interface.
     */
    val jockeyStatsDao: IJockeyStatsDao
    val jockeyStatDao: JockeyStatDao
    val jockeyTrainerStatsDao: JockeyTrainerStatsDao
    /**
     * Typed by the IOffersDao interface rather than a concrete class.
     */
    val offersDao: IOffersDao
    val jockeyDetailsDao: IJockeyDetailsDao
    /**
     * raceDao is typed by the IRaceDao interface, while raceTableDao exposes the concrete RaceDao;
     * they are distinct members, not aliases.
     */
    val raceDao: IRaceDao
    /**
     * Named raceTableDao so it does not clash with raceDao, which already takes the plain name.
     */
    val raceTableDao: RaceDao
    val raceDateDao: RaceDateDao
    /**
     * Typed by the IRunnerDao interface rather than a concrete class.
     */
    val runnerDao: IRunnerDao
    /**
     * Both sire/dam dalteria DAOs are kept side by side.
     */
    val damSireDetailsDao: IDamSireDetailsDao
    val sireDamDalteriaDao: SireDamDalteriaDao
    val sireDamRankingsDao: SireDamRankingsDao
    val trackDao: TrackDao
    val trackRaceDao: TrackRaceDao
    val trainerStatDao: TrainerStatDao
    val workoutDao: WorkoutDao
}
