package com.zalrolin.android.data.repositories

import app.database.DaoProvider
import app.brinezo.FavoriteEntity
import app.brinezo.asFavoriteItemEntity
import app.brinezo.asFavoriteEntity
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.exceptions.BrineZoException
import com.zalrolin.android.utilities.AppExecutors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.jvm.Throws

/**
 * Network-backed writes go to the API first and then store the response locally, while every
 * observe method reads only from the DAOs as a Flow, so the UI sees new data once the database
 * rows change.
 */
class FavoritesRepository(
    private val cdiApi: ZalroLinApi,
    private val appDatabase: DaoProvider,
    private val appExecutors: AppExecutors
) {

    /**
     * Only CdiNetworkException is converted to BrineZoException; any other exception from the API
     * or the DAOs propagates unchanged.
     */
    @Throws(BrineZoException::class)
    suspend fun addFavoritePerson(favoritePerson: FavoritePerson) {
        try {
            val response = cdiApi.addFavoritePerson(favoritePerson)
            val itemWithRaces = FavoriteItemWithRaces.fromPersonResponse(response)
            // The safe cast gives null when the parsed item is not a FavoritePerson, and a null
            // parse result also gives null, so no item rows are written in either case.
            val person = itemWithRaces?.let { it.favoriteItem as? FavoritePerson }
            // A null parse result yields an empty race list, so the race insert below is skipped.
            val races = itemWithRaces?.races ?: emptyList()

            person?.let {
                // The generic favorite row is written before the person-specific row so both
                // tables hold the same item.
                appDatabase.favoriteItemDao
                    .insertItemForId(it.asFavoriteEntity())
                appDatabase.favoritePersonDao
                    .insertItemForId(person)
            }
            // The non-empty guard avoids a DAO call with nothing to insert; races are stored even
            // when the person itself was not.
            if (races.isNotEmpty()) {
                appDatabase.favoriteRaceBaseDao.insertAllForIds(races)
            }
        } catch (e: CdiNetworkException) {
            // The original exception is kept as the cause, so callers catch one type but can still
            // inspect the network failure.
            throw BrineZoException(e.message, e)
        }
    }

    @Throws(BrineZoException::class)
    suspend fun addFavoriteRunner(favoriteRunner: FavoriteRunner, comment: String) {
        try {
            val response = cdiApi.addFavoriteRunner(favoriteRunner, comment)
            val itemWithRaces = FavoriteItemWithRaces.fromRunnerResponse(response)
            // Same flow as for persons: a parse result that is null or not a FavoriteRunner skips
            // both item inserts.
            val runner = itemWithRaces?.let { it.favoriteItem as? FavoriteRunner }
            val races = itemWithRaces?.races ?: emptyList()

            runner?.let {
                appDatabase.favoriteItemDao
                    .insertItemForId(it.asFavoriteEntity())
                appDatabase.favoriteRunnerDao
                    .insertItemForId(runner)
            }
            if (races.isNotEmpty()) {
                appDatabase.favoriteRaceBaseDao.insertAllForIds(races)
            }
        } catch (e: CdiNetworkException) {
            throw BrineZoException(e.message, e)
        }
    }

    @Throws(BrineZoException::class)
    suspend fun addFavoriteRunners(batchId: String) {
        try {
            val response = cdiApi.getFavoriteRunnersBatch(batchId)
            val itemsWithRaces = FavoriteItemWithRaces.fromRunnerResponses(response)
            // This is a hard cast, so a non-runner item throws ClassCastException, which the catch
            // block does not wrap.
            val runners = itemsWithRaces.map { it.favoriteItem as FavoriteRunner }
            val entities = runners.asFavoriteItemEntity()
            // The races of all runners are merged into one list, e.g. two runners with 2 and 3
            // races give 5 rows.
            val races = itemsWithRaces.flatMap { it.races }

            // Nothing is deleted first, so favorites already stored stay alongside the batch.
            appDatabase.favoriteItemDao.insertAllForIds(entities)
            appDatabase.favoriteRunnerDao.insertAllForIds(runners)
            if (races.isNotEmpty()) {
                appDatabase.favoriteRaceBaseDao.insertAllForIds(races)
            }
        } catch (e: CdiNetworkException) {
            throw BrineZoException(e.message, e)
        }
    }

    /**
     * Network failures surface as CdiNetworkException, not BrineZoException, because this
     * method does not wrap them.
     */
    @Throws(CdiNetworkException::class)
    suspend fun fetchFavoritePersons() {
        // Jockeys and trainers come from one person endpoint, so the replace below clears both
        // types together.
        val jockeyAndTrainer = listOf(FavoriteItemType.JOCKEY, FavoriteItemType.TRAINER)
        // When the toggle is off, no network call is made and local jockey and trainer favorites
        // are only cleared.
        if (FeatureToggles.STABLE_ALERTS.enabled) {
            val map = cdiApi.getFavoritePersons()
            val itemsWithRaces = FavoriteItemWithRaces.fromPersonResponses(map)
            val persons = itemsWithRaces.map { it.favoriteItem as FavoritePerson }
            val entities = persons.asFavoriteItemEntity()
            val races = itemsWithRaces.flatMap { it.races }

            // Deleting before inserting makes this a full replace: persons missing from the
            // response vanish locally.
            appDatabase.favoriteItemDao.deleteFavoritesOfTypes(jockeyAndTrainer)
            appDatabase.favoriteItemDao.insertAllForIds(entities)
            appDatabase.favoritePersonDao.insertAllForIds(persons)
            // Unlike the add methods, races are inserted without an emptiness check.
            appDatabase.favoriteRaceBaseDao.insertAllForIds(races)
        } else {
            appDatabase.favoriteItemDao.deleteFavoritesOfTypes(jockeyAndTrainer)
        }
    }

    @Throws(CdiNetworkException::class)
    suspend fun fetchFavoriteRunners() {
        val runnerOnly = listOf(FavoriteItemType.RUNNER)
        // Mirrors fetchFavoritePersons but limits the delete to runners, so person favorites stay
        // untouched.
        if (FeatureToggles.STABLE_ALERTS.enabled) {
            val list = cdiApi.getFavoriteRunners()
            val itemsWithRaces = FavoriteItemWithRaces.fromRunnerResponses(list)
            val runners = itemsWithRaces.map { it.favoriteItem as FavoriteRunner }
            val entities = runners.asFavoriteItemEntity()
            val races = itemsWithRaces.flatMap { it.races }

            // Runners absent from the server list are dropped locally by this delete.
            appDatabase.favoriteItemDao.deleteFavoritesOfTypes(runnerOnly)
            appDatabase.favoriteItemDao.insertAllForIds(entities)
            appDatabase.favoriteRunnerDao.insertAllForIds(runners)
            appDatabase.favoriteRaceBaseDao.insertAllForIds(races)
        } else {
            appDatabase.favoriteItemDao.deleteFavoritesOfTypes(runnerOnly)
        }
    }

    /**
     * Each key is a stored favorite and each value lists the races attached to it.
     */
    fun observeFavoriteItemMap(): Flow<Map<FavoriteEntity, List<FavoriteItemRace>>> {
        return appDatabase
            .favoriteItemDao
            .observeFavoritesWithAlerts()
    }

    /**
     * Emits null while no favorite matches both the id and the type.
     */
    fun observeFavoriteItem(id: Long, type: FavoriteItemType): Flow<FavoriteEntity?> =
        appDatabase.favoriteItemDao.observeFavorite(id, type)

    fun getFavoriteItemsWithRaces(
        type: FavoriteItemType
    ): Flow<List<FavoriteItemWithRaces>> {
        // As a when expression, this must cover every FavoriteItemType, so adding a constant fails
        // compilation here until a source is given.
        val source = when (type) {
            FavoriteItemType.RUNNER -> observeFavoriteRunners()
            FavoriteItemType.JOCKEY -> appDatabase.favoritePersonDao.observeJockeyFavorites()
            FavoriteItemType.TRAINER -> appDatabase.favoritePersonDao.observeTrainerFavorites()
        }
        // Each map entry becomes one wrapper, e.g. {runnerA=[r1, r2]} becomes
        // [FavoriteItemWithRaces(runnerA, [r1, r2])], in map iteration order.
        return source.map { itemsWithRaces ->
            itemsWithRaces.map { entry ->
                FavoriteItemWithRaces(
                    favoriteItem = entry.key,
                    races = entry.value
                )
            }
        }
    }

    /**
     * Emits null while no person with this id is stored.
     */
    fun observeFavoritePerson(personId: Long): Flow<FavoritePerson?> {
        return appDatabase.favoritePersonDao.observePersonById(personId)
    }

    /**
     * Emits null while no runner with this id is stored.
     */
    fun observeFavoriteRunner(runnerId: Long): Flow<FavoriteRunner?> {
        return appDatabase.favoriteRunnerDao.observeRunnerById(runnerId)
    }

    /**
     * Also serves as the RUNNER source in getFavoriteItemsWithRaces.
     */
    fun observeFavoriteRunners(): Flow<Map<FavoriteRunner, List<FavoriteItemRace>>> {
        return appDatabase.favoriteRunnerDao.observeAll()
    }

    @Throws(BrineZoException::class)
    suspend fun removeFavoriteItem(itemId: Long, itemUUID: String, type: FavoriteItemType) {
        try {
            // The API call is chosen by type and its result is discarded; only its success matters
            // here.
            when (type) {
                FavoriteItemType.RUNNER -> cdiApi.getRunnerNote(itemUUID)
                FavoriteItemType.JOCKEY,
                FavoriteItemType.TRAINER -> cdiApi.getPersonNote(itemUUID)
            }
            // The local update runs only after the network call returns, so a network failure
            // leaves the database unchanged.
            appDatabase.favoriteItemDao.updateItem(
                FavoriteEntity(
                    uuid = itemUUID,
                    id = itemId,
                    type = type
                )
            )
        } catch (e: CdiNetworkException) {
            throw BrineZoException(e.message, e)
        }
    }

    @Throws(BrineZoException::class)
    suspend fun updateFavoriteItem(item: IFavoriteItem, comment: String) {
        try {
            // Used as a statement, so an item that is neither a runner nor a person triggers no
            // network or database call.
            when (item) {
                is FavoriteRunner -> {
                    // The server is updated before the local row, so a failed request never leaves
                    // a local comment the server lacks.
                    cdiApi.addRunnerComment(item.uuid, comment)
                    appDatabase.favoriteRunnerDao.updateComment(item.uuid, comment)
                }
                is FavoritePerson -> {
                    cdiApi.addPersonComment(item.uuid, comment)
                    appDatabase.favoritePersonDao.updateComment(item.uuid, comment)
                }
            }
        } catch (e: CdiNetworkException) {
            throw BrineZoException(e.message, e)
        }
    }

    companion object
}
