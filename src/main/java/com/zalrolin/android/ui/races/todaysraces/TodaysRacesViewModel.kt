/*
 * Builds the state for a races screen by merging observed tracks, the stored sort order and the
 * user's inactive filter names into one RacesScreenState stream, alongside a filter bottom-sheet
 * state, a snackbar state and several boolean flags for the UI. Writing selectedFilterIds restarts
 * the track pipeline through flatMapLatest, and each track emission also adjusts the greyhound
 * filter's visibility in _filterState. Login changes seen in init start collecting WorkManager
 * favorites progress and may raise the tutorial alert flag held in _loading, which
 * confirmTutorialAlert or declineTutorialAlert clear. Filter actions write their result back to
 * userRepository.filterGroups, the same map that seeds the filter state at construction.
 */
package com.zalrolin.android.ui.races.todaysraces

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import android.app.Application
import androidx.annotation.StringRes
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.TrackListItem
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.excludeFilteredTracks
import com.zalrolin.android.data.models.races.hasGreyhoundTracks
import com.zalrolin.android.data.models.races.toFeaturedRaces
import com.zalrolin.android.data.models.sortRaceListItems
import com.zalrolin.android.data.models.sortTrackRaces
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.SessionStore
import com.zalrolin.android.data.store.TodaysRacesSettings
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
import com.zalrolin.android.ui.common.filters.CdiFilterBottomSheetState
import com.zalrolin.android.ui.common.filters.FilterItem
import com.zalrolin.android.ui.common.filters.FilterMapDefaults
import com.zalrolin.android.ui.common.filters.FilterTextState.FilterTextStateHelpers.applyDraft
import com.zalrolin.android.ui.common.filters.FilterTextState.FilterTextStateHelpers.clearSelection
import com.zalrolin.android.ui.common.filters.FilterTextState.FilterTextStateHelpers.commit
import com.zalrolin.android.ui.common.filters.FilterTextState
import com.zalrolin.android.ui.common.filters.activeFilterShortNames
import com.zalrolin.android.ui.common.filters.copyFilterMap
import com.zalrolin.android.ui.common.filters.inactiveFilterNames
import com.zalrolin.android.ui.common.filters.withFilterVisibility
import com.zalrolin.android.ui.common.filters.withToggledFilter
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import inbox.InboxManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import screenstate.RacesScreenState

