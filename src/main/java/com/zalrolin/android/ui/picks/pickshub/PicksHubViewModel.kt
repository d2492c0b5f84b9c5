/*
 * Drives the picks hub screen by turning the login state and the open-race picks into a per-track,
 * filtered UI state. The filter sheet, track expansion, login prompt and program navigation are
 * kept as separate state flows. Toggling a filter rewrites the sheet's filter map, stores it in
 * the user repository's pending groups and pushes the inactive names into selectedFilterIds, which
 * re-runs the uiState combine. A card click resolves a bet amount in a coroutine and publishes a
 * ProgramActionState, which onNavigateToDestination must reset after navigating.
 */
package com.zalrolin.android.ui.picks.pickshub

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.betting.setting.getBetAmountForExactaBox
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.repositories.BetAmountRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.UserSettings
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
import com.zalrolin.android.ui.common.filters.withToggledFilter
import com.zalrolin.android.ui.common.state.ProgramActionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.picks.race.PickWithRaceData
import app.picks.race.sortExpertFirst

/**
 * Also implements FilterTextState, supplying the selected ids and the draft and applied values
 * that the imported applyDraft, commit and clearSelection helpers are called against.
 */
class PicksHubViewModel(
    private val trackRepo: TrackRepository,
    private val userRepo: UserRepository,
    private val userSettings: UserSettings,
    private val eventManager: EventManager
) : ViewModel(), FilterTextState {

    /**
     * Set to true only in init, when the picks hub toggle is off, and exposed under the name
     * navigateToHome.
     */
    private val _featureDisabled = MutableStateFlow(false)
    val navigateToHome: StateFlow<Boolean> = _featureDisabled.asStateFlow()

    /**
     * Raised on every logged-out emission of loginState and cleared by onLoginResult.
     */
    private val _launchLogin = MutableStateFlow(false)
    val launchLogin: StateFlow<Boolean> = _launchLogin.asStateFlow()

    private val _programAction = MutableStateFlow(ProgramActionState())
    val programActionState: StateFlow<ProgramActionState> = _programAction.asStateFlow()

    /**
     * Starts as the inactive filter names of the pending groups held by the user repository.
     */
    override val selectedFilterIds = MutableStateFlow(userRepo.pendingFilterGroups.inactiveFilterNames())

    private val _filterSheet = MutableStateFlow(
        CdiFilterBottomSheetState(
            showHeaders = false,
            filters = when (userRepo.pendingFilterGroups.isEmpty()) {
                // An empty pending map is what onFilterItemToggled stores when no filter is
                // inactive, so the PICKS defaults stand in for it.
                true -> FilterMapDefaults.PICKS.filters
                false -> userRepo.pendingFilterGroups
            }
        )
    )
    val filterState: StateFlow<CdiFilterBottomSheetState> = _filterSheet.asStateFlow()

    /**
     * Recomputed on every read from the sheet's current filters, as the string form of the active
     * short names.
     */
    override val draftValue: String
        get() = _filterSheet.value.filters.activeFilterShortNames().toString()
    /**
     * Captures draftValue once at construction and does not follow later sheet changes unless it
     * is reassigned.
     */
    override var appliedValue: String = draftValue

    /**
     * Holds entries only for tracks whose header has been clicked.
     */
    private val _trackExpanded = MutableStateFlow(mapOf<String, Boolean>())
    val trackWithPicks: StateFlow<Map<String, Boolean>> = _trackExpanded.asStateFlow()

    private val _uiState = MutableStateFlow(PicksHubUiState())

    /**
     * flatMapLatest drops the previous combine on each login change, so logging out stops
     * observing open races. The result starts as a loading PicksHubUiState(true) and stays
     * subscribed upstream for 5 seconds after the last collector leaves.
     */
    val uiState: StateFlow<PicksHubUiState> = userRepo.loginState.flatMapLatest { loginState ->
        _launchLogin.value = !loginState.isLoggedIn

        // While logged out an empty flow is combined, so this combine emits nothing until the login
        // state changes again.
        combine(
            when (_launchLogin.value) {
                false -> trackRepo.observeOpenRaces()
                true -> flowOf<List<PickWithRaceData>>()
            },
            selectedFilterIds
        ) { picks, selectedFilters ->
            val trackWithPicks = if (picks.isEmpty()) emptyMap() else {
                // Picks whose type is among the inactive filters are dropped; tracks are
                // then ordered by name, each keeping expert picks first.
                picks
                    .filterNot { selectedFilters.contains(it.pickType.displayNameId) }
                    .sortExpertFirst()
                    .groupBy { it.trackName }
                    .toSortedMap(compareBy { it })
            }

            // loading reads _launchLogin, which is false on the logged-in branch, the only one
            // that emits. The sheet's filters are not observed here, but every toggle also updates
            // selectedFilterIds, which triggers a new emission.
            _uiState.value.copy(
                loading = _launchLogin.value,
                trackWithPicks = trackWithPicks,
                enabledFilters = _filterSheet.value.filters.activeFilterShortNames(),
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PicksHubUiState(true))

    init {
        // If featureDisabled, flag.
        if (!FeatureToggles.PICKS_HUB.enabled) _featureDisabled.value = true
    }

    /**
     * Keeps three copies of the filters in step: the sheet, the repository's pending groups and
     * selectedFilterIds.
     */
    fun onFilterItemToggled(filterItem: FilterItem, headerName: Int) {
        val updated = _filterSheet.value.filters.withToggledFilter(headerName, filterItem.filterName)

        _filterSheet.value = _filterSheet.value.copy(filters = updated)

        userRepo.pendingFilterGroups = (
            when (updated.inactiveFilterNames().isEmpty()) {
                true -> emptyMap()
                false -> updated
            }
        )

        // This updates the state to be collected.
        selectedFilterIds.value = updated.inactiveFilterNames()
    }

    /**
     * The sheet is hidden after commit returns, whatever commit does with the tracking block.
     */
    fun onFilterViewClosed() {
        // The tracking block is passed to commit, which decides when to run it.
        commit {
            eventManager.logEvent(AnalyticsEvent.PicksFilterApplied())
        }

        _filterSheet.value = _filterSheet.value.copy(isVisible = false)
    }

    /**
     * Only clears the flag; the next logged-out emission of loginState raises it again.
     */
    fun onLoginResult() {
        _launchLogin.value = false
    }

    fun onOpenFilterView() {
        applyDraft()

        eventManager.logEvent(AnalyticsEvent.PicksHubFilter())

        _filterSheet.value = _filterSheet.value.copy(isVisible = true)
    }

    fun onPicksCardClick(pick: PickWithRaceData) {
        eventManager.logEvent(AnalyticsEvent.PicksHubTile(pick.picksKey))

        // first() takes only the current default bet type. With no default, the repository's
        // default amount is used. The third argument to toQuickBetJson is true only when the
        // chosen amount differs from that default.
        viewModelScope.launch {
            (userSettings.observeDefaultBetType().first()?.getBetAmountForExactaBox() ?: BetAmountRepository.getInstance().defaultBetAmount).let { decimal ->
                _programAction.value = _programAction.value.copy(
                    quickBet = pick.toQuickBetJson(BetTypes.EXACTA, decimal, decimal != BetAmountRepository.getInstance().defaultBetAmount),
                    navigateToProgram = true,
                    brisCode = pick.track.lowercase(),
                    trackType = pick.trackType,
                    raceNumber = pick.raceNumber,
                    trackName = pick.trackName,
                )
            }

        }
    }

    /**
     * For example, the first click on a track stores false, which collapses it, and the second
     * click stores true.
     */
    fun onPicksTrackHeaderClick(trackName: String) {
        _trackExpanded.value = _trackExpanded.value.toMutableMap().apply {
            // A track with no entry counts as expanded, so its first toggle collapses it.
            this[trackName] = !(this[trackName] ?: true)
        }
    }

    /**
     * Visibility is kept and the filters are replaced with the result of copyFilterMap. Clearing
     * the pending groups means a new view model built after this starts from the PICKS defaults.
     */
    fun onResetFiltersClick() {
        _filterSheet.value = _filterSheet.value.copy(
            isVisible = _filterSheet.value.isVisible,
            filters = _filterSheet.value.filters.copyFilterMap()
        )

        userRepo.pendingFilterGroups = emptyMap()

        clearSelection()
    }

    /**
     * Until this is called, navigateToProgram stays true in programActionState.
     */
    fun onNavigateToDestination() {
        // Reset
        _programAction.value = ProgramActionState()
    }

    /**
     * Each qualifying call starts a new track load; nothing is loaded while logged out or with the
     * feature off.
     */
    fun onViewInitialized() {
        if (FeatureToggles.PICKS_HUB.enabled &&
            userRepo.isLoggedIn()
        ) {
            viewModelScope.launch {
                trackRepo.loadTracks()
            }
        }
    }
}
