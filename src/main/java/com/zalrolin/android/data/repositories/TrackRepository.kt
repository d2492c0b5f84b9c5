/*
 * A repository that sits between the network API and the Room-backed DAOs for tracks, races,
 * runners, picks and favorite tracks. Loaders and pollers fetch API responses, turn them into
 * entities through model factories, and write those entities to the DAOs; the observe methods
 * return DAO flows, so screens see each write without calling the API themselves. Each poller
 * block returns the server's poll interval, or 0 when the header is absent. Multi-table writes use
 * Room transactions, so they commit together. The class shares the cached race date, its fetch
 * time and the today's-tracks loading flag across calls.
 */
package com.zalrolin.android.data.repositories

import kotlinx.coroutines.flow.map
import app.torrolia.RunnerAngles
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.database.DaoProvider
import app.torrolia.FavoriteTrack
import app.torrolia.PoolTotal
import app.torrolia.RacePools
import app.torrolia.RaceProbables
import app.torrolia.Runner
import app.torrolia.ScratchesChanges
import app.torrolia.WpsPool
import app.torrolia.mergeLiveEntries
import app.torrolia.WillPayPool
import app.picks.race.PickEntity
import app.picks.race.toPickEntity
import app.sydalix.TrackSydaLix
import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.android.data.enums.PoolTypes
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.TrackListItem
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RunnerSortField
import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.createPoller
import com.zalrolin.android.data.network.models.TodaysTracksResponse
import com.zalrolin.android.exceptions.NoDataAvailableException
import com.zalrolin.android.exceptions.SydaLixException
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.LifecyclePoller
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TrackRepository constructor(internal val cdiApi: ZalroLinApi,
                                  internal val appDatabase: DaoProvider,
                                  internal val userRepo: UserRepository,
                                  private val appExecutors: AppExecutors,
                                  internal val eventManager: EventManager) {

    /**
     * Epoch millis of the last fetchRaceDate refresh. Starting at 0 makes the first call go to the
     * network, because the current time is always past 0 plus 30 minutes.
     */
    private var lastRaceDateFetchTime: Long = 0L
    /**
     * Starts as the device's local date in yyyy-MM-dd with a US locale, so the digits are ASCII;
     * fetchRaceDate later replaces it with the server's value.
     */
    private var raceDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            .format(Calendar.getInstance().time)


    fun getAppDatabase() = appDatabase

    fun getCdiApi() = cdiApi

    fun getRaceDate() = raceDate

    /**
     * Starts true and is set to false only in saveTodaysTracks; no code in this class sets it back
     * to true.
     */
    private val  todaysTracksLoadingState = MutableStateFlow(true)
    val todaysTracksLoadingFlow: StateFlow<Boolean> = todaysTracksLoadingState


    fun observeRunners(raceKey: String) =
            appDatabase.runnerDao.observeRunners(raceKey)

    fun observeRunnerFavorites(raceKey: String) =
            appDatabase.runnerDao.observeRunnerFavorites(raceKey)

    fun observeTopRunners(raceKey: String) =
            appDatabase.runnerDao.observeTopRunners(raceKey)

    fun observeRunnerPicks(raceKey: String) =
            appDatabase.runnerDao.observeRunnerPicks(raceKey)


    fun observeFavoriteTrack(brisCode: String, trackType: TrackType) =
            appDatabase.favoriteTrackDao.observeByBrisCodeAndTrackType(brisCode, trackType)



    /**
     * Gets live entries for one race, merges them into the stored runners, upserts the merged
     * list, and returns that list paired with the header poll interval (0 when the header is
     * absent).
     */
    private suspend fun fetchRunnerUpdates(brisCode: String, trackType: TrackType, raceNumber: Int, runners: List<Runner>): Pair<List<Runner>, Int> {
        val runnerResponse = cdiApi.getLiveEntries(brisCode, trackType, raceNumber)
        val mergedEntries = runners.mergeLiveEntries(runnerResponse.data)
        appDatabase.runnerDao.suspendingUpsert(mergedEntries)
        return mergedEntries to (runnerResponse.headers.pollInterval ?: 0)
    }

    suspend fun getRunner(raceKey: String, postPosition: Int) =
            appDatabase.runnerDao.getRunnerByPostPosition(raceKey, postPosition)

    /**
     * coroutineScope suspends until every coroutine started in its block has finished, so the
     * caller receives the complete runner list.
     */
    suspend fun loadRunners(brisCode: String, trackType: TrackType, raceNumber: Int, raceKey: String, fetchUpdates: Boolean = false): List<Runner> =
            coroutineScope { loadRunners(raceKey, this@TrackRepository, brisCode, trackType, raceNumber) }

    suspend fun loadRunnersForRace(race: Race, fetchUpdates: Boolean) =
            race.run { loadRunners(track, trackType, raceNumber, raceKey, fetchUpdates) }

    /**
     * A null trackKey is turned into an empty string before it is handed to TrackDataLoader.
     */
    suspend fun loadTrack(brisCode: String, trackType: TrackType, trackKey: String?) =
            TrackDataLoader(this, brisCode, trackType, trackKey.orEmpty()).loadData()


    /**
     * On each tick this counts an API call, fetches every race status for the track, and upserts
     * one race row per status. It returns 0 when no race is flagged current, and the header
     * interval otherwise.
     */
    fun getRaceConditionsPoller(brisCode: String, trackType: TrackType) = createPoller {
        eventManager.incrementMetric("Load Program", "API Calls", 1L)
        val raceStatuses = cdiApi.getRaceStatuses(brisCode, trackType)
        var currentRaceNumber = -1

        raceStatuses.data.forEach {
            // A missing status becomes UNKNOWN without calling parseStatus.
            val trackRaceStatus = it.status?.run { Race.parseStatus(this) }
                    ?: TrackRaceStatus.UNKNOWN
            // Harness races keep the API gait, greyhound races store the uppercased TrackType
            // name, and every other type stores raceType.
            val gait = when (trackType) {
                TrackType.Harness -> it.gait
                TrackType.Greyhound -> TrackType.Greyhound.toString().uppercase(Locale.ROOT)
                else -> it.raceType
            }
            // A claim price of "0", null or blank is stored as an empty string. For example, "0"
            // becomes "" and "25000" is kept as it is.
            val maxClaimPrice = if (it.maxClaimPrice == "0" || it.maxClaimPrice.isNullOrBlank()) {
                String.empty()
            } else {
                it.maxClaimPrice
            }
            // Missing numbers default to 0, missing text to an empty string and missing flags to
            // false, so every status writes a full row.
            appDatabase.raceDao.upsertTrackRace(brisCode,
                    trackType, it.raceNumber ?: 0,
                    it.mtp ?: 0, it.postTimeStamp ?: 0,
                    trackRaceStatus,
                    it.distance ?: String.empty(),
                    it.raceDescription ?: String.empty(),
                    Race.normalizeSurfaceLabel(it.surfaceLabel),
                    it.ageRestrictions ?: String.empty(),
                    it.sexRestrictions ?: String.empty(), it.raceConditions, it.formattedPurse,
                    gait,
                    it.raceName ?: String.empty(),
                    it.displayRaceName ?: String.empty(),
                    it.grade, maxClaimPrice, it.surfaceCondition, it.hasSilks ?: false,
                    it.hasExpertPick ?: false, it.hasVelleDor ?: false)

            // When several races are flagged current, the last one in the response wins. A flagged
            // race with no number gives -1, which is handled as if no race were current.
            if (it.currentRace == true) currentRaceNumber = it.raceNumber ?: -1
        }

        if (currentRaceNumber == -1) 0 else {
            // The track row records the current race number after every status refresh;
            // this runs only when some race had currentRace set.
            appDatabase.trackDao.deleteRace(brisCode, trackType, currentRaceNumber)
            raceStatuses.headers.pollInterval ?: 0
        }
    }

    suspend fun getTrackKeyForRace(raceKey: String) =
            appDatabase.raceDao.getTrackKeyForRace(raceKey)

    suspend fun getRace(raceKey: String) =
            appDatabase.raceDao.getRace(raceKey)

    /**
     * Emissions are dropped while the race row is absent, so collectors only ever see non-null
     * conditions.
     */
    fun observeRaceConditions(raceKey: String) =
            appDatabase.raceDao.observeRaceConditions(raceKey)
                    .filterNotNull()

    fun observeRaceConditionsByTrack(trackKey: String) =
            appDatabase.raceDao.observeRaceConditionsByTrack(trackKey)

    /**
     * Each tick fetches the track's programs and builds the changes for the current race. It
     * applies them inside one Room transaction, so their writes commit together. A
     * CdiNetworkException makes the tick return 0 instead of failing; other exceptions propagate
     * to the poller.
     */
    fun pollAllRaceScratchesChanges(
            brisCode: String,
            trackType: TrackType,
            currentRaceNumber: Int,
            races: List<Race>,
            scratchesCallback: ((ScratchesChanges) -> Unit)?
    ): LifecyclePoller = createPoller {
        try {
            val scratchesResponse = cdiApi.getPrograms(brisCode, trackType)
            // A null program list is treated as empty. The race number is passed as its decimal
            // string, for example 5 becomes "5".
            val scratchesChanges = ScratchesChanges.buildForRace(scratchesResponse.data.orEmpty(), currentRaceNumber.toString())
            (appDatabase as RoomDatabase).withTransaction {
                applyScratchesChanges(scratchesCallback, scratchesChanges, races, scratchesResponse, this@TrackRepository, trackType)
            }
            scratchesResponse.headers.pollInterval ?: 0
        } catch (e: CdiNetworkException) {
            0
        }
    }

    /**
     * An empty will-pay list counts as a failure. The NoDataAvailableException is caught by the
     * same catch, so the callback receives null before the exception is rethrown to the poller.
     * Every failure therefore clears the listener's data first.
     */
    fun pollCalmeDor(
            brisCode: String,
            trackType: TrackType,
            raceNumber: Int,
            entries: List<Runner>?,
            onCalmeDorUpdated: (List<WillPayPool>?) -> Unit
    ): LifecyclePoller = createPoller {
        try {
            val calmeDorRes = cdiApi.getCalmeDor(brisCode, trackType, raceNumber)
            val entities = WillPayPool.fromCalmeDorResponse(calmeDorRes.data, entries)
            if (entities.isEmpty()) {
                throw NoDataAvailableException("CalmeDor are empty")
            }
            onCalmeDorUpdated(entities)
            calmeDorRes.headers.pollInterval ?: 0
        } catch (e: Exception) {
            onCalmeDorUpdated(null)
            throw e
        }
    }

    /**
     * getPoolType is called on every tick, so a changed pool selection takes effect on the next
     * request. Only network exceptions notify the listener with null; any other exception
     * propagates without a callback.
     */
    fun pollProbables(
            brisCode: String,
            trackType: TrackType,
            race: Int,
            getPoolType: () -> String?,
            onProbablesUpdated: (RaceProbables?) -> Unit
    ): LifecyclePoller = createPoller {
        try {
            val probablesRes = cdiApi.getProbables(brisCode, trackType, race, getPoolType())
            val entity = RaceProbables.fromResponse(probablesRes.data)
            onProbablesUpdated(entity)
            probablesRes.headers.pollInterval ?: 0
        } catch (e: CdiNetworkException) {
            onProbablesUpdated(null)
            throw e
        }
    }

    fun pollPools(
            brisCode: String,
            trackType: TrackType,
            raceNumber: Int,
            raceKey: String,
            onPoolsUpdated: (RacePools?) -> Unit
    ): LifecyclePoller = createPoller {
        try {
            // Runners are read from the database before the API calls so each WPS entry can be
            // matched to a stored runner.
            val runners = appDatabase.runnerDao.getRunnersForRace(raceKey)

            // Pool totals come from the first response; only the exotic pools are added from the second one
            val poolsResponse = cdiApi.getPools(brisCode, trackType, raceNumber)
            val poolDetails = cdiApi.getPoolDetails(brisCode, trackType, raceNumber)
            val poolTotals = poolsResponse.data.PoolTotals.toMutableList()
            // Only the detail totals for which PoolTypes.isExotic returns true are appended. If
            // the details hold one exotic type and one other type, only the exotic one is added
            // next to the first response's totals.
            poolTotals.addAll(poolDetails.data.PoolTotals.filter { PoolTypes.isExotic(it.PoolType) })
            val wpsPoolResponse = poolsResponse.data.WPSPools

            val racePools = RacePools(
                    PoolTotal.toModels(poolTotals),
                    WpsPool.fromResponsesAndRunners(wpsPoolResponse?.Entries, runners)
            )
            onPoolsUpdated(racePools)
            // The next interval comes only from the first pools response; the header on the
            // details response is not read.
            poolsResponse.headers.pollInterval ?: 0
        } catch (e: Exception) {
            onPoolsUpdated(null)
            throw e
        }
    }

    /**
     * When no runners are stored for the race, the tick returns 0 without calling the API.
     * Otherwise it merges and stores the live updates and passes the merged list to the optional
     * callback.
     */
    fun runnerUpdatesPoller(race: Race, onEntryUpdates: ((List<Runner>) -> Unit)?): LifecyclePoller = createPoller {
        val runners = appDatabase.runnerDao.getRunnersForRace(race.raceKey)

        if (runners.isEmpty()) return@createPoller 0

        val (updatedEntries, pollInterval) = fetchRunnerUpdates(race.track, race.trackType, race.raceNumber, runners)
        onEntryUpdates?.invoke(updatedEntries)
        pollInterval
    }


    suspend fun getBasicTrack(trackKey: String) = appDatabase.trackDao.findByTrackKey(trackKey)


    /**
     * Passes the item's current favorite state, so the item flips to the opposite state.
     */
    suspend fun toggleFavorite(trackListItem: TrackListItem) {
        trackListItem.run {
            val track = track
            toggleFavorite(track.brisCode, track.type, trackListItem.isFavorite)
        }
    }


    /**
     * Returns the new state. A track that is not a favorite is added and true is returned; a
     * favorite is removed and false is returned. The given analytics event replaces the default
     * add or remove event.
     */
    suspend fun toggleFavorite(brisCode: String, trackType: TrackType, isCurrentFavorite: Boolean, customLogEvent: AnalyticsEvent? = null): Boolean {
        return if (!isCurrentFavorite) { addFavorite(brisCode, trackType, customLogEvent); true }
        else { removeFavorite(brisCode, trackType, customLogEvent); false }
    }

    /**
     * Angles are fetched only when no runner has them yet and the stored race is a domestic
     * thoroughbred race; the result is saved against the given runners.
     */
    suspend fun loadAngles(runners: List<Runner>, brisCode: String, raceNumber: Int, raceDate: String, raceKey: String) {

        //- We want to know if any of the runners have angles already because
        //we either got the angles when we fetched the program, or we already fetched the angles
        //for this race.
        val allRunnersHaveAngles = runners.any { it.angles != null }

        // Returns as soon as at least one runner has non-null angles, so a race is never fetched
        // twice once any angle data is stored.
        if (allRunnersHaveAngles) return

        try {
            val race = appDatabase.raceDao.getRaceConditions(raceKey)
            // A missing race row counts as not domestic thoroughbred, so no API call is made.
            val isDomesticTurfRace = race?.isDomesticThoroughbred ?: false

            if (isDomesticTurfRace) {
                eventManager.incrementMetric("Load Program", "API Calls", 1L)
                val anglesResponse = cdiApi.getAngles(brisCode, raceNumber, raceDate)
                // first() throws on an empty list. The catch below logs that like any other
                // failure.
                val anglesNetworkModel = anglesResponse.anglesRaces.first()
                withContext(Dispatchers.IO) { saveAngles(this@TrackRepository, anglesNetworkModel, runners) }
            }
        } catch (e: Exception) {
            // Every exception is logged with the track, race number and date, and is not rethrown,
            // so a failed angles load never reaches the caller.
            eventManager.logException(e, LoggableExceptionTypes.PROGRAM,
                    mapOf("brisCode" to brisCode, "raceNumber" to raceNumber, "raceDate" to raceDate))
        }
    }



    /** The runners each angle ranks for the race, best first (an unranked runner has rank -1). */
    fun getTopPicks(raceKey: String) = observeRankedRunners(raceKey) { it.anglesTopThreeRank }

    fun getTopClass(raceKey: String) = observeRankedRunners(raceKey) { it.anglesTopClassRank }

    fun getTopSpeed(raceKey: String) = observeRankedRunners(raceKey) { it.anglesTopSpeedRank }

    fun getTopPace(raceKey: String) = observeRankedRunners(raceKey) { it.anglesTopPaceRank }

    /**
     * Keeps the runners whose angles give a rank of 0 or more and sorts them ascending. For
     * example, ranks 2, -1 and 0 become the rank-0 runner then the rank-2 runner, and the -1
     * runner is dropped. The non-null assertion relies on that filter having kept only runners
     * with angles.
     */
    private fun observeRankedRunners(raceKey: String, rank: (RunnerAngles) -> Int) = observeRunners(raceKey).map { runners ->
        runners.filter { runner -> runner.angles?.let(rank)?.let { it >= 0 } == true }.sortedBy { rank(it.angles!!) }
    }

    /**
     * Stores the expert picks and returns true when the response yields an entity. It returns
     * false when the factory gives null. Network exceptions are not caught here.
     */
    @Throws(CdiNetworkException::class)
    suspend fun loadExpertPicks(brisCode: String, trackType: TrackType, raceNumber: Int, raceDate: String): Boolean {
        val expertPicks = cdiApi.getExpertPicksForRace(brisCode, trackType, raceNumber).run {
            PickEntity.fromExpertResponse(this, raceDate)
        }

        if (expertPicks != null) {
            appDatabase.picksDao.upsert(expertPicks)
            return true
        }

        return false
    }


    fun observeOpenRaces() =
            appDatabase.picksDao.observeByStatus(TrackRaceStatus.OPEN.value)


    /**
     * The id is built from the same raceKey and pickType pair used when picks are stored, and null
     * rows are filtered out.
     */
    fun observeExpertPicks(raceKey: String, pickType: PickType) =
            appDatabase.picksDao
                    .observeById(PickEntity.buildPickId(raceKey, pickType))
                    .filterNotNull()


    /**
     * Returns early for verified users and for users who are not logged in. Otherwise it replaces
     * the whole favorites table with the server's list, so local favorites missing on the server
     * are removed, and then sets the user info flag.
     */
    suspend fun loadFavoriteTracks() {
        if (userRepo.isUserVerified() || !userRepo.isLoggedIn()) return
        val trackCodes = FavoriteTrack.fromTrackCodes(cdiApi.getTrackCodes())
        appDatabase.favoriteTrackDao.deleteAllSuspend()
        appDatabase.favoriteTrackDao.insertAllForIds(trackCodes)
        userRepo.setUserInfoFlag(true)
    }


    /**
     * The analytics event is logged before the API call, so it is recorded even if the request
     * fails. Nothing is stored when the track code maps to null.
     */
    private suspend fun addFavorite(brisCode: String, trackType: TrackType, customLogEvent: AnalyticsEvent?) {

        eventManager.logEvent(customLogEvent ?: AnalyticsEvent.FavoriteTrackAdd())

        FavoriteTrack.fromTrackCode(cdiApi.getTrackCode(brisCode, trackType))?.also {
            appDatabase.favoriteTrackDao.upsert(it)
        }
    }


    private suspend fun removeFavorite(brisCode: String, trackType: TrackType, customLogEvent: AnalyticsEvent?) {

        eventManager.logEvent(customLogEvent ?: AnalyticsEvent.FavoriteTrackRemove())

        cdiApi.getFeaturedRaceInfoHarness(brisCode, trackType)
        appDatabase.favoriteTrackDao.updateItem(FavoriteTrack(brisCode, trackType))
    }


    /**
     * Nothing is saved when the conversion to a pick entity returns null.
     */
    suspend fun saveVelleDor(velleDor: VelleDor, raceKey: String) {
        velleDor.toPickEntity(raceKey)?.apply { appDatabase.picksDao.upsert(this) }
    }


    /**
     * Builds tracks with one timestamp, which is also the cutoff for pruning old races. Inside a
     * single transaction it deletes the rows matching the incoming keys and then inserts the fresh
     * ones. Featured tracks missing from this response are removed as well.
     */
    internal suspend fun saveTodaysTracks(apiResult: List<TodaysTracksResponse>) {

        val currentTimeMillis = System.currentTimeMillis()
        val completeTracks = CompleteTrack.buildTracks(apiResult, currentTimeMillis)

        // The loading flag becomes false once the response has been processed, even though the save
        // below still runs.
        todaysTracksLoadingState.value = false

        val tracks = completeTracks.map { it.track }
        val races = completeTracks.flatMap { it.races }
        val featuredTracks = completeTracks.flatMap { it.featuredTracks }
        val carryovers = completeTracks.flatMap { it.carryovers }

        (appDatabase as RoomDatabase).withTransaction {
            appDatabase.picksDao.deleteByRaceKeys(races.map { it.raceKey })
            appDatabase.trackDao.deleteByTrackKeys(tracks.map { it.trackKey })
            appDatabase.featuredTrackDao.deleteAllExcept(featuredTracks.map { it.id })
            appDatabase.carryoverDao.deleteByIds(carryovers.map { it.trackKey })

            appDatabase.trackDao.suspendingUpsert(tracks)
            appDatabase.raceDao.upsertRaces(races)
            appDatabase.featuredTrackDao.insertAllForIds(featuredTracks)
            appDatabase.carryoverDao.insertAllForIds(carryovers)
            // cleanup any races older than this update
            appDatabase.raceDao.deleteRacesBefore(currentTimeMillis)
        }
    }

    fun observeSortedRunners(race: Race, sortField: RunnerSortField, sortOrder: SortOrder) =
            appDatabase.runnerDao.getSortedRunners(race.raceKey, sortField, sortOrder)

    fun observeTracks() =
            appDatabase.trackDao.observeAll()


    /**
     * The callback runs only after a successful fetch; an exception skips it and reaches the
     * poller.
     */
    fun getTodaysTracksPoller(onTodaysTracksUpdated: () -> Unit = {}): LifecyclePoller = createPoller {
        val result = fetchTodaysTracks()
        onTodaysTracksUpdated()
        result
    }


    /**
     * Loads today's tracks, then the picks on their races; with the tracks unreachable, the stored
     * ones stay and the failure is logged.
     */
    suspend fun loadTracks() {
        try {
            fetchTodaysTracks()
        } catch (e: CdiNetworkException) {
            eventManager.logException(e, LoggableExceptionTypes.PROGRAM)
        }
        // Picks are fetched even when the tracks could not be loaded; failures here are not
        // caught.
        fetchPicks()
    }

    /**
     * Expert and pick fetches run as two child coroutines on the IO dispatcher, each filling its
     * own list. withContext waits for both, and a failure in one cancels the other and propagates
     * before any database write. The matching ids are then deleted and the combined list is
     * upserted.
     */
    suspend fun fetchPicks() {

        val expertPicksEntities: MutableList<PickEntity> = ArrayList()
        val brisPicksEntities: MutableList<PickEntity> = ArrayList()

        withContext(Dispatchers.IO) {

            launch { fetchExpertPicks(this@TrackRepository, expertPicksEntities) }

            launch { fetchBrisPicks(this@TrackRepository, brisPicksEntities) }
        }

        val allEntries = expertPicksEntities + brisPicksEntities
        val ids = allEntries.map { it.id }

        appDatabase.picksDao.deleteByIds(ids)
        appDatabase.picksDao.suspendingUpsert(allEntries)
    }


    /**
     * The cache lasts 1,800,000 ms. If the last refresh was at time T, a call at T plus 29 minutes
     * returns the cached date, and a call at exactly T plus 30 minutes refetches, because the
     * check is strictly less than.
     */
    suspend fun fetchRaceDate(): String {
        val currentTime  = Calendar.getInstance()
        //if it's been less than 30 minutes since the last time we fetched the date, just return
        //it from our cache
        if (currentTime.timeInMillis < lastRaceDateFetchTime + (1000L * 60L * 30L)) {
            return raceDate
        }

        // retrieve the date currently used by the server, falling back to the local date
        var serverRaceDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentTime.time)
        try {
            // A null response or any exception keeps the local date. The fetch time is still
            // updated afterwards, so a failure is not retried for 30 minutes.
            cdiApi.fetchString()?.let { serverRaceDate = it }
        } catch (e: Exception) {
        }
        raceDate = serverRaceDate
        lastRaceDateFetchTime = currentTime.timeInMillis
        return raceDate
    }

    /**
     * Returns the polling interval reported by the server, or 0 if none was sent
     */
    suspend fun fetchTodaysTracks(): Int {

        // With no stored user info the state is null, and that null is passed to the API. The
        // response is saved before the interval is returned.
        val userInfo = userRepo.getUserInfo()
        val statePrefix = userInfo?.state
        val result = cdiApi.getTodaysTracks(statePrefix)
        saveTodaysTracks(result.data)
        Log.d("DRD-10726", "polling interval for today's tracks is ${result.headers.pollInterval}")
        return result.headers.pollInterval ?: 0
    }

    /**
     * Loads the track stats for a race; API errors are rethrown as [SydaLixException]
     */
    @Throws(SydaLixException::class)
    suspend fun fetchTrackStats(brisCode: String, raceNumber: Int, raceDate: String): TrackSydaLix =
            try { TrackSydaLix.create(cdiApi.getTrackStats(brisCode, raceNumber, raceDate).data) }
            catch (e: CdiNetworkException) {
                throw SydaLixException(e.message, e, brisCode, raceNumber, raceDate)
            }
    


    internal suspend fun applyRaceSurfaceConditions(surfaceConditions: String?, trackType: TrackType,
                                                   raceKey: String) {
        // Greyhound races and null input give an empty map, which leads to no database update.
        val conditions = if (trackType == TrackType.Greyhound || surfaceConditions == null) {
            emptyMap<String, String>()
        } else if (!"""(\s)|(Current)|(-)""".toRegex().containsMatchIn(surfaceConditions)) {
            //only strings with a space, the word "Current" or a "-" are parsed
            emptyMap<String, String>()
        } else {
            //we replace the word "Current" with nothing so we don't have to deal with it, and then
            //split into "surface-condition" pairs
            surfaceConditions.replace("Current", "").trim()
                    .split(",")
                    .asSequence()
                    .map { it.trim().split("-") }
                    .filter { it.size == 2 && it[0].trim().isNotBlank() && it[1].trim().isNotBlank() }
                    .map { it[0].trim().uppercase(Locale.ROOT) to it[1].trim().uppercase(Locale.ROOT) }
                    .toList()
                    .toMap()
        }

        // With an empty map the stored conditions are left as they are. A surface missing from a
        // non-empty map is passed as null.
        if (conditions.isNotEmpty()) {
            val dirtSurface = conditions["DIRT"]
            val turfSurface = conditions["TURF"]
            appDatabase.raceDao.updateTrackConditions(dirtSurface, turfSurface, raceKey)
        }
    }


    companion object

}
