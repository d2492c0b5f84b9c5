/*
 * Backs a favorites ("stable") screen for a logged-in user, covering jockeys, trainers and
 * runners, together with its overlays: the comment editor, the remove confirmation, the result
 * info screen, jockey/trainer stats, runner past performances with replay video, the race "see
 * all" page and a snackbar. onViewInitialized must run first. It picks the saved tab, then either
 * follows a running WorkManager job tagged "Favorites" or fetches persons and runners itself
 * before starting the collectors that fill the per-tab lists. Each overlay has its own Compose
 * state holder that is only replaced whole through the set* helpers with copy(), and the replay
 * dialog uses a StateFlow instead. A JwtExpiredException raised on any load path travels back up
 * to onViewInitialized, which clears the loading flag and logs it.
 */
package com.zalrolin.android.ui.brinezo

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import android.app.Application
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.models.LetterCase
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.StatsRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.PreferenceKeys
import com.zalrolin.android.exceptions.DalteriaException
import com.zalrolin.android.exceptions.JwtExpiredException
import com.zalrolin.android.exceptions.BrineZoException
import com.zalrolin.android.features.video.StreamType
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.LoginState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.races.dalteria.enums.HorseStatsSubTabs
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import com.zalrolin.android.ui.races.dalteria.state.StatsTabs
import com.zalrolin.android.ui.brinezo.state.BrineZoResultStatus
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatDate
import com.zalrolin.android.utilities.hasJwtExpired
import com.zalrolin.android.utilities.isFavoriteLoading
import com.zalrolin.android.utilities.parseIsoDate
import com.zalrolin.android.ui.common.forms.state.InputState
import app.dalteria.JockeyTrainerStatsState
import app.dalteria.PpsReplaysScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.galrenor.GalreNorRaceData
import app.brinezo.sortFavoriteItems
import app.brinezo.sortRaces
import app.ui.state.ReplayVideoState
import app.ui.state.BrineZoDialogState
import app.ui.state.BrineZoEditScreenState
import app.ui.state.BrineZoInfoScreenState
import app.ui.state.BrineZoSeeAllState
import app.ui.state.BrineZoTab
import app.ui.state.BrineZoUIState
import com.zalrolin.android.ui.common.Tab
import java.util.UUID

/**
 * The public getters return the current value of each holder, so callers always change state by
 * copying that value and passing it to the matching set* function; changing a getter's result has
 * no effect on its own.
 */
