/*
 * Drives the home screen by holding flows for the sections, carousel, login, navigation, filter
 * sheet and race overflow sheet, and by turning user events into analytics events and state
 * changes. The section list is fetched once in init; until it arrives uiState mirrors _uiState,
 * and after that each new selectedFilterIds value rebuilds the sections through emitUiState. The
 * carousel restarts on each change of the user's state string, each refresh event and each
 * _viewInitializedState value, fetches offers and carousel items, then hides dismissed ids.
 * Navigation and login requests are flags that the screen clears through onNavigateToDestination
 * and onLoginResult.
 */
package com.zalrolin.android.ui.homescreen

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.analytics.logError
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.video.carousel.CarouselBanner
import app.video.carousel.CarouselItem
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.models.CarryoverData
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.hasGreyhoundTracks
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.OffersRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.BetAmountRepository
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
import com.zalrolin.android.exceptions.HomeScreenException
import com.zalrolin.android.exceptions.OffersException
import com.zalrolin.android.ui.common.NavHeaderActions
import com.zalrolin.android.ui.common.filters.CdiFilterBottomSheetState
import com.zalrolin.android.ui.common.filters.FilterItem
import com.zalrolin.android.ui.common.filters.FilterMapDefaults
import com.zalrolin.android.ui.common.filters.FilterTextState
import com.zalrolin.android.ui.common.filters.FilterTextState.FilterTextStateHelpers.applyDraft
import com.zalrolin.android.ui.common.filters.FilterTextState.FilterTextStateHelpers.clearSelection
import com.zalrolin.android.ui.common.filters.FilterTextState.FilterTextStateHelpers.commit
import com.zalrolin.android.ui.common.filters.activeFilterShortNames
import com.zalrolin.android.ui.common.filters.copyFilterMap
import com.zalrolin.android.ui.common.filters.inactiveFilterNames
import com.zalrolin.android.ui.common.filters.withFilterVisibility
import com.zalrolin.android.ui.common.filters.withToggledFilter
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.homescreen.state.HomeScreenSection
import com.zalrolin.android.ui.homescreen.state.HomeScreenUiState
import com.zalrolin.android.ui.homescreen.state.OverflowItem
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import app.homescreen.state.CarouselUiState
import app.homescreen.state.HomeScreenLoginState
import app.homescreen.state.HomeScreenRace
import app.homescreen.state.OverflowBottomSheetState
import app.homescreen.state.placeholders
import inbox.InboxManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.picks.race.PickWithRaceData
import picks.sortedForDisplay
import com.zalrolin.android.data.models.races.picks.PickType
import java.util.Locale

/**
 * Implements FilterTextState, so the draftValue, appliedValue and selectedFilterIds members below
 * back the applyDraft, commit and clearSelection helpers called from the filter handlers.
 */