@ExperimentalCoroutinesApi
class TodaysRacesViewModel(
    app: Application,
    private val trackRepository: TrackRepository,
    private val userRepository: UserRepository,
    private val sortOrderStore: SessionStore,
    private val eventManager: EventManager,
    private val todaysRacesSettings: TodaysRacesSettings,
    private val appTutorialsStore: AppTutorialsStore,
    private val featureToggleRepo: FeatureToggleRepository,
    private val inboxManager: InboxManager
) : AndroidViewModel(app), FilterTextState {

    /**
     * Starts from the saved filterGroups, falling back to FilterMapDefaults.TRACKRACE.filters when
     * the saved map is empty; setTracks and the filter actions replace it by copying.
     */
    private val _filterState: MutableStateFlow<CdiFilterBottomSheetState> =
        MutableStateFlow(
            CdiFilterBottomSheetState(
                filters = userRepository.filterGroups.ifEmpty {
                    FilterMapDefaults.TRACKRACE.filters
                }
            )
        )
    private val filterState = _filterState.asStateFlow()

    private val snackBarState = mutableStateOf(SnackbarState())

    private val _loading = MutableStateFlow(false)
    /**
     * Carries the tutorial first-time alert flag set in onLoginStateChanged, not track loading;
     * uiState has its own loading field.
     */
    val loading = _loading.asStateFlow()

    private val _indicatorVisible = MutableStateFlow(true)
    val indicatorVisible = _indicatorVisible.asStateFlow()

    private val _favoritesUpdating = MutableStateFlow(false)
    val favoritesUpdating = _favoritesUpdating.asStateFlow()

    /**
     * Seeded with the saved groups' inactive names; each new value makes uiState cancel its
     * running combine and rebuild it with the new names.
     */
    override val selectedFilterIds =
        MutableStateFlow(userRepository.filterGroups.inactiveFilterNames())

    /**
     * Read once at construction, so it holds the draftValue text of the filters as they stood
     * then.
     */
    override var appliedValue: String = draftValue

    /**
     * Base copied by every uiState emission, so any field the combine does not set keeps its value
     * from here.
     */
    private val uiStateMutable = MutableStateFlow(
        RacesScreenState()
    )

    /**
     * Each emission of tracks or a non-null sort order rebuilds the screen state.
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, and collectors see loading = true until the first combine result.
     */
    private val uiState: StateFlow<RacesScreenState> = selectedFilterIds.flatMapLatest { filterNames ->
        combine(
            trackRepository.observeTracks(),
            sortOrderStore.sortOrderLiveData().asFlow().filterNotNull()
        ) { tracks, sortOrder ->
            setTracks(tracks)
            // Tracks remaining after excludeFilteredTracks with the current names;
            // combinedGreyhounds is taken from this list, so it is empty when those names remove
            // the greyhound tracks.
            val noGreyhounds: List<CompleteTrack> = tracks.excludeFilteredTracks(filterNames)
            // convert data to display specific data
            uiStateMutable.value.copy(
                raceListsForToday = noGreyhounds.sortTrackRaces(sortOrder),
                raceListsForTomorrow = noGreyhounds.toFeaturedRaces().sortRaceListItems(
                    sortOrder
                ),
                combinedGreyhounds = noGreyhounds.filter { it.track.type == TrackType.Greyhound }.sortTrackRaces(sortOrder),
                loading = false,
                favoritesEnabled = userRepository.isLoggedIn(),
                activeFilters = _filterState.value.filters.activeFilterShortNames()
            )
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = RacesScreenState(loading = true)
    )

    /**
     * The login watcher, the favorites collector and the indicator collector each run in
     * viewModelScope and stop when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            val loginStateLiveData = userRepository.observeLoggedIn()
            var lastLoginState: Boolean? = null
            // Forwards only real changes of login state. For emissions true, true, false: the
            // first stores true and posts nothing, the second matches and is ignored, the third
            // posts false.
            val distinctLoginState = MediatorLiveData<Boolean>()
            // Only forward changes of the login state, skipping the first value
            distinctLoginState.addSource(loginStateLiveData, Observer { loginState: Boolean ->
                if (lastLoginState == null) {
                    lastLoginState = loginState
                }
                if (loginState != lastLoginState) {
                    lastLoginState = loginState
                    distinctLoginState.postValue(loginState)
                }
            })
            // collectLatest drops a still-running handler when a newer login state arrives.
            distinctLoginState.asFlow().collectLatest { isLoggedIn ->
                onLoginStateChanged(isLoggedIn)
            }
        }

        // Started here only when already logged in; otherwise a later login change starts it
        // through onLoginStateChanged.
        if (userRepository.isLoggedIn())
            collectFavoritesWorkInfo()

        collectIndicatorKeyRowState()
    }

    private fun collectFavoritesWorkInfo() {
        viewModelScope.launch {
            val workInfosLiveData =
                WorkManager.getInstance(getApplication<Application>().applicationContext)
                    .getWorkInfosByTagLiveData("Favorites")

            workInfosLiveData.asFlow().collectLatest { workInfos ->
                val workInfo = when {
                    workInfos.isNullOrEmpty() -> null
                    else -> workInfos.find { it.state == WorkInfo.State.RUNNING }
                }
                // A progress of 40 gives true and 100 gives false; a missing key reads as 0 and
                // gives true; no running work gives false.
                _favoritesUpdating.value = workInfo?.progress?.let { data ->
                    val progress = data.getInt(
                        "favoriteTrackProgress",
                        0
                    )
                    progress < 100
                } ?: false
            }
        }
    }

    private fun onLoginStateChanged(isLoggedIn: Boolean) {
        // Checks the repository's current state, not the parameter, which only feeds the alert
        // condition below.
        if (userRepository.isLoggedIn()) {
            collectFavoritesWorkInfo()
            if (!FeatureToggles.HOME_SCREEN.enabled) {
                viewModelScope.launch {
                    userRepository.firstAppRunFlow.collectLatest { userState ->
                        val firstTimeAlert = appTutorialsStore.showAppTutorialFirstTimeAlert.firstOrNull() ?: true
                        // The alert shows only when both tutorial toggles are on, the user state
                        // flag is true, the alert has not been shown and the user is logged in.
                        _loading.value = FeatureToggles.APP_TUTORIALS.enabled &&
                            FeatureToggles.APP_TUTORIALS_MESSAGE.enabled &&
                            userState &&
                            firstTimeAlert &&
                            isLoggedIn
                    }
                }
            }
        }
    }

    /**
     * Storing false makes later reads of showAppTutorialFirstTimeAlert return false, so the alert
     * is not raised again.
     */
    private fun setAppTutorialFirstTimeAlert() {
        viewModelScope.launch {
            appTutorialsStore.setAppTutorialFirstTimeAlert(false)
        }
    }

    /**
     * Runs on every uiState combine emission and shows the greyhound type filter only when the
     * tracks include greyhound tracks. The trailing block clears the selection and empties the
     * saved filterGroups whenever withFilterVisibility runs it.
     */
    private fun setTracks(tracks: List<CompleteTrack>) {
        _filterState.value = _filterState.value.copy(
            filters = _filterState.value.filters.withFilterVisibility(
                header = R.string.filter_selection_type,
                filterName = TrackType.Greyhound.displayNameId,
                isVisible = tracks.hasGreyhoundTracks()
            ) {
                clearSelection()
                userRepository.filterGroups = emptyMap()
            }
        )
    }

    private fun setSnackBarState(state: SnackbarState) {
        snackBarState.value = state
    }

    /**
     * Only the indicator setting reaches _indicatorVisible; the sort order is paired in so that a
     * change in either flow passes distinctUntilChanged.
     */
    fun collectIndicatorKeyRowState() {
        viewModelScope.launch {
            combine(
                todaysRacesSettings.showIndicatorKey(),
                sortOrderStore.sortOrderLiveData().asFlow()
            ) { indicatorSetting, sortOrder ->
                Pair(indicatorSetting, sortOrder)
            }.distinctUntilChanged().collect {
                _indicatorVisible.value = it.first
            }
        }
    }

    fun getUiInboxManager() = inboxManager

    /**
     * Both tutorial answers hide the alert and store that it was shown; they differ only in the
     * logged event.
     */
    fun confirmTutorialAlert() {
        _loading.value = false
        setAppTutorialFirstTimeAlert()
        eventManager.logEvent(AnalyticsEvent.TutorialLetsGo())
    }

    fun declineTutorialAlert() {
        _loading.value = false
        setAppTutorialFirstTimeAlert()
        eventManager.logEvent(AnalyticsEvent.TutorialNoThanks())
    }

    /**
     * After toggling, the full map is saved only if some filter is inactive; with every filter
     * active the saved map becomes empty, so the next construction falls back to the defaults.
     * Writing selectedFilterIds re-filters uiState.
     */
    fun selectFilterItem(filterItem: FilterItem, @StringRes headerName: Int) {
        val filters = filterState.value.filters.withToggledFilter(headerName, filterItem.filterName)
        _filterState.value = filterState.value.copy(filters = filters)
        val filtersToSave = filters.inactiveFilterNames()
        userRepository.filterGroups = filtersToSave.takeUnless {
            it.isEmpty()
        }?.let { filters }.orEmpty()
        selectedFilterIds.value = filtersToSave
    }

    /**
     * commit receives the reset event logging as its block, then the sheet is hidden.
     */
    fun resetFilters() {
        commit {
            eventManager.logEvent(AnalyticsEvent.RaceFilterReset())
        }
        _filterState.value = filterState.value.copy(isVisible = false)
    }

    /**
     * The draft is applied before the sheet is shown.
     */
    fun openFilterDialog() {
        applyDraft()
        eventManager.logEvent(AnalyticsEvent.RaceFilter())
        _filterState.value = filterState.value.copy(isVisible = true)
    }

    /**
     * Replaces the filters with the result of copyFilterMap, empties the saved groups and clears
     * the selection; selectedFilterIds is not written here.
     */
    fun discardFilterChanges() {
        eventManager.logEvent(AnalyticsEvent.RaceFilterApplied())
        _filterState.value =
            filterState.value.copy(filters = filterState.value.filters.copyFilterMap())
        userRepository.filterGroups = emptyMap()
        clearSelection()
    }

    fun openSettings() {
        eventManager.logEvent(AnalyticsEvent.TodaysRacesSearch())
    }

    /**
     * Does nothing when logged out. On failure a snackbar with the default message is shown;
     * network exceptions are not logged, every other exception is logged as PROGRAM.
     */
    fun onToggleFavoriteTrack(track: TrackListItem) {
        if (userRepository.isLoggedIn()) {
            viewModelScope.launch {
                try {
                    trackRepository.toggleFavorite(
                        track
                    )
                } catch (exception: Exception) {
                    if (exception !is CdiNetworkException) {
                        eventManager.logException(exception, LoggableExceptionTypes.PROGRAM)
                    }
                    setSnackBarState(
                        getSnackBarState().copy(
                            message = R.string.snack_bar_message_default,
                            isVisible = true
                        )
                    )
                }
            }
        }
    }

    /**
     * The order is read after toggling, so the event records the new sort order; the sort order
     * LiveData then feeds uiState and the indicator collector.
     */
    fun refreshSortOrder() {
        sortOrderStore.toggleSortOrder()
        eventManager.logEvent(AnalyticsEvent.SortOrder(sortOrderStore.currentSortOrder()))
    }

    /**
     * Only ever writes false, which hides the key through collectIndicatorKeyRowState.
     */
    fun toggleIndicator() {
        viewModelScope.launch {
            todaysRacesSettings.setShowIndicatorKey(false)
        }
    }

    fun getSnackBarState(): SnackbarState {
        return snackBarState.value
    }

    fun getUiState(): StateFlow<RacesScreenState> {
        return uiState
    }

    fun getFilterState(): StateFlow<CdiFilterBottomSheetState> {
        return filterState
    }

    /**
     * Converts the HOME_SCREEN toggle flow to LiveData for observers.
     */
    fun homeScreenFeatureToggle() =
        featureToggleRepo.whenFeatureEnabled(FeatureToggles.HOME_SCREEN).asLiveData()

    // Override FilterTextState members

    override val draftValue: String
        get() = filterState.value.filters.activeFilterShortNames().toString()

    /**
     * The result is ignored, so every dismissal just hides the snackbar.
     */
    fun onSnackbarDismissed(result: SnackbarResult) {
        setSnackBarState(getSnackBarState().copy(isVisible = false))
    }
}
