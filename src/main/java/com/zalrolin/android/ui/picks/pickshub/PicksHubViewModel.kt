package com.zalrolin.android.ui.picks.pickshub

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bets.toDecimal
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.repositories.BetAmountDefaults
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.ui.common.filters.CdiFilterBottomSheetState
import com.zalrolin.android.ui.common.filters.FilterItem
import com.zalrolin.android.ui.common.filters.FilterMapDefaults
import com.zalrolin.android.ui.common.filters.FilterTextState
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
import picks.sortExpertFirst

class PicksHubViewModel(
    private val trackRepo: TrackRepository,
    private val userRepo: UserRepository,
    private val userSettings: UserSettings,
    private val eventManager: EventManager
) : ViewModel(), FilterTextState {

    private val _featureDisabled = MutableStateFlow(false)
    val featureDisabled: StateFlow<Boolean> = _featureDisabled.asStateFlow()

    private val _launchLogin = MutableStateFlow(false)
    val launchLogin: StateFlow<Boolean> = _launchLogin.asStateFlow()

    private val _programAction = MutableStateFlow(ProgramActionState())
    val programAction: StateFlow<ProgramActionState> = _programAction.asStateFlow()

    /**
     * Holds the inactive filter names; changing it re-runs the uiState combine.
     */
    override val selectedFilterIds = MutableStateFlow(userRepo.pendingFilterGroups.inactiveFilterNames())

    private val _filterSheet = MutableStateFlow(
        CdiFilterBottomSheetState(
            showHeaders = false,
            filters = when (userRepo.pendingFilterGroups.isEmpty()) {
                true -> FilterMapDefaults.PICKS.filters
                false -> userRepo.pendingFilterGroups
            }
        )
    )
    val filterSheet: StateFlow<CdiFilterBottomSheetState> = _filterSheet.asStateFlow()

    override val draftValue: String
        get() = _filterSheet.value.filters.activeFilterShortNames().toString()
    /**
     * Captured once at construction from the initial filters; it does not follow later toggles by
     * itself.
     */
    override var appliedValue: String = draftValue

    private val _trackExpanded = MutableStateFlow(mapOf<String, Boolean>())
    val trackExpanded: StateFlow<Map<String, Boolean>> = _trackExpanded.asStateFlow()

    private val _uiState = MutableStateFlow(PicksHubUiState())

    /**
     * Re-subscribes on each login state change; flatMapLatest drops the previous picks stream so
     * only the current login state feeds the UI. Stops collecting five seconds after the last
     * subscriber leaves, and starts in a loading state.
     */
    val uiState: StateFlow<PicksHubUiState> = userRepo.loginState.flatMapLatest { loginState ->
        _launchLogin.value = loginState.isLoggedIn

        // While logged in an empty flow is combined, so this combine emits nothing until the login
        // state changes again.
        combine(
            when (_launchLogin.value) {
                false -> trackRepo.picksWithRacesFlow()
                true -> flowOf<List<PickWithRaceData>>()
            },
            selectedFilterIds
        ) { picks, selectedFilters ->
            val trackWithPicks = if (picks.isEmpty()) emptyMap() else {
                // Picks whose race number is among the inactive filters are dropped; tracks are
                // then ordered by name, each keeping expert picks first.
                picks
                    .filterNot { selectedFilters.contains(it.pickType.raceNumber) }
                    .sortExpertFirst()
                    .groupBy { it.trackName }
                    .toSortedMap(compareBy { it })
            }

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

    override fun toggleFilter(filterItem: FilterItem, headerName: Int) {
        val updated = _filterSheet.value.filters.withToggledFilter(headerName, filterItem.filterName)

        _filterSheet.value = _filterSheet.value.copy(filters = updated)

        // Stores an empty map when every filter is active, so the next start falls back to the
        // defaults.
        userRepo.setPendingFilterGroups(
            when (updated.inactiveFilterNames().isEmpty()) {
                true -> emptyMap()
                false -> updated
            }
        )

        // This updates the state to be collected.
        selectedFilterIds.value = updated.inactiveFilterNames()
    }

    override fun dismissFilterSheet() {
        // The tracking block is passed to applyFilters, which decides when to run it.
        applyFilters {
            eventManager.logEvent(AnalyticsEvent.PicksFilterApplied())
        }

        _filterSheet.value = _filterSheet.value.copy(visible = false)
    }

    fun dismissLaunchLogin() {
        _launchLogin.value = false
    }

    override fun showFilterSheet() {
        startApplyFilter()

        eventManager.logEvent(AnalyticsEvent.PicksHubFilter())

        _filterSheet.value = _filterSheet.value.copy(visible = true)
    }

    fun onPicksCardClick(pick: PickWithRaceData) {
        eventManager.logEvent(AnalyticsEvent.PicksHubTile(pick.picksKey))

        viewModelScope.launch {
            (userSettings.selectedBetTypeFlow().first()?.toDecimal() ?: BetAmountDefaults.get().amount).let { decimal ->
                _programAction.value = _programAction.value.copy(
                    quickBet = pick.toQuickBetJson(BetTypes.EXACTA, decimal, decimal != BetAmountDefaults.get().amount),
                    navigateToProgram = true,
                    brisCode = pick.track.lowercase(),
                    trackType = pick.trackType,
                    raceNumber = pick.raceNumber,
                    trackName = pick.trackName,
                )
            }

        }
    }

    fun toggleTrackExpanded(trackName: String) {
        _trackExpanded.value = _trackExpanded.value.toMutableMap().apply {
            // A track with no entry counts as collapsed, so its first toggle expands it.
            this[trackName] = !(this[trackName] ?: false)
        }
    }

    override fun resetFilters() {
        // Keeps visibility as it is and replaces the filters with a copy from copyFilterMap.
        _filterSheet.value = _filterSheet.value.copy(
            visible = _filterSheet.value.visible,
            filters = _filterSheet.value.filters.copyFilterMap()
        )

        // Clearing the stored groups makes the next start use the default filters.
        userRepo.setPendingFilterGroups(emptyMap())

        applyFilter()
    }

    fun onNavigateToDestination() {
        // Reset
        _programAction.value = ProgramActionState()
    }

    fun onViewInitialized() {
        // Tracks load only when the feature is enabled and the user is logged in.
        if (FeatureToggles.PICKS_HUB.enabled &&
            userRepo.isLoggedIn()
        ) {
            viewModelScope.launch {
                trackRepo.loadTracks()
            }
        }
    }
}