class HomeScreenViewModel(
    internal val trackRepo: TrackRepository,
    private val userRepo: UserRepository,
    private val homeRepo: HomeScreenRepository,
    private val offersRepo: OffersRepository,
    private val eventManager: EventManager,
    private val appTutorialsStore: AppTutorialsStore,
    private val userSettings: UserSettings,
    val inboxManager: InboxManager
) : ViewModel(), FilterTextState {

    // Login state of the last carousel load; null forces a reload with placeholders
    private var lastCarouselLoginState: Boolean? = null

    /**
     * Compose state that only this view model writes: onToggleFavorite shows it with a message,
     * while onNavigateToDestination and onSnackbarDismissed hide it.
     */
    var snackBarState: SnackbarState by mutableStateOf(SnackbarState())
        private set

    /**
     * Filled with navigateToProgram = true by navigateToRace, onCarryoverClicked and
     * onPickClicked; onNavigateToDestination resets it to the default so the same navigation is
     * not acted on twice.
     */
    private val _navigationState = MutableStateFlow(ProgramActionState())
    val navigationStateFlow = _navigationState.asStateFlow()
    /**
     * Mirrors the repository's login flag and carries the launchLogin, launchRegistration and
     * offerCode request set by onLoginRequested and cleared by onLoginResult.
     */
    private val _loginState = MutableStateFlow(HomeScreenLoginState())
    val loginStateFlow = _loginState.asStateFlow()

    /**
     * Set to true only when both tutorial toggles are on, the user is logged in, firstAppRunFlow
     * reports eligibility and the store still asks for the first-time alert; either alert answer
     * sets it back to false.
     */
    private val _reloadFavoritesOnReturnState = MutableStateFlow(false)
    val reloadFavoritesOnReturnState = _reloadFavoritesOnReturnState.asStateFlow()
    /**
     * Stays false until getScreenConfiguration has stored the sections; uiState switches its
     * source when this turns true.
     */
    private val _screenConfiguredState = MutableStateFlow(false)
    /**
     * Feeds carouselUiState: a false value makes getCarouselUiStateFlow return an empty flow, so
     * the carousel keeps its last value, and a true value fetches again.
     */
    private val _viewInitializedState = MutableStateFlow(false)
    // True once today's tracks have been loaded (or failed to load) since the view started
    internal val racesLoaded = MutableStateFlow(false)
    /**
     * Ids of carousel items the user dismissed; removeItems hides them, and they are cleared
     * before each fetch and by resetCarousel.
     */
    private val _selectedCarouselItemsState = MutableStateFlow<Set<Int>>(emptySet())

    /**
     * Starts from the TRACKRACE default filter map with the sheet hidden.
     */
    private val _filterBottomSheetState = MutableStateFlow(
        CdiFilterBottomSheetState(
            filters = FilterMapDefaults.TRACKRACE.filters
        )
    )
    val filterBottomSheetStateFlow = _filterBottomSheetState.asStateFlow()
    private val _raceOverflowState = MutableStateFlow(OverflowBottomSheetState())
    val raceOverflowState = _raceOverflowState.asStateFlow()

    /**
     * Replay of one plus the initial emit makes every new collector of refreshEvents get a value
     * at once, so the carousel loads before any pull-to-refresh.
     */
    private val pullRefreshEvents = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

    /**
     * Holds inactiveFilterNames of the filter map after each toggle; uiState restarts section
     * building on every new list, and groupPicks drops picks matching these ids.
     */
    override val selectedFilterIds: MutableStateFlow<List<Int>> = MutableStateFlow(emptyList())

    /**
     * Initialized from draftValue, which reads _filterBottomSheetState; this works because that
     * field is declared above, and Kotlin runs property initializers in declaration order.
     */
    override var appliedValue: String = draftValue

    internal val _uiState = MutableStateFlow(HomeScreenUiState())
    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a quick rotation does not rebuild the sections.
     */
    val uiState: StateFlow<HomeScreenUiState> = _screenConfiguredState
        .flatMapLatest { configured ->
            if (!configured) {
                _uiState
            } else {
                // The section flags are read once the configuration is in.
                val sections = _uiState.value.homeScreenSections

                val isUpcomingRacesEnabled = sections.contains(HomeScreenSection.UPCOMING_RACES)
                val isFeaturedTracksEnabled = sections.contains(HomeScreenSection.FEATURED_TRACKS)
                val isCarryOverEnabled = sections.contains(HomeScreenSection.CARRYOVERS)
                val isFavoriteTracksEnabled = sections.contains(HomeScreenSection.FAVORITE_TRACKS)
                val isFeaturedPicksEnabled = sections.contains(HomeScreenSection.FEATURED_PICKS)

                // Each filter change rebuilds the sections from the stored tracks and picks.
                selectedFilterIds.flatMapLatest { filters ->
                    flow {
                        emitUiState(this@HomeScreenViewModel, filters, isUpcomingRacesEnabled, isFeaturedTracksEnabled,
                            isFavoriteTracksEnabled, isFeaturedPicksEnabled, isCarryOverEnabled)
                    }
                }
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), HomeScreenUiState())

    /**
     * Cached login flag used for the offers and carousel fetches; collectLoginState keeps it
     * current.
     */
    private var isLoggedIn = userRepo.isLoggedIn()

    /**
     * The user info LiveData turned into a flow of the user's state string, null when there is no
     * user info.
     */
    private val userStateFlow: Flow<String?> = userRepo.observeUserInfo()
        .asFlow()
        .map { it?.state }

    /**
     * For each distinct state string this subscribes to refreshEvents; each refresh re-reads
     * _viewInitializedState, each value of that builds a carousel flow, and the result is combined
     * with the dismissed ids. For example, if ids 3 and 7 were dismissed, every later emission
     * lacks those two items until the set is cleared.
     */
    val carouselUiState: StateFlow<CarouselUiState> = userStateFlow
        .distinctUntilChanged()
        .flatMapLatest { state ->
            refreshEvents().flatMapLatest { _viewInitializedState }.flatMapLatest { getCarouselUiStateFlow(it, state) }
                .combine(_selectedCarouselItemsState) { carousel, removedIds ->
                    removeItems(removedIds, carousel)
                }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), CarouselUiState())

    /**
     * With the HOME_SCREEN toggle off, the configuration is never fetched, so uiState keeps
     * mirroring _uiState and login changes are not observed.
     */
    init {
        if (FeatureToggles.HOME_SCREEN.enabled) {
            collectLoginState()

            viewModelScope.launch {
                getScreenConfiguration()
            }
        }
    }

    fun refreshEvents(): Flow<Unit> = pullRefreshEvents

    // Reloads today's tracks and the carousel.
    fun onPullRefresh() {
        // The replayed event restarts the carousel chain; tracks reload separately, and
        // racesLoaded is left as it is.
        pullRefreshEvents.tryEmit(Unit)
        viewModelScope.launch {
            trackRepo.loadTracks()
        }
    }

    private fun removeItems(itemIds: Set<Int>, uiState: CarouselUiState): CarouselUiState {
        return uiState.copy(uiState.items.filter { !itemIds.contains(it.id) })
    }

    private fun setAppTutorialFirstTimeAlert() {
        viewModelScope.launch {
            appTutorialsStore.setAppTutorialFirstTimeAlert(false)
        }
    }

    /**
     * Shows the greyhound filter entry only when the given tracks include greyhound tracks,
     * passing clearSelection as the lambda that withFilterVisibility receives.
     */
    internal fun updateGreyhoundFilter(tracks: List<CompleteTrack>) {
        _filterBottomSheetState.value = _filterBottomSheetState.value.copy(
            filters = _filterBottomSheetState.value.filters.withFilterVisibility(
                2132018409,
                TrackType.Greyhound.displayNameId,
                tracks.hasGreyhoundTracks()
            ) { clearSelection() }
        )
    }

    private suspend fun fetchHomeScreenCarouselItems(state: String?): List<CarouselItem> {
        if (!FeatureToggles.HOME_CAROUSEL.enabled) {
            return emptyList()
        }
        // This check reads the repository's login flag directly, while the fetch below uses the
        // cached isLoggedIn.
        if (userRepo.isLoggedIn() && state.isNullOrBlank()) {
            // We cannot fetch without state if user is logged in.
            return emptyList()
        }

        return try {
            val availableOfferCodes = getAvailableOfferCodes()
            val carouselItems = homeRepo.fetchCarouselItems(isLoggedIn, state)
            filterCarouselItems(carouselItems, availableOfferCodes)
        } catch (exception: OffersException) {
            eventManager.logException(exception, LoggableExceptionTypes.OFFERS)
            lastCarouselLoginState = null
            emptyList()
        } catch (exception: HomeScreenException) {
            eventManager.logError(exception)
            lastCarouselLoginState = null
            emptyList()
        }
    }

    private fun filterCarouselItems(
        carouselItems: List<CarouselItem>,
        availableOfferCodes: List<String>
    ): List<CarouselItem> {
        // A banner with a non-empty code is kept only if an available offer code matches it
        // ignoring case; other items are always kept. The cap of 20 applies before sorting, so
        // with 25 survivors the first 20 in fetch order are kept and then ordered by their order
        // field.
        return carouselItems
            .filter { item ->
                if (item is CarouselBanner && item.code.isNotEmpty()) {
                    availableOfferCodes.any { it.equals(item.code, ignoreCase = true) }
                } else true
            }
            .take(20)
            .sortedWith(compareBy { it.order })
    }

    @Throws(OffersException::class)
    private suspend fun getAvailableOfferCodes(): List<String> {
        // Offers are fetched first, then the first emission of Available offers is read; if the
        // flow ends without emitting, the result is an empty list.
        offersRepo.fetchOffers(isLoggedIn)
        val offers = offersRepo.observeOffers(listOf(OfferStatus.Available))
            .distinctUntilChanged()
            .firstOrNull()
        return offers?.map { it.offer.offerCode } ?: emptyList()
    }

    /**
     * Returns an empty flow when fetching is off or the carousel toggle is disabled, so nothing
     * new is emitted downstream.
     */
    private fun getCarouselUiStateFlow(fetchItems: Boolean, state: String?): Flow<CarouselUiState> {
        return if (fetchItems && FeatureToggles.HOME_CAROUSEL.enabled) {
            flow {
                // only show carousel placeholders on signin/out or while there are no items
                if (isLoggedIn != lastCarouselLoginState || carouselUiState.value.items.isEmpty()) {
                    emit(CarouselUiState(placeholders))
                    lastCarouselLoginState = isLoggedIn
                }
                // Cleared before the fetch so ids dismissed from an earlier list do not hide items
                // in the new one.
                _selectedCarouselItemsState.value = emptySet()
                val carouselItems = fetchHomeScreenCarouselItems(state)
                emit(CarouselUiState(carouselItems))
            }
        } else {
            flowOf()
        }
    }

    private fun collectLoginState() {
        // Set synchronously so the screen sees the current login flag before the observer's first
        // value.
        _loginState.value = _loginState.value.copy(isLoggedIn = userRepo.isLoggedIn())

        // Capture and react to changes in login state
        viewModelScope.launch {
            userRepo
                .observeLoggedIn()
                .asFlow()
                .distinctUntilChanged()
                .collectLatest { loggedIn ->
                    isLoggedIn = loggedIn
                    _loginState.value = _loginState.value.copy(isLoggedIn = loggedIn)
                    if (loggedIn) viewModelScope.launch {
                        userRepo.firstAppRunFlow.collectLatest { isEligible ->
                            val shouldShowTuts = appTutorialsStore.showAppTutorialFirstTimeAlert.first()

                            _reloadFavoritesOnReturnState.value = FeatureToggles.APP_TUTORIALS.enabled
                                    && FeatureToggles.APP_TUTORIALS_MESSAGE.enabled
                                    && isEligible
                                    && shouldShowTuts
                        }
                    }
                }
        }
    }

    private suspend fun getScreenConfiguration() {
        // The sections must be written before the flag, because uiState reads
        // _uiState.value.homeScreenSections at the moment the flag turns true.
        _uiState.value = _uiState.value.copy(
            homeScreenSections = homeRepo.fetchScreenConfiguration()
        )
        _screenConfiguredState.value = true
    }

    // Drops picks matching a selected filter, groups them by track (max 15 tracks, 2 picks each)
    internal fun groupPicks(
        picks: List<PickWithRaceData>,
        filterNames: List<Int>
    ): Map<String, List<PickWithRaceData>> {
        // A pick is dropped if any id equals its track type's displayNameId; one of the two fixed
        // ids drops expert picks and the other drops every non-expert pick.
        val filteredPicks = if (filterNames.isNotEmpty()) {
            picks.filter { pick ->
                filterNames.none { filter ->
                    filter == pick.trackType.displayNameId ||
                        (filter == 2132018407 && pick.pickType == PickType.EXPERT) ||
                        (filter == 2132018405 && pick.pickType != PickType.EXPERT)
                }
            }
        } else {
            picks
        }

        // groupBy keeps first-seen track order, so the first 15 track names win; each track keeps
        // its first two picks before sortedForDisplay, e.g. picks A, B, C for one track become a
        // sorted A and B.
        return filteredPicks
            .groupBy { it.trackName }
            .entries
            .take(15)
            .associate { it.key to it.value }
            .mapValues { it.value.take(2).sortedForDisplay() }
    }

    private fun hideRaceOverflow() {
        _raceOverflowState.value = _raceOverflowState.value.copy(isVisible = false)
    }

    /**
     * A "pools" section logs the pools event, "raceDetails" logs the details event, and null or
     * any other value logs the races event.
     */
    private fun logRaceNavigation(race: HomeScreenRace, navigationToSection: String?) {
        eventManager.logEvent(
            when (navigationToSection) {
                "pools" ->
                    AnalyticsEvent.HomeOverflowPools()
                "raceDetails" ->
                    AnalyticsEvent.HomeOverflowDetails()
                else ->
                    AnalyticsEvent.HomeOverflowRaces()
            }
        )
    }

    fun onRaceClicked(race: HomeScreenRace, section: HomeScreenSection) {
        // Carryover and featured-pick tiles are ignored here; onCarryoverClicked and onPickClicked
        // handle those.
        if (section != HomeScreenSection.CARRYOVERS && section != HomeScreenSection.FEATURED_PICKS) {
            eventManager.logEvent(AnalyticsEvent.HomepageTile(section.eventOriginName))
            navigateToRace(race)
        }
    }

    fun onClearFiltersClicked() {
        eventManager.logEvent(AnalyticsEvent.HomepageReset())
        // Replaces the filter map with the result of copyFilterMap, then clears the selection
        // through the FilterTextState helper.
        _filterBottomSheetState.value = _filterBottomSheetState.value.copy(
            filters = _filterBottomSheetState.value.filters.copyFilterMap()
        )
        clearSelection()
    }

    fun onHomeScreenViewed() {
        eventManager.logEvent(AnalyticsEvent.HomeScreenViewed())
    }

    fun onSectionHeaderClicked(section: HomeScreenSection) {
        // Carryover headers log nothing.
        if (section == HomeScreenSection.CARRYOVERS) {
            return
        }
        eventManager.logEvent(AnalyticsEvent.HomepageSeeAll(section.eventOriginName))
    }

    fun onCarouselScrolled() {
        eventManager.logEvent(AnalyticsEvent.HomeCarouselScrolled())
    }

    fun onToggleFavorite(item: HomeScreenRace) {
        // Does nothing for logged-out users; whether the track is currently a favorite is read
        // from the latest uiState.
        if (userRepo.isLoggedIn()) {
            viewModelScope.launch {
                try {
                    trackRepo.toggleFavorite(
                        item.brisCode,
                        item.trackType,
                        uiState.value.favoriteTracks.contains(item),
                        AnalyticsEvent.HomeOverflowFav()
                    )
                } catch (e: Exception) {
                    // Network errors show the snackbar without being logged; every other exception
                    // is logged under PROGRAM and also shows the snackbar.
                    if (e !is CdiNetworkException) {
                        eventManager.logException(e, LoggableExceptionTypes.PROGRAM)
                    }
                    snackBarState = snackBarState.copy(message = 2132017624, isVisible = true)
                }
            }
        }
    }

    fun onRaceOverflowClicked(race: HomeScreenRace) {
        eventManager.logEvent(AnalyticsEvent.HomepageOverflow())
        val value = _raceOverflowState.value
        // The title is built from the track name and mtpPosition, and the items depend on whether
        // the race is already a favorite.
        val title = LocalizedString(2132018215, arrayOf(race.trackName, race.mtpPosition))
        val items = OverflowItem.getOtherItems(uiState.value.favoriteTracks.contains(race))
            .filterNot { it.isAuthRequired && !userRepo.isLoggedIn() }
        _raceOverflowState.value = value.copy(
            isVisible = true,
            title = title,
            items = items,
            race = race
        )
    }

    /**
     * Recomputed on every read from the sheet's current filters, so it reflects unapplied toggles.
     */
    override val draftValue: String get() {
        return _filterBottomSheetState.value.filters.activeFilterShortNames().toString()
    }

    fun onCarouselItemClicked(item: CarouselItem) {
        if (item !is CarouselBanner) {
            eventManager.logEvent(AnalyticsEvent.HomepageCarouselTile(item.typeString))
        }
    }

    fun onAppTutorialAlertAccepted() {
        _reloadFavoritesOnReturnState.value = false
        setAppTutorialFirstTimeAlert()
        eventManager.logEvent(AnalyticsEvent.TutorialLetsGo())
    }

    fun onAppTutorialAlertDismissed() {
        _reloadFavoritesOnReturnState.value = false
        setAppTutorialFirstTimeAlert()
        eventManager.logEvent(AnalyticsEvent.TutorialNoThanks())
    }

    fun onLoginResult(resultCode: Int?) {
        // Clears the launch flags for any result code, so a later onLoginRequested can launch
        // again.
        _loginState.value = _loginState.value.copy(
            launchLogin = false,
            launchRegistration = false,
            offerCode = null
        )
    }

    fun onCarryoverClicked(carryover: CarryoverData) {
        eventManager.logEvent(AnalyticsEvent.HomepageTile(HomeScreenSection.CARRYOVERS.eventOriginName))
        // brisCode is lowercased with Locale.ROOT so the result does not depend on the device
        // language.
        _navigationState.value = _navigationState.value.copy(
            quickBet = carryover.toQuickBetJson(),
            navigateToProgram = true,
            brisCode = carryover.brisCode.lowercase(Locale.ROOT),
            trackType = carryover.trackType,
            raceNumber = carryover.raceNumber,
            trackName = carryover.trackName
        )
    }

    fun onFilterItemClicked(filterItem: FilterItem, headerName: Int) {
        // Applying the inactive names right away makes the sections rebuild while the sheet is
        // still open, not only when it closes.
        val filters = _filterBottomSheetState.value.filters.withToggledFilter(headerName, filterItem.filterName)
        _filterBottomSheetState.value = _filterBottomSheetState.value.copy(filters = filters)
        selectedFilterIds.value = filters.inactiveFilterNames()
    }

    fun onBottomSheetClosed() {
        // The filter sheet takes precedence, and only one sheet is closed per call.
        if (_filterBottomSheetState.value.isVisible) {
            onFilterSheetDismissed()
        } else if (_raceOverflowState.value.isVisible) {
            hideRaceOverflow()
        }
    }

    fun onNavigateToDestination() {
        _navigationState.value = ProgramActionState()
        snackBarState = snackBarState.copy(isVisible = false)
    }

    fun onSnackbarDismissed(result: SnackbarResult) {
        snackBarState = snackBarState.copy(isVisible = false)
    }

    fun onViewInitialized() {
        _viewInitializedState.value = false

        // Tracks load in a coroutine, and racesLoaded turns true once loadTracks returns; nothing
        // here sets it back to false.
        viewModelScope.launch {
            trackRepo.loadTracks()
            racesLoaded.value = true
        }

        _viewInitializedState.value = true
    }

    fun onFilterSheetDismissed() {
        // Commits the draft, logging the applied-filter event through the lambda, and then hides
        // the sheet.
        commit { eventManager.logEvent(AnalyticsEvent.HomepageFilterApplied()) }
        _filterBottomSheetState.value = _filterBottomSheetState.value.copy(isVisible = false)
    }

    fun resetCarousel() {
        // Sets the flag to false so no new carousel fetch starts, and empties the dismissed ids.
        _viewInitializedState.value = false
        _selectedCarouselItemsState.value = emptySet()
    }

    fun onCarouselItemDismissed(itemId: Int) {
        // Adding an id that is already present changes nothing, since the state is a set.
        _selectedCarouselItemsState.value = _selectedCarouselItemsState.value + setOf(itemId)
    }

    fun onLoginRequested(action: NavHeaderActions = NavHeaderActions.LOGIN, offerCode: String? = null) {
        // Ignored while a login launch is still pending, so repeated taps do not stack requests.
        if (_loginState.value.launchLogin) {
            return
        }
        // Only a REGISTER action sets launchRegistration; the offer code is passed along with the
        // request.
        _loginState.value = _loginState.value.copy(
            launchLogin = true,
            launchRegistration = action == NavHeaderActions.REGISTER,
            offerCode = offerCode
        )
    }

    fun navigateToRace(race: HomeScreenRace, navigationToSection: String? = null) {
        logRaceNavigation(race, navigationToSection)
        // The race number comes from mtpPosition, and the analytics event is logged before the
        // navigation state changes.
        _navigationState.value = _navigationState.value.copy(
            navigateToProgram = true,
            brisCode = race.brisCode.lowercase(Locale.ROOT),
            trackType = race.trackType,
            raceNumber = race.mtpPosition,
            trackName = race.trackName,
            navigationToSection = navigationToSection
        )
    }

    fun onFilterClicked() {
        // The draft is applied before the sheet opens so the sheet shows the current filter
        // choices.
        applyDraft()
        eventManager.logEvent(AnalyticsEvent.HomepageFilter())
        _filterBottomSheetState.value = _filterBottomSheetState.value.copy(isVisible = true)
    }

    fun onPickClicked(pick: PickWithRaceData) {
        eventManager.logEvent(AnalyticsEvent.HomepageTile(pick.picksKey))
        viewModelScope.launch {
            // Uses the user's default bet type amount, or the repository default when none is
            // stored; the flag passed on is true only when the amount differs from that default,
            // so with no stored setting it is false. The bet type is always EXACTA.
            val amount = userSettings.observeDefaultBetType().firstOrNull()?.betAmount
                ?: BetAmountRepository.getInstance().defaultBetAmount
            _navigationState.value = _navigationState.value.copy(
                quickBet = pick.toQuickBetJson(
                    BetTypes.EXACTA,
                    amount,
                    amount != BetAmountRepository.getInstance().defaultBetAmount
                ),
                navigateToProgram = true,
                brisCode = pick.track.lowercase(Locale.ROOT),
                trackType = pick.trackType,
                raceNumber = pick.raceNumber,
                trackName = pick.trackName
            )
        }
    }

    companion object
}
