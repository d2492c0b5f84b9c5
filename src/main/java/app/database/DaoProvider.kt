/*
 * Declares, as read-only properties, the DAOs that a holder of a DaoProvider reaches through that
 * one reference. Each member is an abstract val with no default getter, so every implementer must
 * supply all of them, and adding a property here breaks each implementation until it provides one.
 * Declaration order carries no meaning, so members can be grouped or reordered without affecting
 * implementers or callers.
 */
package app.database

import com.zalrolin.android.data.database.daos.AccountTransactionDao
import com.zalrolin.android.data.database.daos.CarryoverDao
import com.zalrolin.android.data.database.daos.IOfferClaimDao
import com.zalrolin.android.data.database.daos.IDriverStatsDao
import com.zalrolin.android.data.database.daos.IDriverDetailsDao
import com.zalrolin.android.data.database.daos.FavoriteItemDao
import com.zalrolin.android.data.database.daos.FavoritePersonDao
import com.zalrolin.android.data.database.daos.FavoriteRaceBaseDao
import com.zalrolin.android.data.database.daos.FavoriteRunnerDao
import com.zalrolin.android.data.database.daos.FeaturedTrackDao
import com.zalrolin.android.data.database.daos.FeatureToggleDao
import com.zalrolin.android.data.database.daos.DalteriaDao
import com.zalrolin.android.data.database.daos.DalteriaStatDao
import com.zalrolin.android.data.database.daos.IRunnerStatsCommentDao
import com.zalrolin.android.data.database.daos.HorseRaceDao
import com.zalrolin.android.data.database.daos.IOffersDao
import com.zalrolin.android.data.database.daos.IRaceDao
import com.zalrolin.android.data.database.daos.IRunnerDao
import com.zalrolin.android.data.database.daos.ITrainerDetailsDao
import com.zalrolin.android.data.database.daos.IJockeyStatsDao
import com.zalrolin.android.data.database.daos.JockeyTrainerStatsDao
import com.zalrolin.android.data.database.daos.IPicksDao
import com.zalrolin.android.data.database.daos.IJockeyDetailsDao
import com.zalrolin.android.data.database.daos.IRunnerStatsDao
import com.zalrolin.android.data.database.daos.SireDamDalteriaDao
import com.zalrolin.android.data.database.daos.IDamSireDetailsDao
import com.zalrolin.android.data.database.daos.SireDamRankingsDao
import com.zalrolin.android.data.database.daos.TrackDao
import com.zalrolin.android.data.database.daos.IFavoriteTrackDao
import com.zalrolin.android.data.database.daos.TrainerStatDao
import com.zalrolin.android.data.database.daos.WorkoutDao

/**
 * Single access point for every DAO. Several entities have two DAOs side by side, and both must
 * stay exposed.
 */
interface DaoProvider {
    /**
     * Like every member, this is only a getter contract: an implementation may return one stored
     * instance or build a new one per read, so callers should not rely on getting the same object
     * twice.
     */
    val accountTransactionDao: AccountTransactionDao
    val carryoverDao: CarryoverDao
    val offerClaimDao: IOfferClaimDao
    val driverStatsDao: IDriverStatsDao
    val driverDetailsDao: IDriverDetailsDao
    val featureToggleDao: FeatureToggleDao
    val featuredTrackDao: FeaturedTrackDao
    val favoriteItemDao: FavoriteItemDao
    val favoritePersonDao: FavoritePersonDao
    val favoriteRaceBaseDao: FavoriteRaceBaseDao
    val favoriteRunnerDao: FavoriteRunnerDao
    val dalteriaDao: DalteriaDao
    val dalteriaStatDao: DalteriaStatDao
    val runnerStatsCommentDao: IRunnerStatsCommentDao
    val horseRaceDao: HorseRaceDao
    val jockeyStatsDao: IJockeyStatsDao
    val trainerDetailsDao: ITrainerDetailsDao
    val jockeyTrainerStatsDao: JockeyTrainerStatsDao
    val offersDao: IOffersDao
    val jockeyDetailsDao: IJockeyDetailsDao
    val raceDao: IRaceDao
    val picksDao: IPicksDao
    val runnerStatsDao: IRunnerStatsDao
    val runnerDao: IRunnerDao
    /**
     * Both sire/dam dalteria DAOs are kept side by side.
     */
    val damSireDetailsDao: IDamSireDetailsDao
    /**
     * Together with damSireDetailsDao and sireDamRankingsDao, this makes three sire/dam members of
     * different types, and implementers must supply each of them separately.
     */
    val sireDamDalteriaDao: SireDamDalteriaDao
    val sireDamRankingsDao: SireDamRankingsDao
    val trackDao: TrackDao
    val favoriteTrackDao: IFavoriteTrackDao
    val trainerStatDao: TrainerStatDao
    val workoutDao: WorkoutDao
}