class BrineZoViewModel(
    app: Application,
    internal val trackRepo: TrackRepository,
    private val userRepo: UserRepository,
    internal val favoritesRepo: FavoritesRepository,
    internal val statsRepo: StatsRepository,
    internal val eventManager: EventManager,
    internal val dataStoreManager: DataStoreManager,
    private val videoRepo: VideoRepository,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(app) {


    //region Private Properties

    private val app: Application get() = getApplication()

    /**
     * Holds the tab whose favorites are being collected and starts on RUNNER. collectFavoriteItems
     * switches to a new tab-specific flow every time this value changes.
     */
    private val selectedTabFlow = MutableStateFlow(BrineZoTab(FavoriteItemType.RUNNER))


    /**
     * These mutableStateOf holders are Compose snapshot state, so composables that read the
     * getters below recompose when a set* helper replaces a value.
     */
    private val _dialogState = mutableStateOf(BrineZoDialogState())
    private val _itemDialogState = mutableStateOf(BrineZoEditScreenState())
    private val _alertState = mutableStateOf(BrineZoInfoScreenState())
    private val _statsState = mutableStateOf(JockeyTrainerStatsState())
    private val _runnerStatsState = mutableStateOf(PpsReplaysScreenState())
    private val _snackbarState = mutableStateOf(SnackbarState())
    private val _headerState = mutableStateOf(BrineZoSeeAllState())
    private val _favoritesState = mutableStateOf(
        BrineZoUIState()
    )
    /**
     * The replay dialog state is a StateFlow rather than Compose state, and videoDialogState
     * exposes this same instance.
     */
    private val _videoDialogState = MutableStateFlow(ReplayVideoState())

    /**
     * Shared by the person stats page and the runner PPs page. Only the most recent launch is
     * kept, and resetStatsState and resetRunnerState cancel through it.
     */
    private var fetchJob: Job? = null


    //endregion

    //region Public Properties
    companion object


    val snackBarState: SnackbarState
        get() = _snackbarState.value
    val dialogState: BrineZoDialogState
        get() = _dialogState.value
    val itemDialogState: BrineZoEditScreenState
        get() = _itemDialogState.value
    val alertState: BrineZoInfoScreenState
        get() = _alertState.value
    val statsState: JockeyTrainerStatsState
        get() = _statsState.value
    val runnerStatsState: PpsReplaysScreenState
        get() = _runnerStatsState.value


    /**
     * Passes the repository's login state through as is, so the UI can react to login changes.
     */
    val uiEventFlow: Flow<LoginState> = userRepo.loginState

    val videoDialogState: MutableStateFlow<ReplayVideoState> = _videoDialogState



    val headerState: BrineZoSeeAllState
        get() = _headerState.value
    val favoritesState: BrineZoUIState
        get() = _favoritesState.value

    //endregion

    fun isUserLoggedIn(): Boolean = userRepo.isLoggedIn()

    /**
     * Each check is independent, so a single back press closes every visible overlay, not only the
     * topmost one. The snackbar is hidden in every case.
     */
    fun onBackClick() {
        //region Dismiss item dialog and reset the dialog state
        if (itemDialogState.isVisible) {
            closeItemDialog()
        }
        //endregion

        //region Dismiss header page and reset the header state
        if (headerState.isVisible) {
            resetHeaderState()
        }
        //endregion

        //region Dismiss stats page and reset the stats state
        if (statsState.isVisible) {
            resetStatsState()
        }
        //endregion

        //region Dismiss pps page and reset the pps state
        if (runnerStatsState.isVisible) {
            resetRunnerState()
        }
        //endregion

        //region Reset snackbar state
        setSnackBarState(snackBarState.copy(isVisible = false))
        //endregion
    }

    //region Fetch stable item stats

    private fun handlePersonItemHeaderAction(person: FavoritePerson, isActive: Boolean) {
        // The event is logged before any loading starts, with the person's type, which is jockey
        // or trainer in the callers shown.
        eventManager.logEvent(AnalyticsEvent.BrineZoStats(person.type))

        val personDisplayName = person.displayName
        val personShortenedName = person.shortenedName

        // Opens the stats page at once in a loading state on the key-stats tab, so the page
        // appears before any data arrives.
        setStatsState(
            statsState.copy(
                isVisible = true,
                tabRowState = statsState.tabRowState.copy(selectedTabIndex = StatsTabs.KEY_STATS.ordinal),
                statsLoading = true,
                personDisplayName = personDisplayName,
                personShortenedName = personShortenedName,
                isActive = isActive
            )

        )
        // The load runs in handlePersonItemHeaderActionBody. Keeping the Job lets a back press
        // cancel it.
        fetchJob = viewModelScope.launch {
            handlePersonItemHeaderActionBody(person)
        }
    }

    /**
     * Opens the runner PPs page with the horse, sire and dam sections all loading. The page starts
     * on the HORSE tab and the RECORDS sub-tab.
     */
    private fun handleRunnerItemHeaderAction(runner: FavoriteRunner) {
        eventManager.logEvent(AnalyticsEvent.BrineZoPPs(FavoriteItemType.RUNNER))
        setRunnerStatsState(
            runnerStatsState.copy(
                isVisible = true,
                horseStatsIsLoading = true,
                sireStatsIsLoading = true,
                damStatsIsLoading = true,
                runnerName = runner.runnerName,
                tabRowState = runnerStatsState.tabRowState.copy(
                    selectedTabIndex = RunnerStatsTabs.HORSE.ordinal
                ),
                subTabRowState = runnerStatsState.subTabRowState.copy(
                    selectedTabIndex = HorseStatsSubTabs.RECORDS.ordinal
                )
            )
        )
        fetchJob = viewModelScope.launch {
            // The horse stats are requested for the repository's current race date.
            val raceDate = trackRepo.getRaceDate()
            // Stats stay null when the request fails
            val thoroughbredStats = try {
                statsRepo.fetchThoroughbredStats(
                    horseId = runner.id,
                    raceDate = raceDate
                )
            } catch (e: DalteriaException) {
                // Only DalteriaException is caught; any other exception propagates out of this
                // coroutine.
                eventManager.logException(
                    e,
                    LoggableExceptionTypes.STABLE_ALERTS
                )
                null
            }
            // The horse section stops loading whether the request succeeded or produced null.
            setRunnerStatsState(
                runnerStatsState.copy(horseStatsIsLoading = false, thoroughbredStats = thoroughbredStats)
            )
            // Sire and dam details both start from the same thoroughbredStats and run in parallel.
            // They are launched on viewModelScope instead of as children of fetchJob, so
            // cancelling fetchJob does not stop them once they have started.
            viewModelScope.launch {
                fetchSireDetailsForRunner(thoroughbredStats)
            }
            viewModelScope.launch {
                fetchDamDetailsForRunner(thoroughbredStats)
            }
        }
    }

    /**
     * Clearing videoData along with visibility means the next replay always starts from an empty
     * dialog.
     */
    fun onVideoClosed() {
        _videoDialogState.value = videoDialogState.value.copy(
            isVisible = false,
            videoData = null
        )
    }

    /**
     * Plays a replay of one past performance. The flow goes through guards, a stream lookup, then
     * either a snackbar or a visible dialog holding the stream URL, a title and an optional
     * subtitle.
     */
    fun onVideoReplayClicked(
        pp: GalreNorRaceData,
        runnerName: String
    ) {
        // Logged before the guards, so clicks that get ignored are counted too.
        eventManager.logEvent(AnalyticsEvent.VideoReplayStream("stable_pps_replays"))
        // Ignores taps while a replay is loading or already showing, which stops duplicate stream
        // requests.
        if(videoDialogState.value.isLoading || videoDialogState.value.isVisible){
            return
        }

        // A logged-out user gets no feedback here; the click is simply dropped.
        if(!isUserLoggedIn()){
            return
        }

        // Catch missing required data for replay
        if (pp.ppBrisCode.isBlank() || pp.ppRaceDate.isBlank() || pp.ppRaceNumber < 1) {
            // Shows the same "not found" message that is used when the stream URL comes back
            // blank.
            setSnackBarState(
                snackBarState.copy(
                    message = R.string.video_replay_not_found,
                    isVisible = true
                )
            )
            return
        }

        viewModelScope.launch {
            // Setting isLoading before the suspend call is what makes the guard above reject taps
            // that arrive during the lookup.
            _videoDialogState.value = videoDialogState.value.copy(isLoading = true)

            val videoStreamData = videoRepo.getReplayStreamForTrack(
                brisCode = pp.ppBrisCode,
                trackType = pp.ppTrackType,
                raceNumber = pp.ppRaceNumber,
                raceDate = pp.ppRaceDate
            )

            // Produces a long month-name date such as "March 05, 2024", or null when the ISO date
            // cannot be parsed.
            val date = pp.ppRaceDate.parseIsoDate()?.formatDate("MMMM dd, yyyy")

            val raceDetails = "${pp.ppTrack} - $date"
            // Builds the subtitle. A blank runnerName gives no subtitle. The name "Storm" with
            // program number 5 gives "Storm - 5", and with no program number gives just "Storm".
            val runnerDetails = when {
                runnerName.isBlank() -> null
                pp.ppProgramNumber != null -> "$runnerName - ${pp.ppProgramNumber}"
                else -> runnerName
            }

            // A blank URL is treated as "no replay". All three flags are reset so the guard at the
            // top lets the next tap through.
            if (videoStreamData.streamUrl.isBlank()) {
                setSnackBarState(
                    snackBarState.copy(
                        message = R.string.video_replay_not_found,
                        isVisible = true
                    )
                )
                _videoDialogState.value = videoDialogState.value.copy(
                    isVisible = false,
                    videoData = null,
                    isLoading = false
                )
                return@launch
            }

            _videoDialogState.value = videoDialogState.value.copy(
                isVisible = true,
                videoData = VideoDialogData(
                    streamUrl = videoStreamData.streamUrl,
                    streamType = StreamType.REPLAY,
                    title = raceDetails,
                    subTitle = runnerDetails
                ),
                isLoading = false
            )
        }
    }

    //endregion

    //region Fetch Favorite Items

    private suspend fun fetchFavoriteItems() {
        // withContext waits for both child launches to finish. If either one throws
        // JwtExpiredException, the other is cancelled and the exception leaves this function.
        // Persons and runners are fetched in parallel on the IO dispatcher.
        withContext(Dispatchers.IO) {
            launch { fetchFavoritePersons() }
            launch { fetchFavoriteRunners() }
        }
    }

    /**
     * An unauthorized CdiNetworkException becomes JwtExpiredException, keeping the original as its
     * cause. Any other CdiNetworkException is logged and swallowed. Exceptions of other types are
     * not caught here.
     */
    internal suspend fun fetchFavoritePersons() {
        try {
            favoritesRepo.fetchFavoritePersons()
        } catch (e: CdiNetworkException) {
            if (e.isUnauthorized) {
                throw JwtExpiredException(message = "Jwt is expired!", cause = e)
            }
            eventManager.logException(
                e,
                LoggableExceptionTypes.STABLE_ALERTS
            )
        }
    }

    /**
     * Uses the same error mapping as fetchFavoritePersons, applied to runners.
     */
    internal suspend fun fetchFavoriteRunners() {
        try {
            favoritesRepo.fetchFavoriteRunners()
        } catch (e: CdiNetworkException) {
            if (e.isUnauthorized) {
                throw JwtExpiredException(message = "Jwt is expired!", cause = e)
            }
            eventManager.logException(
                e,
                LoggableExceptionTypes.STABLE_ALERTS
            )
        }
    }

    //endregion

    //region Collect Favorites

    private fun collectFavoriteItems() {
        // flatMapLatest cancels the collection for the previous tab as soon as selectedTabFlow
        // changes. collectLatest likewise drops an unfinished applyFavoriteItemsState when a newer
        // emission arrives.
        viewModelScope.launch {
            selectedTabFlow
                .flatMapLatest { tab -> flow { collectTabFavorites(this, tab) } }
                .collectLatest { applyFavoriteItemsState(it) }
        }
    }

    /**
     * Follows the repository's favorite item map for as long as viewModelScope is alive.
     * collectLatest cancels the handling of an older map when a newer one arrives.
     */
    private fun collectFavoriteEntities() {
        viewModelScope.launch {
            favoritesRepo
                .observeFavoriteItemMap()
                .collectLatest { collectFavoriteEntities(it) }
        }
    }

    /**
     * Returns as soon as any pending batch has been sent and both long-running collectors have
     * been launched; it does not wait for any data.
     */
    private suspend fun collectFavorites() {
        //Send pending favorites runners to Api if any
        savedStateHandle.get<String>("batchId")?.let {
            // The key is cleared only after addFavoriteRunners returns normally. If that call
            // throws, the batchId stays saved and the next call to collectFavorites tries again.
            if (it.isNotBlank()) {
                addFavoriteRunners(it)
                savedStateHandle["batchId"] = null
            }
        }

        //Fetch favorites (Position: after add favorites)
        collectFavoriteItems()
        // Both collectors are started only after the pending batch is sent, so the first lists
        // they observe already include the added runners.
        collectFavoriteEntities()
    }
    //endregion


    //region post-login initialization
    suspend fun onViewInitialized() {
        // Only JwtExpiredException is caught here. It can come from the fetches, from
        // addFavoriteRunners, or from the worker flow, and the handler only clears loading and
        // logs it.
        try {
            if (!isUserLoggedIn()) {
                return
            }

            // When a load is already in progress this returns early.
            if (favoritesState.loading) {
                // The loading flag doubles as a re-entry guard, so a second call made while a load
                // is running does nothing.
                return
            }

            // The tab row lists every FavoriteItemType entry in order, so a tab's index equals its
            // type's ordinal. onFavoriteTypeTabClicked relies on this when it uses ordinals as
            // indices.
            setFavoritesState(
                favoritesState.copy(
                    loading = true,
                    tabRowState = TabRowState(
                        tabs = FavoriteItemType.entries.map { BrineZoTab(it) },
                        selectedTabIndex = savedStateHandle.get<Int>("favoriteTypeOrdinal")
                            ?: favoritesState.tabRowState.selectedTabIndex
                    )
                )
            )

            // Moves the collector to the tab chosen above, which is either the saved ordinal or
            // the one already selected.
            selectedTabFlow.value = favoritesState.tab

            // Clearing the saved ordinal makes it apply only once; later calls keep the current
            // selection.
            savedStateHandle["favoriteTypeOrdinal"] = null


            // When a favorites worker is running, this suspends for as long as the worker flow is
            // being collected.
            loadStableData()

        } catch (e: JwtExpiredException) {
            setFavoritesState(favoritesState.copy(loading = false))
            eventManager.logException(
                e,
                LoggableExceptionTypes.STABLE_ALERTS
            )
        }
    }
    //endregion


    //region Stable Data

    private suspend fun getFavoritesWorker(): WorkInfo? {
        // Reads the WorkInfos tagged "Favorites" with a blocking get() on the IO dispatcher, then
        // returns the first one that is RUNNING. Any failure gives null, which sends
        // loadStableData down the direct-fetch path.
        return try {
            val workers = withContext(Dispatchers.IO) {
                WorkManager.getInstance(app.applicationContext).getWorkInfosByTag("Favorites").get()
            }
            workers.firstOrNull { it.state == WorkInfo.State.RUNNING }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * There are two paths here. If a background favorites worker is running, its progress drives
     * the loading state and collection starts when it finishes. Otherwise both lists are fetched
     * directly, the edit dialog's loading flag is cleared, and collection starts.
     */
    private suspend fun loadStableData() {
        val workInfo = getFavoritesWorker()
        if (workInfo != null) {
            val workId = workInfo.id
            collectFavoritesWorkerFlow(workId)
            return
        }

        fetchFavoriteItems()
        // Clears the loading flag that onSaveClick sets on the edit dialog after a retryable
        // failure.
        if (itemDialogState.isVisible) {
            setItemDialogState(itemDialogState.copy(loading = false))
        }
        collectFavorites()
    }

    internal fun hideSnackBar() {
        if (snackBarState.isVisible) {
            setSnackBarState(snackBarState.copy(isVisible = false))
        }
    }

    /**
     * The LiveData-backed flow does not complete by itself, so this keeps collecting until its
     * coroutine is cancelled or the JwtExpiredException below is thrown.
     */
    private suspend fun collectFavoritesWorkerFlow(workerId: UUID) {
        WorkManager
            .getInstance(app.applicationContext)
            .getWorkInfosByTagLiveData("Favorites")
            .asFlow()
            .collectLatest {
                // Every emission mirrors the worker's loading state onto the list and, if it is
                // open, onto the edit dialog.
                val isLoading = it.isFavoriteLoading()

                setFavoritesState(
                    this@BrineZoViewModel.favoritesState.copy(loading = isLoading)
                )
                if (itemDialogState.isVisible) {
                    setItemDialogState(itemDialogState.copy(loading = isLoading))
                }

                if (!isLoading) {
                    // Once loading has ended, an expired JWT for this worker id turns into
                    // JwtExpiredException, which propagates up to onViewInitialized. Any other
                    // outcome starts collecting favorites.
                    if (it.hasJwtExpired(workerId)) {
                        throw JwtExpiredException(
                            message = "Work manager favorites calls failed, jwt is expired!"
                        )
                    }
                    collectFavorites()
                }
            }
    }


    /**
     * Sends a saved batch of runners and reports the outcome on the info screen. Success shows the
     * success texts with RemoveAddItemSuccess, and an ordinary BrineZoException shows the error
     * texts with Error.
     */
    private suspend fun addFavoriteRunners(batchId: String) {
        try {
            favoritesRepo.addFavoriteRunners(batchId)
            setAlertState(
                alertState.copy(
                    showInfoScreen = true,
                    title = LocalizedString(R.string.stable_alert_success_title, emptyArray()),
                    message = LocalizedString(R.string.stable_alert_success_message, emptyArray()),
                    resultStatus = BrineZoResultStatus.RemoveAddItemSuccess,
                )
            )
        } catch (e: BrineZoException) {
            // A retryable BrineZoException is passed on as JwtExpiredException, so the info screen
            // is not shown and the batchId is not cleared.
            if (e.isRetryable) {
                throw JwtExpiredException(message = "Jwt is expired!", cause = e)
            }
            eventManager.logException(
                e,
                LoggableExceptionTypes.STABLE_ALERTS
            )
            setAlertState(
                alertState.copy(
                    showInfoScreen = true,
                    title = LocalizedString(R.string.stable_alert_error_title, emptyArray()),
                    message = LocalizedString(R.string.stable_alert__error_message, emptyArray()),
                    resultStatus = BrineZoResultStatus.Error,
                )
            )
        }
    }


    /**
     * A missing key returns without touching anything. A stored 0 means no item, so nothing is
     * scrolled, but the key is still cleared.
     */
    internal fun restoreStableItemId() {
        val stableItemId = savedStateHandle.get<Long>("stableItemId") ?: return
        if (stableItemId != 0L) {
            scrollToStableItem(stableItemId = stableItemId)
        }
        savedStateHandle["stableItemId"] = null
    }

    //endregion

    //region onSaveClick

    fun onSaveClick() {
        // Saves the comment from the edit dialog. The dialog closes only after the repository
        // update succeeds.
        viewModelScope.launch {
            try {
                hideSnackBar()
                // A missing item is reported through the same BrineZoException path as a failed
                // API call.
                val item = itemDialogState.item ?: throw BrineZoException(
                    message = "Missing required data for API call!"
                )

                addFavoriteItem(item)
                closeItemDialog()
            } catch (ex: BrineZoException) {
                eventManager.logException(ex)

                // On a retryable failure the lists are emptied and the dialog is kept open in a
                // loading state, and no snackbar is shown. loadStableData or the worker flow later
                // clears that flag.
                if (ex.isRetryable) {
                    setFavoritesState(
                        favoritesState.copy(
                            activeFavoriteItems = emptyList(),
                            nonActiveFavoriteItems = emptyList()
                        )
                    )
                    setItemDialogState(
                        itemDialogState.copy(
                            loading = true
                        )
                    )
                    return@launch
                }

                // Fills the error text with the current tab type's display name in lower case.
                setSnackBarState(
                    snackBarState.copy(
                        isVisible = true,
                        stringResource = LocalizedString(
                            R.string.error_update_property,
                            arrayOf<Any>(
                                LocalizedString(
                                    favoritesState.tab.type.displayName,
                                    emptyArray(),
                                    true,
                                    LetterCase.LOWERCASE
                                )
                            )
                        )
                    )
                )
            }
        }
    }

    //region onSaveClick Util
    private suspend fun addFavoriteItem(favoriteItem: IFavoriteItem) {
        // A blank uuid is rejected before any request is made, and the caller handles it like any
        // other BrineZoException.
        if (favoriteItem.uuid.isBlank()) {
            throw BrineZoException(message = "Missing required data for API call!")
        }

        // The comment is read from the dialog's input state at call time, not passed in by the
        // caller.
        favoritesRepo.updateFavoriteItem(
            favoriteItem,
            itemDialogState.comment.value
        )

    }

    /**
     * Resetting item and comment as well as visibility keeps a stale comment from showing when the
     * dialog next opens.
     */
    private fun closeItemDialog() {
        setItemDialogState(
            itemDialogState.copy(
                isVisible = false,
                item = null,
                loading = false,
                comment = InputState(String.empty())
            )
        )
    }

    //endregion

    //endregion


    //region fun onAlertDialogAction
    fun onAlertDialogAction(action: AlertDialogState.Companion.AlertDialogActions, item: IFavoriteItem) {
        // The dialog is hidden for every action. Only POSITIVE starts removeFavoriteItemAction for
        // the item.
        setDialogState(dialogState.copy(isVisible = false))
        // Confirm deletion
        if (action == AlertDialogState.Companion.AlertDialogActions.POSITIVE) {
            viewModelScope.launch { removeFavoriteItemAction(item) }
        }
    }
    //endregion


    //region State Modification
    fun onInfoScreenDismiss() {
        setAlertState(alertState.copy(showInfoScreen = false))
    }

    //region Reset
    private fun resetRunnerState() {
        // Cancels the horse stats request if it is still running. Sire and dam launches that have
        // already started are not affected, because they are not children of fetchJob.
        fetchJob?.cancel()
        hideSnackBar()
        setRunnerStatsState(
            runnerStatsState.copy(
                isVisible = false,
                runnerName = String.empty(),
                thoroughbredStats = null
            )
        )
    }

    private fun resetHeaderState() {
        setHeaderState(
            headerState.copy(
                isVisible = false,
                displayName = String.empty(),
                races = emptyList()
            )
        )
    }

    private fun resetStatsState() {
        fetchJob?.cancel()
        setStatsState(
            statsState.copy(
                isVisible = false,
                statsLoading = false,
                personDisplayName = String.empty(),
                personShortenedName = String.empty(),
                isActive = false,
                statsYear = String.empty(),
                allStats = emptyList(),
                keyStats = emptyList()
            )
        )
    }

    //endregion

    fun onFavoriteTypeTabClicked(tab: BrineZoTab) {
        eventManager.logEvent(
            AnalyticsEvent.BrineZoTab(tab.type)
        )

        if (tab.type.ordinal == favoritesState.tab.type.ordinal) {
            return
        }
        // loading is set before selectedTabFlow changes, so the list shows loading while the new
        // tab's flow is collected.
        setFavoritesState(
            favoritesState.copy(
                loading = true,
                tabRowState = favoritesState.tabRowState.copy(
                    selectedTabIndex = tab.type.ordinal
                )
            )
        )

        selectedTabFlow.value = tab
    }

    /**
     * Toggles the sort order: ASC becomes DESC, and any other value, including the initial one,
     * becomes ASC. Only the non-active list is re-sorted here.
     */
    fun onSortClick() {
        eventManager.logEvent(AnalyticsEvent.BrineZoSort(favoritesState.tab.type))
        val sortType = favoritesState.manageStableSortType
        val newSortType = when (sortType) {
            SortOrder.ASC -> SortOrder.DESC
            else -> SortOrder.ASC
        }

        setFavoritesState(
            favoritesState.copy(
                nonActiveFavoriteItems = favoritesState.nonActiveFavoriteItems.sortFavoriteItems(
                    newSortType
                ),
                manageStableSortType = newSortType
            )
        )
    }

    /**
     * The UI calls this once it has scrolled, so the same request is not applied again on
     * recomposition.
     */
    fun onScrolledToItem() {
        setFavoritesState(
            favoritesState.copy(
                scrollToItem = null
            )
        )
    }

    fun onFilterTypeClick() {
        eventManager.logEvent(
            AnalyticsEvent.BrineZoSearch(favoritesState.tab.type)
        )
    }

    fun onFilterClick() {
        setFavoritesState(
            favoritesState.copy(
                collapseActiveItemsGroup = !favoritesState.collapseActiveItemsGroup
            )
        )
    }

    /**
     * Opens the remove confirmation for the item and logs a BrineZoRemove event. The dialog title
     * falls back to "From Stable" when the item's display name is blank.
     */
    fun onAddFavoriteClick(item: IFavoriteItem) {
        val type = favoritesState.tab.type
        eventManager.logEvent(
            AnalyticsEvent.BrineZoRemove(type)
        )
        setDialogState(
            dialogState.copy(
                isVisible = true,
                title = LocalizedString(
                    R.string.remove_fav_item_dialog_title,
                    arrayOf<Any>(item.displayName.ifBlank { "From Stable" })
                ),
                text = LocalizedString(R.string.remove_fav_item_dialog_text, emptyArray()),
                item = item,
                positiveButtonText = R.string.remove,
                negativeButtonText = R.string.cancel
            )
        )
    }

    fun onFavoriteItemActive(favoriteItem: IFavoriteItem, isActive: Boolean) {
        // The casts assume the item matches the selected tab: jockey and trainer tabs hold
        // FavoritePerson, the runner tab holds FavoriteRunner. A mismatch throws
        // ClassCastException.
        when (favoritesState.tab.type) {
            FavoriteItemType.JOCKEY,
            FavoriteItemType.TRAINER -> handlePersonItemHeaderAction(
                favoriteItem as FavoritePerson,
                isActive
            )

            FavoriteItemType.RUNNER -> handleRunnerItemHeaderAction(favoriteItem as FavoriteRunner)
        }
    }

    /**
     * Opens the edit dialog pre-filled with the given comment. The snackbar is hidden first so it
     * does not cover the dialog.
     */
    fun onCommentClick(item: IFavoriteItem, comment: String) {
        eventManager.logEvent(AnalyticsEvent.BrineZoEdit(favoritesState.tab.type))
        hideSnackBar()
        setItemDialogState(
            itemDialogState.copy(
                isVisible = true,
                item = item,
                comment = InputState(comment)
            )
        )
    }

    fun onRaceSelected(
        races: List<FavoriteItemRace>,
        displayName: String
    ) {
        // The list must not be empty, because the event type is read from races[0].
        eventManager.logEvent(AnalyticsEvent.BrineZoSeeAll(races[0].type))
        hideSnackBar()
        setHeaderState(
            headerState.copy(
                isVisible = true,
                displayName = displayName,
                races = races
            )
        )
    }

    fun onSnackbarDismissed(result: SnackbarResult) {
        setSnackBarState(
            snackBarState.copy(isVisible = false)
        )
    }

    /**
     * The analytics event reads runnerStatsState after the update, so it names the newly selected
     * tab. It is logged even when the tab did not change.
     */
    fun onRunnerStatsTabClicked(tabIndex: Int) {
        if (tabIndex != runnerStatsState.selectedTab.ordinal) {
            hideSnackBar()
            setRunnerStatsState(
                runnerStatsState.copy(
                    tabRowState = runnerStatsState.tabRowState.copy(
                        selectedTabIndex = tabIndex
                    )
                )
            )
        }
        eventManager.logEvent(
            AnalyticsEvent.DalteriaTab(
                source = "stable_pps_replays",
                tabName = app.getString(runnerStatsState.selectedTab.displayName)
            )
        )
    }

    fun onStatsTabClicked(tab: StatsTabs) {
        if (tab != statsState.statsTab) {
            setStatsState(
                statsState.copy(
                    tabRowState = statsState.tabRowState.copy(selectedTabIndex = tab.ordinal)
                )
            )
        }
    }

    fun onHorseStatsTabClicked(tab: Tab) {
        // Only HorseStatsSubTabs is accepted; any other Tab throws ClassCastException at this
        // cast.
        val horseStatsTab = tab as HorseStatsSubTabs
        if (tab != runnerStatsState.subTabRowState.selectedTab) {
            setRunnerStatsState(
                runnerStatsState.copy(
                    subTabRowState = runnerStatsState.subTabRowState.copy(
                        selectedTabIndex = horseStatsTab.ordinal
                    )
                )
            )
        }
    }

    /**
     * Converts a stable item id into a list index for scrolling. Active items take indices 1 to
     * size, the non-active section starts at size + 3, and with no active items it starts at 1.
     * For example, with 3 active items an active match at index 1 gives 2, and a non-active match
     * at index 0 gives 3 + 2 + 1 = 6. With no active items a non-active match at index 0 gives 1.
     * If no item matches, no scroll is requested.
     */
    fun scrollToStableItem(stableItemId: Long) {
        var scrollToIndex: Int? = null
        var order = 0

        val activeStableItems = favoritesState.activeFavoriteItems
        if (activeStableItems.isNotEmpty()) {
            // Non-active items start after the active section
            order = activeStableItems.size + 2

            val activeSelectedItem =
                activeStableItems.firstOrNull { it.favoriteItem.id == stableItemId }

            if (activeSelectedItem != null) {
                scrollToIndex = activeStableItems.indexOf(activeSelectedItem) + 1
            }
        }

        val nonActiveStableItems = favoritesState.nonActiveFavoriteItems

        // Non-active items are searched only when no active item matched.
        if (scrollToIndex == null && nonActiveStableItems.isNotEmpty()) {
            order = order + 1

            val nonActiveSelectedItem =
                nonActiveStableItems.firstOrNull { it.id == stableItemId }

            if (nonActiveSelectedItem != null) {
                scrollToIndex = nonActiveStableItems.indexOf(nonActiveSelectedItem) + order
            }
        }

        if (scrollToIndex != null) {
            setFavoritesState(
                favoritesState.copy(
                    scrollToItem = scrollToIndex
                )
            )
        }
    }

    //endregion

    //region StableItems && FavoriteItems

    internal fun filterFavoriteItems(favoriteItemsList: List<IFavoriteItem>): List<IFavoriteItem> {
        // The list must not be empty. Person lists, judged by the first element, are sorted by
        // manageStableSortType, and runner lists are returned unchanged.
        val isStableItemsList = favoriteItemsList[0] is FavoritePerson

        return if (isStableItemsList) {
            favoriteItemsList.sortFavoriteItems(favoritesState.manageStableSortType)
        } else {
            favoriteItemsList
        }
    }

    /**
     * The list must not be empty; the first element decides the branch. Person entries are ordered
     * by sortRaces, and each entry's races are then sorted by ascending postTimestamp. Runner
     * entries are returned as they are.
     */
    internal fun sortFavoritePersonRunners(favoriteItemsRacesList: List<FavoriteItemWithRaces>): List<FavoriteItemWithRaces> {
        val itemWithRaces = favoriteItemsRacesList[0]

        if (itemWithRaces.favoriteItem is FavoritePerson) {
            return favoriteItemsRacesList.sortRaces().map { item ->
                item.copy(
                    races = item.races.sortedBy { it.race.postTimestamp }
                )
            }
        }
        return favoriteItemsRacesList
    }


    //endregion

    //region Shorthand Functions

    internal fun setSnackBarState(state: SnackbarState) {
        _snackbarState.value = state
    }

    private fun setDialogState(state: BrineZoDialogState) {
        _dialogState.value = state
    }

    private fun setItemDialogState(state: BrineZoEditScreenState) {
        _itemDialogState.value = state
    }

    internal fun setAlertState(state: BrineZoInfoScreenState) {
        _alertState.value = state
    }

    internal fun setStatsState(state: JockeyTrainerStatsState) {
        _statsState.value = state
    }

    internal fun setRunnerStatsState(state: PpsReplaysScreenState) {
        _runnerStatsState.value = state
    }

    internal fun setHeaderState(state: BrineZoSeeAllState) {
        _headerState.value = state
    }

    internal fun setFavoritesState(state: BrineZoUIState) {
        _favoritesState.value = state
    }

    //endregion

    internal suspend fun isRedDotVisibleForType(
        races: List<FavoriteItemRace>,
        currentRaceDate: String,
        type: FavoriteItemType
    ): Boolean {
        // Runners never show the red dot, so the data store is not read for them.
        if (type == FavoriteItemType.RUNNER) return false

        // Reads the stored race date for the type, taking only the first value the data store
        // emits.
        val cachedRaceDate = when (type) {
            FavoriteItemType.JOCKEY -> dataStoreManager.getString(PreferenceKeys.jockeySearchKey).first()
            FavoriteItemType.TRAINER -> dataStoreManager.getString(PreferenceKeys.trainerSearchKey).first()
            else -> null
        }
        val hasNewRace = races.any { race ->
            race.type === type
        }

        // The dot shows only when a race of this type exists, the stored date differs from
        // currentRaceDate, and the type's tab is not the one selected. For example, jockey races
        // with a stored date of yesterday while the runner tab is selected give true; selecting
        // the jockey tab makes the result false.
        return hasNewRace && cachedRaceDate != currentRaceDate && selectedTabFlow.value.type !== type
    }

}
