/*
 * Drives a race program screen: it loads a race by key, polls its entries and results, and
 * publishes every part of the screen through its own StateFlow. baseRaceStateFlow holds the race
 * that was opened, and visibleRaceStateFlow holds the race whose runners are shown, which can be a
 * later leg reached by an offset. Collectors started in init combine these races with the wager
 * from wagerRepo, the sort info, the race conditions and the program settings, then copy the
 * results into the runner list, wager bar, picks and angles states. onViewInitialized must set the
 * base race before either poller is read and before onRaceActive can continue, because both wait
 * on or throw without it. Most user actions write to the wager repository or the settings store
 * and let those collectors update the UI state, rather than editing it directly.
 */
package com.zalrolin.android.features.races.program.race

import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.melvotec.state.CreateMelvoTecActionState
import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.models.BrisPicksWithRunners
import com.zalrolin.android.data.models.ExpertPicks
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.PicksModel
import com.zalrolin.android.data.models.melvotec.MelvoTecCreationNavData
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.data.models.races.RunnerSortField
import com.zalrolin.android.data.models.races.SaddleClothRunner
import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.BetType
import com.zalrolin.android.data.models.races.wagering.ExoticWager
import com.zalrolin.android.data.models.races.wagering.SelectedRunner
import com.zalrolin.android.data.models.races.wagering.Wager
import com.zalrolin.android.data.models.races.wagering.displayColumnCount
import com.zalrolin.android.data.models.races.wagering.boxModifier
import com.zalrolin.android.data.models.races.wagering.getPositionsForProgramNumber
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.EcomProductRepo
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.RaceResultsRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.data.store.ProgramSettings
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.exceptions.RaceResultsException
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.UIState
import com.zalrolin.android.features.races.dalteria.EcommProductError
import com.zalrolin.android.features.races.program.race.state.AngleItem
import com.zalrolin.android.features.races.program.race.state.AngleTypes
import com.zalrolin.android.features.races.program.race.state.AnglesState
import com.zalrolin.android.features.races.program.race.state.BetBuilderState
import com.zalrolin.android.features.races.program.race.state.CheckBoxHeader
import com.zalrolin.android.features.races.program.race.state.ColumnNames
import com.zalrolin.android.features.races.program.race.state.ProgramViewsState
import com.zalrolin.android.features.races.program.race.state.RunnerColumn
import com.zalrolin.android.features.races.program.race.state.RunnersListState
import com.zalrolin.android.features.races.program.race.state.WagerBarState
import com.zalrolin.android.features.races.program.race.state.removeSelection
import com.zalrolin.android.features.races.program.race.state.setSelection
import com.zalrolin.android.features.video.StreamType
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.picks.PicksState
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.LifecyclePoller
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatAmountString
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.wagerutils.enums.WagerTypes
import racedetails.RaceDetailsNavState
import ecomm.EcommProductState
import app.torrolia.Runner
import app.torrolia.resetRunners
import app.torrolia.getEntryNumbersForRunner
import app.torrolia.hasAnyWagers
import app.torrolia.hasMultipleEligibleRunners
import app.torrolia.toWagerSelection
import app.torrolia.applyFavorites
import app.torrolia.filterFavorites
import app.brinezo.runnerIds
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.picks.race.PickEntity
import picks.toBrisPicksWithRunners
import picks.toExpertPicks
import program.RaceRepository
import m8.RaceResultsDetailState
import app.betting.setting.BetTypeSetting
import video.WatchVideoState

/**
 * Every state is kept in a MutableStateFlow and updated by read-copy-write of its current value,
 * so writers that interleave within one coroutine step see each other's changes, and the last copy
 * of a field wins.
 */
class RaceViewModel(
    internal val trackRepo: TrackRepository,
    private val raceRepository: RaceRepository,
    internal val favoritesRepo: FavoritesRepository,
    internal val wagerRepo: WagerRepository,
    internal val userRepo: UserRepository,
    internal val fundingRepo: FundingRepository,
    internal val eventManager: EventManager,
    private val programSettings: com.zalrolin.android.data.store.ProgramSettings,
    private val raceResultsRepository: RaceResultsRepository,
    private val ecommProductRepo: EcomProductRepo,
    private val validatorUtil: FormValidator,
    private val melvoTecRepo: MelvoTecRepository,
    private val userSettings: UserSettings,
    private val featureToggleRepo: FeatureToggleRepository
): ViewModel() {

    /**
     * Built on first access from whatever base race is set at that moment, so it must not be read
     * before baseRaceStateFlow is non-null. Every runner update it delivers goes to
     * wagerRepo.updateRunners together with that race's number, and a later change of base race
     * does not retarget it.
     */
    private val entriesPoller: LifecyclePoller by lazy {
        val race = baseRaceStateFlow.value
            ?: throw IllegalStateException("Race not loaded. Can't create entries poller.")
        trackRepo.runnerUpdatesPoller(race) { runners ->
            wagerRepo.updateRunners(runners, race.raceNumber)
        }
    }

    /**
     * Like entriesPoller, this needs the base race when first read. Creating it also launches
     * fetchResultCharts once, so the chart product is fetched only the first time the poller is
     * accessed.
     */
    private val resultsPoller: LifecyclePoller by lazy {
        val race = baseRaceStateFlow.value
            ?: throw IllegalStateException("Race not loaded. Can't create results poller.")
        viewModelScope.launch {
            fetchResultCharts(race.track, race.trackType, race.raceNumber, race.raceDate)
        }
        // Each poll replaces raceResults in the results state, and a null result sets
        // errorOccurred. The charts button needs both the SHOW_CHART_LINK toggle and at least one
        // WPS payout, so results whose wpsPayouts list is empty give showChartsButton = false.
        raceResultsRepository.raceResultsPoller(race.track, race.trackType, race.raceDate, race.raceNumber) { results ->
            val showChartLink =
                FeatureToggles.SHOW_CHART_LINK.enabled && results?.wpsPayouts?.any() == true
            _resultsState.value = resultsState.value.copy(
                errorOccurred = results == null,
                raceResults = results,
                showStableIndicator = FeatureToggles.STABLE_ALERTS.enabled,
                showChartsButton = showChartLink
            )
        }
    }

    /**
     * These flags keep at most one picks fetch going per type while it is pending or after it has
     * succeeded. They go back to false when a fetch fails or returns nothing, so a later call
     * tries again.
     */
    private var fetchedBrisPicks = false
    private var fetchedExpertPicks = false

    /**
     * Filled once, asynchronously, by initUserDefaultWagerState, and only when BET_SETTINGS is
     * enabled. While it is null, every getAmountForBetType lookup below yields a null bet amount.
     */
    private var userDefaultWagerState: BetTypeSetting? = null

    /**
     * Null until loadRace succeeds in onViewInitialized. Several collectors use filterNotNull on
     * it, so they stay idle until then.
     */
    private val baseRaceStateFlow = MutableStateFlow<Race?>(null)
    /**
     * Starts in loading with no data. It is filled only by updateVisibleRaceState, or given an
     * error when initialization fails.
     */
    private val visibleRaceStateFlow = MutableStateFlow(UIState<Race>(loading = true))

    internal val _raceDetailsNavState = MutableStateFlow(RaceDetailsNavState())
    private val raceDetailsNavState = _raceDetailsNavState.asStateFlow()

    private val _programViewsState = MutableStateFlow(ProgramViewsState())
    private val programViewsState = _programViewsState.asStateFlow()

    internal val _wagerBarState = MutableStateFlow(WagerBarState())
    private val wagerBarState = _wagerBarState.asStateFlow()

    internal val _runnersListState = MutableStateFlow(RunnersListState())
    internal val runnersListState = _runnersListState.asStateFlow()

    internal val _betBuilderState = MutableStateFlow(BetBuilderState())
    private val betBuilderState = _betBuilderState.asStateFlow()

    internal val _wagerSubmitState = MutableStateFlow(WagerSubmitState())
    private val wagerSubmitState = _wagerSubmitState.asStateFlow()

    private val _raceConditionsState = MutableStateFlow<RaceConditions?>(null)
    internal val raceConditionsState = _raceConditionsState.asStateFlow()

    internal val _anglesState = MutableStateFlow(AnglesState())
    private val anglesState = _anglesState.asStateFlow()

    internal val _resultsState = MutableStateFlow(RaceResultsDetailState())
    internal val resultsState = _resultsState.asStateFlow()

    /**
     * Not wrapped with asStateFlow, and getWatchVideoState hands out this mutable flow, so callers
     * outside this class can write it as well.
     */
    private val _watchVideoState = MutableStateFlow(WatchVideoState())
    private val watchVideoState = _watchVideoState

    /**
     * Exposed mutably through getLaunchLoginState. onResultChartsClick sets it to true to ask for
     * a login, and onRaceResultsLoginClosed puts it back to false.
     */
    private val _launchLoginState = MutableStateFlow(ConsumableValue(false))
    private val launchLoginState = _launchLoginState

    private val _ecommProductState = MutableStateFlow(EcommProductState())
    private val ecommProductState = _ecommProductState.asStateFlow()

    /**
     * Holds a one-shot action: a login request or navigation data for creation. onActivityClosed
     * replaces it with a fresh default after it has been consumed.
     */
    private val _createMelvoTecActionState = MutableStateFlow(ConsumableValue(
        CreateMelvoTecActionState()))
    private val createMelvoTecActionState = _createMelvoTecActionState.asStateFlow()

    /**
     * The snackbar is given ::onSnackbarDismissed, so any way of closing it calls back here and
     * hides it.
     */
    private val _snackBarState =
        MutableStateFlow(SnackbarState(onSnackbarClosed = ::onSnackbarDismissed))
    private val snackBarState = _snackBarState.asStateFlow()

    /**
     * Compose state rather than a flow. Only code in this module can reassign it, and the picks
     * collector and onPicksClicked change only isVisible and picksSelected here.
     */
    var picksState by mutableStateOf(PicksState())
        internal set

    // Re-evaluated whenever the visible race, the runners or the race conditions change.
    private val hasPicks: Flow<Boolean> = combine(
        visibleRaceStateFlow.mapNotNull { it.data },
        _runnersListState,
        _raceConditionsState.filterNotNull()
    ) { race, state, conditions ->
        HasPicksTriple()(race, state, conditions)
    }.flatMapLatest { triple ->
        flow { emitHasPicks(this, this@RaceViewModel, triple) }.map { it as Boolean }
    }

    /**
     * The collectors start before any race is loaded. Those keyed on the base or visible race wait
     * until onViewInitialized and updateVisibleRaceState supply one, so the order of these
     * launches does not matter. The last three calls launch their own coroutines, and
     * checkIfBlockedState launches one only when MELVOTEC_CREATE is enabled.
     */
    init {
        viewModelScope.launch { collectRaceConditions() }
        viewModelScope.launch { collectRunners() }
        viewModelScope.launch { collectWager() }
        viewModelScope.launch { collectAngles() }
        viewModelScope.launch { collectFavoriteRunners() }
        viewModelScope.launch { initUserDefaultWagerState() }
        collectToggleButtonsState()
        collectMelvoTecEnabledState()
        checkIfBlockedState()
    }

    /**
     * When the user is logged out, the && short-circuits and isStateBlocked is never called, so
     * isBlockedState is false. Otherwise the user's state is passed in, falling back to
     * String.empty() when the user info or its state is null.
     */
    private fun checkIfBlockedState() {
        if(FeatureToggles.MELVOTEC_CREATE.enabled) {
            viewModelScope.launch {
                // Both are read before the state, so the copy does not undo what changed while they
                // were fetched.
                val isBlockedState = isUserLoggedIn() && melvoTecRepo.isStateBlocked(
                    userRepo.getUserInfo()?.state ?: String.empty()
                )
                val createMelvoTecEnabled = isCreateMelvoTecEnabled()
                _betBuilderState.value = _betBuilderState.value.copy(
                    isBlockedState = isBlockedState,
                    createMelvoTecEnabled = createMelvoTecEnabled
                )
            }
        }
    }

    /**
     * Returns the wager only when a race is given and the wager's track, trackType and raceNumber
     * all match it. For example, a stored wager for race 5 while race 6 is the base race yields
     * null, so a wager from another race is never treated as the current one.
     */
    private fun checkWager(race: Race?, wager: Wager?): Wager? =
        if (race != null && wager?.run { track == race.track && trackType == race.trackType && raceNumber == race.raceNumber } == true) {
            wager
        } else {
            null
        }

    /**
     * flatMapLatest cancels the angles flow of the previous base race as soon as a new one
     * arrives, and distinctUntilChanged keeps equal states from being re-emitted to the UI.
     */
    private suspend fun collectAngles() {
        baseRaceStateFlow.filterNotNull().flatMapLatest { race ->
            flow { AnglesFlatMapLatest(this@RaceViewModel)(this, race) }
        }.distinctUntilChanged().collect { newState ->
            _anglesState.value = newState
        }
    }

    /**
     * A null value from the user setting counts as enabled, because only an explicit false turns
     * the feature off. This field is also written by checkIfBlockedState, and whichever of the two
     * writes last decides the value.
     */
    private fun collectMelvoTecEnabledState() {
        viewModelScope.launch {
            combine(
                userSettings.observeMelvoTecCreate(),
                featureToggleRepo.whenFeatureEnabled(FeatureToggles.MELVOTEC_CREATE)
            ) { isSharingEnabled, isFeatureToggleEnabled ->
                isSharingEnabled != false && isFeatureToggleEnabled
            }.collectLatest { isEnabled ->
                _betBuilderState.value = _betBuilderState.value.copy(createMelvoTecEnabled = isEnabled)
            }
        }
    }

    /**
     * Each login-state change restarts the inner flow, which emits pairs of also-rans and runners.
     * An empty list in either half is skipped, so it never clears what is already shown. If there
     * are no raceResults yet, the ?.copy leaves them null and the also-rans are dropped.
     */
    private suspend fun collectFavoriteRunners() {
        userRepo.observeLoggedIn().asFlow().flatMapLatest { favorites ->
            flow { FavoriteRunnersFlatMapLatest(this@RaceViewModel)(this, favorites) }
        }.collectLatest { (newAlsoRans, newRunners) ->
            if(newAlsoRans.isNotEmpty()) {
                val currentState = _resultsState.value
                _resultsState.value = currentState.copy(raceResults = resultsState.value.raceResults
                    ?.copy(alsoRans = newAlsoRans))
            }

            if(newRunners.isNotEmpty()) {
                _runnersListState.value = _runnersListState.value.copy(runners = newRunners)
            }
        }
    }

    /**
     * take(1) ties the conditions to the first base race only. A later change of base race does
     * not switch to another race key. Null and repeated conditions are dropped before they reach
     * the state.
     */
    private suspend fun collectRaceConditions() {
        baseRaceStateFlow.filterNotNull()
            .take(1)
            .flatMapLatest { race ->
                trackRepo.observeRaceConditions(race.raceKey)
            }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { conditions ->
                _raceConditionsState.value = conditions
            }
    }

    /**
     * The runner query restarts when the visible race changes or when sortInfo changes.
     * distinctUntilChanged on sortInfo is needed because this collector itself writes
     * _runnersListState, and without it each write would restart the query. Every emitted list is
     * marked against the current wager before it is stored.
     */
    private suspend fun collectRunners() {
        combine(
            visibleRaceStateFlow.map { it.data }.filterNotNull(),
            _runnersListState.map { it.sortInfo }.distinctUntilChanged()
        ) { race, sortInfo ->
            race to sortInfo
        }.flatMapLatest { (race, sortInfo) ->
            trackRepo.observeSortedRunners(race, sortInfo.sortField, sortInfo.sortOrder)
        }.distinctUntilChanged().collect { runners ->
            val updatedRunners = setRunnerSelections(runners.orEmpty(), getCurrentWager())
            // With no current wager there are no column header checkboxes, so the list is empty.
            val newHeaders = getCurrentWager()?.let { getHeaderCheckboxes(updatedRunners, it) } ?: emptyList()

            // The program view's showComments is written first because getShowCommentsData, called
            // in the next copy, reads it back.
            _programViewsState.value = _programViewsState.value.copy(showComments =
            isCommentsEnabled(_programViewsState.value.selectedProgramView, updatedRunners.hasAnyWagers()))

            // checkBoxHeaders were computed from updatedRunners, so the headers and the selection
            // marks always describe the same list.
            _runnersListState.value = _runnersListState.value.copy(
                showComments = getShowCommentsData(),
                runners = updatedRunners,
                checkBoxHeaders = newHeaders
            )
        }
    }

    /**
     * Each setting collector writes the select flag to the program views state before it derives
     * the runner list flag, because getShowTrendsData and getShowCommentsData read that flag.
     */
    private fun collectToggleButtonsState() {
        // Listen for changes in the "show trends" setting.
        viewModelScope.launch {
            // The two writes below must stay in this order: getShowTrendsData reads the
            // selectTrends value set in the line just above.
            programSettings.trendsSelected().distinctUntilChanged().collect { selected ->
                _programViewsState.value = _programViewsState.value.copy(selectTrends = selected)
                _runnersListState.value = _runnersListState.value.copy(showTrends = getShowTrendsData())
            }
        }

        // Listen for changes in the "show comments" setting.
        viewModelScope.launch {
            programSettings.commentsSelected().distinctUntilChanged().collect { selected ->
                _programViewsState.value = _programViewsState.value.copy(selectComments = selected)
                _runnersListState.value = _runnersListState.value.copy(showComments = getShowCommentsData())
            }
        }

        // Listen for changes in the "show picks" setting.
        viewModelScope.launch {
            // Picks show only when the race has picks and the user has picks selected. For
            // example, a user who selected picks on a race without picks gets showPicks false and
            // isVisible false, while selectPicks stays true.
            combine(hasPicks, programSettings.picksSelected()) { picksAvailable, selected ->
                picksAvailable to selected
            }.distinctUntilChanged().collect { (picksAvailable, selected) ->
                _programViewsState.value = _programViewsState.value.copy(
                    showPicks = picksAvailable,
                    selectPicks = selected
                )
                picksState = picksState.copy(isVisible = picksAvailable && selected)
            }
        }
    }

    /**
     * The wager passes through only while the base race is OPEN and the wager matches it. In every
     * other case null is sent, and distinctUntilChanged drops repeats before CollectWagerCollector
     * receives them.
     */
    private suspend fun collectWager() {
        combine(baseRaceStateFlow, wagerRepo.getWagerFlow()) { race, wager ->
            if (race?.raceStatus == TrackRaceStatus.OPEN) {
                checkWager(race, wager)
            } else {
                null
            }
        }.distinctUntilChanged().collect(CollectWagerCollector(this))
    }

    /**
     * A null product disables the charts button and clears the stored product. Only
     * CdiNetworkException is caught, and other exceptions propagate to the calling coroutine.
     */
    internal suspend fun fetchResultCharts(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        raceDate: String
    ) {
        try {
            val product = ecommProductRepo.fetchResultsChartProduct(brisCode, trackType, raceNumber, raceDate)
            _resultsState.value = _resultsState.value.copy(
                enableResultsChartsButton = product != null
            )
            _ecommProductState.value = _ecommProductState.value.copy(product = product)
        } catch (e: CdiNetworkException) {
            val networkResponse = e.error.networkResponse
            // A 204 status, or an error without a network response, is not logged. Any other
            // status, for example 404, is reported as a RaceResultsException.
            if (networkResponse != null && networkResponse.statusCode != 204) {
                eventManager.logException(
                    RaceResultsException(raceDate, brisCode, trackType, raceNumber, cause = e),
                    LoggableExceptionTypes.RACE_RESULTS
                )
            }
        }
    }

    /**
     * Returns null when the conditions lack this kind of picks or the RESULTS view is selected.
     * Otherwise the result is built from brisPicksData as passed in. When no picks are held yet, a
     * background fetch is also launched, and it stores the picks in trackRepo instead of returning
     * them here.
     */
    internal suspend fun getBrisPicks(
        race: Race,
        brisPicksData: PickEntity?,
        runners: List<Runner>
    ): BrisPicksWithRunners? {
        if (!getRaceHasBrisPicks()) {
            return null
        } else if (picksState.brisPicks == null && !fetchedBrisPicks) {
            viewModelScope.launch {
                fetchedBrisPicks = true

                // A null result resets fetchedBrisPicks so that a later call fetches again, and a
                // non-null result is saved under the race key.
                val adwPicks: VelleDor? =
                    raceRepository.getVelleDor(race.track, race.trackType.toAdwTrackType, race.raceNumber)
                if (adwPicks != null) {
                    // update local database with new picks
                    trackRepo.saveVelleDor(adwPicks, race.raceKey)
                } else {
                    // null adw picks, so reset fetched flag
                    fetchedBrisPicks = false
                }
            }
        }

        // A null brisPicksData gives null. When the track cannot be found, its name falls back to
        // String.empty().
        return brisPicksData?.let { source ->
            val track = trackRepo.getBasicTrack(race.trackKey)
            val trackName: String = track?.name ?: String.empty()

            return@let source.toBrisPicksWithRunners(
                runners,
                trackName,
                race.trackType
            )
        }
    }

    /**
     * Sorting by column 1 depends on the section. CLASS, PACE, SPEED and ANGLES each have their
     * own field, and any other section, such as BASIC or RESULTS, gets the default field.
     */
    private fun getColumn1SortField(): RunnerSortField = when (_runnersListState.value.selectedSection) {
        ProgramSection.CLASS -> RunnerSortField.CLASS_PP
        ProgramSection.PACE -> RunnerSortField.PACE_E1
        ProgramSection.SPEED -> RunnerSortField.SPEED_AVG
        ProgramSection.ANGLES -> RunnerSortField.PROFIT_LINE
        else -> RunnerSortField.getDefault()
    }

    private fun getColumn2SortField(): RunnerSortField = when (_runnersListState.value.selectedSection) {
        ProgramSection.CLASS -> RunnerSortField.CLASS_LAST
        ProgramSection.PACE -> RunnerSortField.PACE_E2
        ProgramSection.SPEED -> RunnerSortField.SPEED_DIST
        ProgramSection.ANGLES -> RunnerSortField.ANGLES
        else -> RunnerSortField.getDefault()
    }

    /**
     * Column 3 has no ANGLES field, so in ANGLES it falls back to the default.
     */
    private fun getColumn3SortField(): RunnerSortField = when (_runnersListState.value.selectedSection) {
        ProgramSection.CLASS -> RunnerSortField.CLASS_AVG
        ProgramSection.PACE -> RunnerSortField.PACE_LATE
        ProgramSection.SPEED -> RunnerSortField.SPEED_BEST
        else -> RunnerSortField.getDefault()
    }

    /**
     * Only PACE and SPEED sort column 4, both by run style.
     */
    private fun getColumn4SortField(): RunnerSortField = when (_runnersListState.value.selectedSection) {
        ProgramSection.PACE -> RunnerSortField.RUN_STYLE
        ProgramSection.SPEED -> RunnerSortField.RUN_STYLE
        else -> RunnerSortField.getDefault()
    }

    /**
     * A one-time snapshot of the repository wager that is checked only against the base race.
     * Unlike collectWager, it does not require the race to be OPEN.
     */
    internal fun getCurrentWager() =
        checkWager(baseRaceStateFlow.value, wagerRepo.getWagerFlow().value)

    /**
     * Works like getBrisPicks. A false result from loadExpertPicks is thrown so that it follows
     * the same path as a real error: it is logged under PROGRAM and fetchedExpertPicks is reset to
     * allow another attempt.
     */
    internal fun getExpertPicks(
        race: Race,
        conditions: RaceConditions?,
        expertPicksData: PickEntity?,
        saddleClothRunners: List<SaddleClothRunner>
    ): ExpertPicks? {
        if (!getRaceHasExpertPicks()) {
            return null
        } else if (picksState.expertPicks == null && !fetchedExpertPicks) {
            viewModelScope.launch {
                try {
                    fetchedExpertPicks = true
                    if (!trackRepo.loadExpertPicks(race.track, race.trackType, race.raceNumber, race.raceDate)) {
                        throw Exception("Failed to load expert picks!")
                    }
                } catch (error: Exception) {
                    eventManager.logException(error, LoggableExceptionTypes.PROGRAM)
                    fetchedExpertPicks = false
                }
            }
        }

        // Once the race is OFFICIAL the expert comment is dropped, and the returned picks then
        // carry an empty comment through orEmpty.
        val comment = if (conditions?.raceStatus == TrackRaceStatus.OFFICIAL || expertPicksData == null) {
            null
        } else {
            expertPicksData.comment
        }
        return expertPicksData?.toExpertPicks(race.trackType, race.raceNumber, race.track, saddleClothRunners)
            ?.copy(comment = comment.orEmpty())
    }

    /**
     * Builds one header per column of the wager, as counted by displayColumnCount; the modifier is
     * null for non-exotic wagers. A column reads as all selected when some unscratched runners
     * exist but none can still be selected in it. For example, with three unscratched runners all
     * marked in column 1, column 1 gets isAllSelected true. When every runner is scratched, the
     * result is false.
     */
    internal fun getHeaderCheckboxes(runners: List<Runner>, wager: Wager): List<CheckBoxHeader> {
        val headers = mutableListOf<CheckBoxHeader>()

        val modifier = (wager as? ExoticWager)?.modifier

        val allRunners = runners.filter { !it.scratched }

        repeat(modifier.displayColumnCount()) { columnNum ->
            val selectableRunners = allRunners.mapNotNull {
                if (isRunnerSelectable(it, columnNum, modifier)) it else null
            }
            val isAllSelected = allRunners.isNotEmpty() && selectableRunners.isEmpty()
            // The first column's header is hidden for key and key-box modifiers, so the key runner
            // cannot be picked through a select-all.
            val isVisible = columnNum != 0 || modifier !is BetModifier.KeyModifier && modifier !is BetModifier.KeyBoxModifier

            headers.add(CheckBoxHeader(isVisible, isAllSelected))
        }

        return headers
    }

    /**
     * Availability is checked once, when the flow is requested. If the conditions change later,
     * the returned flow is not replaced. A blank race key gives a flow holding only null.
     */
    internal fun getPicksFlow(raceKey: String, pickType: PickType): Flow<PickEntity?> = when {
        pickType == PickType.EXPERT && !getRaceHasExpertPicks() -> flowOf(null)
        pickType == PickType.BRIS && !getRaceHasBrisPicks() -> flowOf(null)
        raceKey.isNotBlank() -> trackRepo.observeExpertPicks(raceKey, pickType)
        else -> flowOf(null)
    }

    /**
     * North American thoroughbred races get five sections, and other races get only BASIC. RESULTS
     * is put first when showResults is true, which the caller passes for OFFICIAL races. Each
     * section except RESULTS is then removed when its toggle is off. For example, an official
     * non-thoroughbred race with SHOW_PROGRAM_BASIC off gives [RESULTS].
     */
    private fun getProgramViews(isNorthAmericanThoroughbred: Boolean, showResults: Boolean): List<ProgramSection> {

        val programSections = when {
            isNorthAmericanThoroughbred -> mutableListOf<ProgramSection>(
                ProgramSection.BASIC,
                ProgramSection.SPEED,
                ProgramSection.CLASS,
                ProgramSection.PACE,
                ProgramSection.ANGLES
            )
            else -> mutableListOf(ProgramSection.BASIC)
        }

        if(showResults) {
            programSections.add(0, ProgramSection.RESULTS)
        }

        programSections.removeIf { it == ProgramSection.BASIC && !FeatureToggles.SHOW_PROGRAM_BASIC.enabled }
        programSections.removeIf { it == ProgramSection.SPEED && !FeatureToggles.SHOW_PROGRAM_SPEED.enabled }
        programSections.removeIf { it == ProgramSection.CLASS && !FeatureToggles.SHOW_PROGRAM_CLASS.enabled }
        programSections.removeIf { it == ProgramSection.PACE && !FeatureToggles.SHOW_PROGRAM_PACE.enabled }
        programSections.removeIf { it == ProgramSection.ANGLES && !FeatureToggles.SHOW_PROGRAM_ANGLES.enabled }

        return programSections
    }

    /**
     * False while the race conditions are still null and while the RESULTS view is selected.
     * getExpertPicks, getBrisPicks and getPicksFlow all depend on these two checks.
     */
    private fun getRaceHasBrisPicks() = _raceConditionsState.value?.isVelleDorAvailable == true && _programViewsState.value.selectedProgramView != ProgramSection.RESULTS

    private fun getRaceHasExpertPicks() = _raceConditionsState.value?.isExpertPickAvailable == true && _programViewsState.value.selectedProgramView != ProgramSection.RESULTS

    /**
     * Comments appear only when they are available for the section and the user also has them
     * selected. getShowTrendsData applies the same rule to trends.
     */
    private fun getShowCommentsData(): Boolean = _programViewsState.value.showComments && _programViewsState.value.selectComments

    private fun getShowTrendsData(): Boolean = _programViewsState.value.showTrends && _programViewsState.value.selectTrends

    /**
     * Program number and odds always sort by the same field. Columns 1 to 4 take their field from
     * the currently selected section.
     */
    private fun getSortField(sortColumn: RunnerListColumns): RunnerSortField = when (sortColumn) {
        RunnerListColumns.ProgramNumber -> RunnerSortField.PROGRAM_NUMBER
        RunnerListColumns.Odds -> RunnerSortField.ODDS
        RunnerListColumns.Col1 -> getColumn1SortField()
        RunnerListColumns.Col2 -> getColumn2SortField()
        RunnerListColumns.Col3 -> getColumn3SortField()
        RunnerListColumns.Col4 -> getColumn4SortField()
    }

    /**
     * Keeps the current sort when the new section can sort by its field, and otherwise resets to
     * the default. For example, a list sorted by PACE_E1 becomes the default sort when the user
     * switches to a section whose sortableFields do not include PACE_E1.
     */
    private fun getSortInfo(newProgramSection: ProgramSection): SortInfo {
        val info = _runnersListState.value.sortInfo

        return if (info.sortField !in newProgramSection.sortableFields) SortInfo.getDefault() else info
    }

    /**
     * Only the first emission is read, so later changes to the default bet type setting are not
     * picked up by this view model.
     */
    private suspend fun initUserDefaultWagerState() {
        if (FeatureToggles.BET_SETTINGS.enabled) {
            userDefaultWagerState = userSettings.observeDefaultBetType().firstOrNull()
        }
    }

    /**
     * Comments need the COMMENTS toggle, a section other than RESULTS, and runners for which
     * hasAnyWagers is true.
     */
    private fun isCommentsEnabled(selectedSection: ProgramSection, runnerListHasComments: Boolean): Boolean =
        FeatureToggles.COMMENTS.enabled && selectedSection != ProgramSection.RESULTS && runnerListHasComments

    /**
     * A setting that is null or missing counts as enabled; only an explicit false disables it.
     */
    internal suspend fun isCreateMelvoTecEnabled():Boolean =
        FeatureToggles.MELVOTEC_CREATE.enabled && userSettings.observeMelvoTecCreate().firstOrNull() != false

    /**
     * A runner can be selected in a column when it has a positive betting interest, is not
     * scratched and is not yet marked in that column. With a key modifier, the runner in column 0
     * cannot be added to any other column. For example, under a key modifier, a runner marked {0}
     * is not selectable in column 0 (already marked) or column 2 (it is the key), while an
     * unmarked runner is selectable in column 2.
     */
    private fun isRunnerSelectable(it: Runner, index: Int, modifier: BetModifier?) =
        it.bettingInterest > 0 && !it.scratched && index !in it.selectedIndexes &&
                (index == 0 || modifier !is BetModifier.KeyModifier || 0 !in it.selectedIndexes)

    /**
     * When the toggle is off, this returns false without calling the repository.
     */
    private suspend fun isTimeRemainingForMelvoTec(postTimeStamp: Long):Boolean =
        if(FeatureToggles.MELVOTEC_CREATE.enabled) melvoTecRepo.isTimeRemaining(postTimeStamp) else false

    private fun isTrendsEnabled(selectedSection: ProgramSection): Boolean =
        selectedSection != ProgramSection.RESULTS && FeatureToggles.SHOW_TRENDS.enabled

    /**
     * Does nothing when runners is null. Otherwise the race key is rebuilt from track, type,
     * number and date before the angles are loaded.
     */
    private suspend fun loadAngles(runners: List<Runner>?, race: Race) {
        if(runners == null) return

        val key = Race.buildRaceKey(race.track, race.trackType, race.raceNumber, race.raceDate)
        trackRepo.loadAngles(
            runners,
            race.track,
            race.raceNumber,
            race.raceDate,
            key
        )
    }

    /**
     * Throws a plain Exception when the race is unknown or has no runners. Both callers catch it
     * and store it as the visible race's error. The angles are loaded before returning, so the
     * race comes back with its angles already requested.
     */
    private suspend fun loadRace(raceKey: String): Race {
        val race = trackRepo.getRace(raceKey) ?: throw Exception("Race not found.")

        val runners = trackRepo.loadRunnersForRace(race, true)
        if(runners.isNullOrEmpty()) throw Exception("No runners found.")

        loadAngles(runners, race)

        return race
    }

    /**
     * Sends a PicksOn or PicksOff analytics event for the new value, with the user's camId, which
     * may be null.
     */
    private fun logPicksOnOff(isSelected: Boolean, camId: Long?) {
        when (isSelected) {
            true -> eventManager.logEvent(AnalyticsEvent.PicksOn(camId))
            else -> eventManager.logEvent(AnalyticsEvent.PicksOff(camId))
        }
    }

    /**
     * Launched because getUserInfo suspends. A missing race number is reported as 0.
     */
    private fun logPicksVideoEvent(data: ExpertPicks) {
        viewModelScope.launch {
            eventManager.logEvent(
                AnalyticsEvent.ExpertVideo(
                    data.raceNumber ?: 0,
                    data.brisCode,
                    data.expertName,
                    userRepo.getUserInfo()?.camId
                )
            )
        }
    }

    /**
     * picksModel only decides which picks list and analytics event are used; the runners
     * themselves come from picksState. Nothing happens unless there is more than one eligible
     * pick, the runner list is not empty and wagering is enabled. The angle selection is cleared
     * because the wager it built is about to be replaced.
     */
    fun onPicksClicked(picksModel: PicksModel, isLogEvent: Boolean = true) {
        val picks: List<SaddleClothRunner> = when(picksModel) {
            is ExpertPicks -> {
                if (isLogEvent) eventManager.logEvent(AnalyticsEvent.ExpertQuickBet())
                picksState.expertPicks?.picks.orEmpty()
            }
            is BrisPicksWithRunners -> {
                if (isLogEvent) eventManager.logEvent(AnalyticsEvent.VelleDorQuickBet())
                picksState.brisPicks?.picks.orEmpty()
            }
            else -> emptyList()
        }

        val runners: List<Runner> = _runnersListState.value.runners

        if (picks.hasMultipleEligibleRunners() && runners.isNotEmpty() && _runnersListState.value.isWageringEnabled) {
            _anglesState.value = _anglesState.value.removeSelection()

            // A new boxed exacta wager is created. The launch returns silently when the base race,
            // the exacta bet type or its box modifier is missing. In that case picksSelected is
            // left unchanged.
            viewModelScope.launch {
                val race = baseRaceStateFlow.value ?: return@launch
                val wagerType = _wagerBarState.value.exactaWagerType ?: return@launch
                val modifier = wagerType.boxModifier() ?: return@launch

                picksState = picksState.copy(picksSelected = true)

                // Scratched picks are skipped, and the others are added at position 1. A betting
                // interest that toWagerSelection cannot match to a runner is dropped by
                // mapNotNull.
                val selections = picks.mapNotNull { pick ->
                    if (pick.isScratched) null
                    else runners.toWagerSelection(pick.bettingInterest, 1)
                }

                wagerRepo.createWager(
                    race.track,
                    race.trackType,
                    race.raceNumber,
                    wagerType,
                    modifier,
                    null,
                    selections,
                    userDefaultWagerState?.getAmountForBetType(wagerType.betTypeCode)
                )
            }
        }
    }

    /**
     * A submission already in progress returns early, which prevents double submission. A null
     * wager and a logged-out user each set an error and stop. Only after both checks are loading
     * and the "Wager" trace started, with the bet type and, for exotic wagers, the modifier code
     * as attributes, before placeWager runs.
     */
    fun onPlaceWager(locationProvider: LocationProvider) {
        val wager = getCurrentWager()

        if (_wagerSubmitState.value.loading) return

        if (wager == null) {
            _wagerSubmitState.value = _wagerSubmitState.value.copy(
                loading = false,
                showWagerSuccessSheet = false,
                error = WagerErrors.GENERIC_ERROR
            )
            return
        }
        if (!userRepo.isLoggedIn()) {
            _wagerSubmitState.value = _wagerSubmitState.value.copy(
                loading = false,
                showWagerSuccessSheet = false,
                error = WagerErrors.UNAUTHORIZED
            )
            return
        }

        _wagerSubmitState.value = _wagerSubmitState.value.copy(loading = true, showWagerSuccessSheet = false)

        eventManager.startTrace("Wager")
        eventManager.putTraceAttribute("Wager", "WagerType", wager.betType.betTypeCode.displayName)
        if(wager is ExoticWager) {
            eventManager.putTraceAttribute("Wager", "Modifier", wager.modifier.code)
        }
        viewModelScope.launch {
            placeWager(wager, this@RaceViewModel, locationProvider)
        }
    }

    fun onProductErrorHandled() {
        _ecommProductState.value = _ecommProductState.value.copy(error = null)
    }

    /**
     * Re-selecting the current section does nothing. The program views state is written before the
     * runner list because getShowTrendsData and getShowCommentsData read the new selection. The
     * sort is kept only if the new section supports it.
     */
    fun onProgramViewSelected(selection: ProgramSection) {
        if (selection == _programViewsState.value.selectedProgramView) return

        _resultsState.value = resultsState.value.copy(
            isVisible = selection == ProgramSection.RESULTS
        )

        _programViewsState.value = _programViewsState.value.copy(
            showTrends = isTrendsEnabled(selection),
            showComments = isCommentsEnabled(selection, _runnersListState.value.runners.hasAnyWagers()),
            selectedProgramView = selection
        )

        _anglesState.value = _anglesState.value.copy(isVisible = selection == ProgramSection.ANGLES)

        // A section without an entry in sydaLixHeaders falls back to the fixed ColumnNames, which
        // gives the four names destructured below.
        val names =
            RunnerColumn.sydaLixHeaders[selection] ?: ColumnNames(2132017669)
        val (column1Name, column2Name, column3Name, column4Name) = names
        val isAngles: Boolean = selection == ProgramSection.ANGLES
        val showProfitLineOdds = if(isAngles) FeatureToggles.SHOW_PROFITLINE_ODDS.enabled else true
        val isSydaLix =
            selection == ProgramSection.CLASS || selection == ProgramSection.PACE || selection == ProgramSection.SPEED
        val isSpeedOrPace = selection == ProgramSection.SPEED || selection == ProgramSection.PACE
        val isShowingWageringLabel = selection != ProgramSection.RESULTS

        // For PACE and SPEED, all four columns get true for both flags. For CLASS, columns 1 to 3
        // get true and column 4 gets false. ANGLES turns on only columns 1 and 2, with column 1's
        // third argument following SHOW_PROFITLINE_ODDS. BASIC and RESULTS get false everywhere
        // except column 1's third argument, which stays true.
        _runnersListState.value = _runnersListState.value.copy(
            column1 = RunnerColumn(column1Name, isSydaLix || isAngles, showProfitLineOdds),
            column2 = RunnerColumn(column2Name, isSydaLix || isAngles, isSydaLix || isAngles),
            column3 = RunnerColumn(column3Name, isSydaLix, isSydaLix),
            column4 = RunnerColumn(column4Name, isSpeedOrPace, isSpeedOrPace),
            isVisible = isShowingWageringLabel,
            showTrends = getShowTrendsData(),
            showComments = getShowCommentsData(),
            sortInfo = getSortInfo(selection),
            selectedSection = selection
        )

    }

    /**
     * Shows the wager bar, then waits for the base race. If a wager already exists, it only makes sure a race is visible.
     * Otherwise it picks the user's default bet type and modifier, then WIN, then the first type.
     */
    fun onRaceActive() {
        _wagerBarState.value = _wagerBarState.value.copy(isRaceActive = true)
        viewModelScope.launch {
            // Suspends until onViewInitialized has stored the base race, so this can be called
            // before loading finishes.
            val race : Race = baseRaceStateFlow.filterNotNull().first()
            if (getCurrentWager() != null) {
                // An existing wager is kept as it is; only the base race is shown when no race is
                // visible yet.
                if (visibleRaceStateFlow.value.data == null) updateVisibleRaceState(0)
                return@launch
            }

            val wagerGroups = wagerRepo.getBetTypesForRace(
                race.track,
                race.trackType,
                race.raceNumber,
                race.raceDate
            )

            var defaultModifier: BetModifier? = null

            // defaultModifier is looked up only when the user's default bet type is offered for
            // this race. If the WIN or first-type fallback below is used instead, it stays null.
            var wagerTypeSelection =
                wagerGroups.firstOrNull { it.betTypeCode == userDefaultWagerState?.betType }
            if (wagerTypeSelection != null) {
                defaultModifier = wagerTypeSelection.modifiers.firstOrNull {
                    //Use default case-insensitive comparison to ensure equality
                    // For example, an input of "bottom" should translate to the enum value of "Bottom"
                    it.code.equals(userDefaultWagerState?.betModifierCode, ignoreCase = true)
                }
            }
            if (wagerTypeSelection == null) {
                wagerTypeSelection =
                    wagerGroups.firstOrNull { it.betTypeCode == BetTypes.WIN } ?: wagerGroups.firstOrNull()
            }

            if (wagerTypeSelection != null) {
                // onWagerTypeSelected also shows the base race, so both branches end with race
                // offset 0 visible.
                onWagerTypeSelected(wagerTypeSelection, defaultModifier)
            } else {
                updateVisibleRaceState(0)
            }
        }
    }

    fun onRaceResultsLoginClosed() {
        _launchLoginState.value = ConsumableValue(false)
    }

    /**
     * Resets the amount to the user's default for the selected wager type, or to null when no
     * default exists.
     */
    fun onResetWager() {
        if (getCurrentWager() != null) {
            wagerRepo.updateDefaultAmount(userDefaultWagerState?.getAmountForBetType(_wagerBarState.value.selectedWagerType))
        }
    }

    /**
     * When logged out, this only raises the login request. The missing-race check runs before the
     * coroutine, so that exception is thrown to the caller. A PDF link whose first part is blank
     * leaves the product state as it was. Any failure is logged, stops the loading indicator and
     * is stored as a product error.
     */
    fun onResultChartsClick() {
        if (isUserLoggedIn()) {
            _resultsState.value = resultsState.value.copy(loadingResultsCharts = true)

            val race = baseRaceStateFlow.value
                ?: throw IllegalStateException("Race not loaded.")
            viewModelScope.launch {
                try {
                    val product = (_ecommProductState.value.product ?: return@launch)
                    val link = ecommProductRepo.getProductPDFUrl(
                        product,
                        race.trackType.code,
                        race.raceDate,
                        race.track
                    ) ?: Pair(String.empty(), String.empty())

                    if(link.first.isNotBlank()) {
                        _ecommProductState.value = _ecommProductState.value.copy(loading = true, productLink = link)
                    }
                    _resultsState.value = resultsState.value.copy(loadingResultsCharts = false)

                } catch (error: Exception) {
                    eventManager.logException(error, LoggableExceptionTypes.RACE_RESULTS)
                    _resultsState.value = resultsState.value.copy(loadingResultsCharts = false,)
                    _ecommProductState.value = _ecommProductState.value.copy(
                        loading = false,
                        error = EcommProductError(error, 2132017392)
                    )
                }
            }
        } else {
            _launchLoginState.value = ConsumableValue(true)
        }
    }

    /**
     * Column 1 cannot be sorted in BASIC. Clicking a new column sorts it ascending, and clicking
     * the same column flips the order. For example, Odds ASC becomes DESC and then ASC again. The
     * new sortInfo makes collectRunners query again.
     */
    fun onRunnerColumnClicked(column: RunnerListColumns) {
        if (column == RunnerListColumns.Col1 && _runnersListState.value.selectedSection == ProgramSection.BASIC) return
        if (column != _runnersListState.value.sortInfo.sortColumn) {
            _runnersListState.value = _runnersListState.value.copy(
                sortInfo=SortInfo(
                    sortColumn = column,
                    sortField = getSortField(column),
                    sortOrder = SortOrder.ASC)
            )
        } else {
            val newSortOrder = if (_runnersListState.value.sortInfo.sortOrder == SortOrder.ASC) {
                SortOrder.DESC
            } else {
                SortOrder.ASC
            }

            val newSortInfo = _runnersListState.value.sortInfo.copy(sortOrder = newSortOrder)

            _runnersListState.value = _runnersListState.value.copy(sortInfo = newSortInfo)
        }
    }

    fun onRunnerSelectionChanged(
        runner: Runner,
        selected: Boolean,
        index: Int,
        coupledEntries: List<String>
    ) {
        // The position is counted from 1 and shifted by the leg offset. For example, offset 0 and
        // index 1 give position 2, the second column of an exotic wager, and offset 2 with index 0
        // gives position 3, the third leg.
        val racePosition = wagerBarState.value.wagerBarRaceOffset + index + 1
        // Nothing is recorded without a current wager for the base race. The repository's updated
        // wager then comes back through collectWager and setRunnerSelections.
        if (getCurrentWager() != null) {
            if (selected) {
                val selectedRunner = SelectedRunner(
                    bettingInterest = runner.bettingInterest,
                    position = racePosition,
                    coupledOrFieldEntries = coupledEntries
                )

                wagerRepo.selectRunner(selectedRunner)
            } else {
                wagerRepo.selectRunner(SelectedRunner(runner.bettingInterest, racePosition, coupledEntries))
            }
        }
    }

    fun onShowProductFailed() {
        _snackBarState.value = _snackBarState.value.copy(message = 2132018515, isVisible = true)
    }

    /**
     * The result is ignored, so every kind of dismissal hides the snackbar.
     */
    fun onSnackbarDismissed(result: SnackbarResult) {
        _snackBarState.value = _snackBarState.value.copy(isVisible = false)
    }

    /**
     * Only the stored setting is changed. The collector in collectToggleButtonsState sees the
     * change and updates both states, and onToggleTrends and onTogglePicks work the same way.
     */
    fun onToggleComments() {
        viewModelScope.launch {
            val newVal = !_programViewsState.value.selectComments
            programSettings.setCommentsSelected(newVal)
        }
    }

    fun onTogglePicks() {
        viewModelScope.launch {
            val newVal = !_programViewsState.value.selectPicks
            programSettings.setPicksSelected(newVal)
            // The log uses the new value, after the setting has been written.
            logPicksOnOff(newVal, userRepo.getUserInfo()?.camId)
        }
    }

    fun onToggleTrends() {
        viewModelScope.launch {
            val selectTrends = !_programViewsState.value.selectTrends
            programSettings.setTrendsSelected(selectTrends)
        }
    }

    /**
     * Clears the video data and sets showVideo to a fresh false value.
     */
    fun onVideoClose() {
        watchVideoState.value = _watchVideoState.value.copy(data = null, showVideo = ConsumableValue(false))
    }

    /**
     * Returns the visible race flow at once and loads in the background. The base race is set
     * before the pollers start because both lazy pollers throw without it. This method never fills
     * the visible race data itself; that happens only through updateVisibleRaceState, for example
     * from onRaceActive. Any failure is stored as the visible race's error.
     */
    fun onViewInitialized(raceKey: String, lifecycleOwner: LifecycleOwner, programSection: ProgramSection): Flow<UIState<Race>> {
        viewModelScope.launch {
            try {
                val race = loadRace(raceKey)
                baseRaceStateFlow.value = race

                resultsPoller.start(lifecycleOwner)
                entriesPoller.start(lifecycleOwner)

                // When the program views are already visible, the section chosen earlier is kept
                // instead of the requested one.
                val defaultSection =
                    if (_programViewsState.value.isVisible) _programViewsState.value.selectedProgramView else programSection

                _programViewsState.value = _programViewsState.value.copy(selectedProgramView = defaultSection, isVisible = true,
                    programViewList = getProgramViews(race.isNorthAmericanThoroughbred, race.raceStatus == TrackRaceStatus.OFFICIAL))

                val wagerTypes = wagerRepo.getBetTypesForRace(
                    race.track,
                    race.trackType,
                    race.raceNumber,
                    race.raceDate
                )
                // Both are read before the states, so their copies do not undo the runners, bet
                // total and selections set while they were fetched.
                val trackLocation = trackRepo.getBasicTrack(race.trackKey)?.name
                val isTimeRemaining = isTimeRemainingForMelvoTec(race.postTimestamp)
                // Wagering stays enabled only if the race offers bet types and the wager bar
                // already allowed it; a race without bet types always disables it.
                val isWagerAllowed = when {
                    wagerTypes.isNotEmpty() -> _wagerBarState.value.isWageringEnabled
                    else -> false
                }

                _wagerBarState.value = _wagerBarState.value.copy(isWageringEnabled = isWagerAllowed, wagerTypes = wagerTypes)

                _runnersListState.value = _runnersListState.value.copy(isWageringEnabled = isWagerAllowed,
                    selectedSection = defaultSection, isVisible = defaultSection != ProgramSection.RESULTS,
                    trackLocation = trackLocation)

                _betBuilderState.value = _betBuilderState.value.copy(
                    raceStatus = race.raceStatus,
                    isTimeRemaining = isTimeRemaining,
                    isAllowedTrack = race.isMelvoTecAllowedForTrack
                )

            } catch (error: Exception) {
                visibleRaceStateFlow.value = visibleRaceStateFlow.value.copy(loading = false, error = error)
            }
        }

        return visibleRaceStateFlow
    }

    /**
     * Both flags are read before the state is cleared. A success refreshes the default amount. A
     * closed-race error also disables wagering for the rest of this screen.
     */
    fun onWagerResultDisplayed() {
        val shouldRefresh = _wagerSubmitState.value.showWagerSuccessSheet
        val shouldClearWager = _wagerSubmitState.value.error == WagerErrors.CLOSED_RACE

        _wagerSubmitState.value = _wagerSubmitState.value.copy(
            loading = false,
            showWagerSuccessSheet = false,
            error = null
        )

        if (shouldRefresh) wagerRepo.updateDefaultAmount()

        if (shouldClearWager) {
            _wagerBarState.value = _wagerBarState.value.copy(isWageringEnabled = false)
            wagerRepo.updateDefaultAmount()
        }
    }

    /**
     * The base race is shown first. A wager is created only when the bet type code changes, so
     * re-selecting the current type keeps its selections.
     */
    fun onWagerTypeSelected(selectedWagerType: BetType, defaultModifier: BetModifier? = null) {
        updateVisibleRaceState(0)

        val currentWager = getCurrentWager()
        val race = baseRaceStateFlow.value

        if (race != null && currentWager?.betType?.betTypeCode != selectedWagerType.betTypeCode) {
            // Selections carry over only from a non-multi-race wager to a basic one. For example,
            // exacta to win keeps them, win to exacta drops them, and a multi-race wager to win
            // drops them.
            val selections = when {
                currentWager != null && currentWager.betType.betTypeCode.wagerType != WagerTypes.MULTIRACE && selectedWagerType.betTypeCode.wagerType == WagerTypes.BASIC -> currentWager.selectedRunners.toList()
                else -> emptyList()
            }

            // An explicit default modifier wins. Without one, exotic types take their first
            // modifier and other types take none.
            val modifier = defaultModifier
                ?: when {
                    selectedWagerType.betTypeCode.wagerType == WagerTypes.EXOTIC -> selectedWagerType.modifiers.firstOrNull()
                    else -> null
                }

            wagerRepo.createWager(
                race.track,
                race.trackType,
                race.raceNumber,
                selectedWagerType,
                modifier,
                selectedRunners = selections,
                betAmount = userDefaultWagerState?.getAmountForBetType(selectedWagerType.betTypeCode)
            )
        }
    }

    /**
     * When logged in, the expert video is logged and the dialog is toggled from the current peek
     * value, with an empty URL when there are no expert picks. When logged out, the video is
     * hidden and a login is requested instead.
     */
    fun onWatchVideoClicked() {
        if (isUserLoggedIn()) {
            picksState.expertPicks?.let(::logPicksVideoEvent)
            val videoUrl: String = picksState.expertPicks?.videoUrl ?: String.empty()
            watchVideoState.value = _watchVideoState.value.copy(
                VideoDialogData(videoUrl, StreamType.REPLAY),
                ConsumableValue(!_watchVideoState.value.showVideo.peek()),
                false
            )

        } else {
            watchVideoState.value = _watchVideoState.value.copy(showVideo = ConsumableValue(false), showLogin = true)
        }
    }

    fun resetRaceDetails() {
        _raceDetailsNavState.value = _raceDetailsNavState.value.copy(launchDetails = false, raceDetails = null)
    }

    /**
     * The limits come from the bet builder state as it is at call time.
     */
    fun validateBetAmount(input: InputState): InputValidation =
        validatorUtil.validateBetAmount(
            input,
            _betBuilderState.value.minBetAmount,
            _betBuilderState.value.maxBetAmount,
            LocalizedString(2132017323)
        )

    fun formatBetAmounts(amount: Any): String = amount.formatAmountString()

        // getters for flows
    fun getAnglesState(): StateFlow<AnglesState> = anglesState
    /**
     * These return read-only views, except the launch-login and watch-video flows, which are
     * returned mutable.
     */
    fun getBetBuilderState(): StateFlow<BetBuilderState> = betBuilderState
    fun getCreateMelvoTecActionState(): StateFlow<ConsumableValue<CreateMelvoTecActionState>> =
        createMelvoTecActionState
    fun getEcommProductState(): StateFlow<EcommProductState> = ecommProductState
    fun getLaunchLoginState(): MutableStateFlow<ConsumableValue<Boolean>> = launchLoginState

    fun getProgramViewsState(): StateFlow<ProgramViewsState> = programViewsState
    fun getRaceConditionsState(): StateFlow<RaceConditions?> = raceConditionsState
    fun getRaceDetailsNavState(): StateFlow<RaceDetailsNavState> = raceDetailsNavState
    fun getResultsState(): StateFlow<RaceResultsDetailState> = resultsState
    fun getRunnersListState(): StateFlow<RunnersListState> = runnersListState
    fun getSnackBarState(): StateFlow<SnackbarState> = snackBarState
    fun getWagerBarState(): StateFlow<WagerBarState> = wagerBarState
    fun getWagerSubmitState(): StateFlow<WagerSubmitState> = wagerSubmitState
    fun getWatchVideoState(): MutableStateFlow<WatchVideoState> = watchVideoState

    fun isUserLoggedIn() = userRepo.isLoggedIn()

    /**
     * Clears the video login flag. For a logged-in user, the state is marked blocked until
     * checkIfBlockedState works it out again, which it does only when MELVOTEC_CREATE is enabled.
     */
    fun onActivityClosed() {
        watchVideoState.value = _watchVideoState.value.copy(showLogin = false)
        if(isUserLoggedIn()) {
            _betBuilderState.value = _betBuilderState.value.copy(
                isBlockedState = true
            )
            checkIfBlockedState()
        }
        // When consume() yields a value, the action has been taken, and a fresh default replaces
        // it.
        if(_createMelvoTecActionState.value.consume() != null) {
            _createMelvoTecActionState.value = ConsumableValue(CreateMelvoTecActionState())
        }
    }

    /**
     * Selecting adds, at the computed position, every runner that isRunnerSelectable allows in
     * that column; these are the same rules the header checkbox uses. Deselecting removes every
     * runner at that position through a single call.
     */
    fun onAllRunnersSelectionChanged(index: Int, selected: Boolean) {
        eventManager.logBreadcrumb("Toggled all runners: $selected")

        val racePosition = wagerBarState.value.wagerBarRaceOffset + index + 1

        val runners = _runnersListState.value.runners

        val currentWager = getCurrentWager()

        if (currentWager != null) {
            if (selected) {
                val selectedRunners = runners.mapNotNull {
                    val modifier = (currentWager as? ExoticWager)?.modifier
                    if (isRunnerSelectable(it, index, modifier)) {
                        SelectedRunner(
                            bettingInterest = it.bettingInterest,
                            position = racePosition,
                            coupledOrFieldEntries = runners.getEntryNumbersForRunner(it, false)
                        )
                    } else {
                        null
                    }
                }

                wagerRepo.addRunners(selectedRunners)
            } else {
                wagerRepo.removeRunnerAt(racePosition)
            }
        }
    }

    /**
     * The angle selection is updated first. If no item is selected afterwards, the method stops
     * before any wager is built.
     */
    fun onAngleClick(type: AngleTypes) {
        val runners = _runnersListState.value.runners

        if (runners.isNotEmpty() && _runnersListState.value.isWageringEnabled) {
            _anglesState.value = _anglesState.value.setSelection(type)
            val selectedAngle = _anglesState.value.selectedItem ?: return

            viewModelScope.launch {
                val race = baseRaceStateFlow.value ?: return@launch
                val wagerType = _wagerBarState.value.exactaWagerType ?: return@launch
                val modifier = wagerType.boxModifier() ?: return@launch

                // Each betting interest of the angle is added at position 1 of a boxed exacta, and
                // interests with no matching runner are dropped.
                val selectedRunners = selectedAngle.bettingInterests.mapNotNull {
                    runners.toWagerSelection(it, 1)
                }

                wagerRepo.createWager(
                    race.track,
                    race.trackType,
                    race.raceNumber,
                    wagerType,
                    modifier,
                    null,
                    selectedRunners,
                    userDefaultWagerState?.getAmountForBetType(wagerType.betTypeCode)
                )
            }
        }
    }

    /**
     * These two handlers change the flag only when it differs, so a repeated close or open does
     * not copy the state.
     */
    fun onAngleHelperDialogClose() {
        if (_anglesState.value.showHelperDialog) {
            _anglesState.value = _anglesState.value.copy(showHelperDialog = false)
        }
    }

    fun onAngleHelperIconClick() {
        if (!_anglesState.value.showHelperDialog) {
            _anglesState.value = _anglesState.value.copy(showHelperDialog = true)
        }
    }

    fun onBetAmountChanged(amount: Any) {
        if (getCurrentWager() != null) {
            amount.toString()
                ?.takeIf(String::isNotEmpty)
                ?.takeIf { it.toDoubleOrNull() != null }
                ?.let {
                    wagerRepo.setBetAmount(it.parseCurrencyOrDefault(0))
                }
        }
    }

    /**
     * The analytics event is logged before the login check, so logged-out taps are counted too.
     * Creation data is built only when both the base race and a current wager exist. Otherwise
     * nothing is emitted.
     */
    fun onCreateMelvoTecClicked() {
        eventManager.logEvent(AnalyticsEvent.MelvotecWagerCreate())
        if(!isUserLoggedIn()){
            _createMelvoTecActionState.value = ConsumableValue(CreateMelvoTecActionState(launchLogin = true))
            return
        }
        val race = baseRaceStateFlow.value
        val wager = getCurrentWager()
        if(race != null && wager != null) {
            viewModelScope.launch {
                val trackName = trackRepo.getBasicTrack(race.trackKey)?.name ?: String.empty()
                // The value from fetchCreateMTPTimeout is passed to MelvoTecCreationNavData as its
                // third argument.
                val userId = melvoTecRepo.fetchCreateMTPTimeout()

                val melvoTecData =
                    MelvoTecCreationNavData(trackName, race.postTimestamp, userId)
                _createMelvoTecActionState.value = ConsumableValue(
                    CreateMelvoTecActionState(
                        creationData = melvoTecData
                    )
                )
            }
        }
    }

    /**
     * Uses the visible race, not the base race, and does nothing while no race is visible.
     */
    fun onLoadDetails() {
        eventManager.logEvent(AnalyticsEvent.ProgramRaceConditionsBar())

        visibleRaceStateFlow.value.data?.let { race ->
            viewModelScope.launch {
                RaceDetailsLoader(race, this@RaceViewModel)(this)
            }
        }
    }

    /**
     * Only exotic wagers have a modifier, and choosing the one already in use does nothing.
     */
    fun onModifierSelected(modifier: BetModifier) {
        val wager = getCurrentWager()

        if (wager != null && wager is ExoticWager && wager.modifier != modifier) {
            wagerRepo.setBetModifier(modifier)
        }
    }

    fun onMultiRaceLegSelected(raceOffset: Int, wagerBarRaceOffset: Int) {
        updateVisibleRaceState(raceOffset, wagerBarRaceOffset)
    }

    /**
     * A null wager clears every mark. For a multi-race wager, a runner is marked in column 0 when
     * it is picked in the current leg. For example, with leg offset 1, a runner picked at position
     * 2 gets {0}. For other wagers, each position becomes a zero-based column, so an exacta runner
     * at positions 1 and 2 gets {0, 1}.
     */
    internal fun setRunnerSelections(runners: List<Runner>, wager: Wager?): List<Runner> =
        if (wager == null) {
            runners.resetRunners()
        } else {
            runners.map { runner ->
                val racePositions = wager.selectedRunners.getPositionsForProgramNumber(runner.bettingInterest)
                val selectedIndexes: List<Int> = when {
                    wager.betType.betTypeCode.wagerType == WagerTypes.MULTIRACE -> {
                        val containsRunner =
                            racePositions.contains(wagerBarState.value.wagerBarRaceOffset + 1)
                        if (containsRunner) listOf(0) else emptyList()
                    }

                    else -> racePositions.map { it - 1 }
                }

                runner.copy(selectedIndexes = selectedIndexes.toSet())
            }
        }

    /**
     * The title joins program numbers with "-", for example "1-4-7", and falls back to "-" when
     * the runner list is empty. Betting interests are made distinct, so two runners sharing one
     * interest contribute it once.
     */
    internal fun toAngleItem(type: AngleTypes, runners: List<Runner>, isSelected: Boolean): AngleItem {
        val title = runners
            .joinToString("-") { it.programNumber }
            .let {
                if (it == String.empty()) "-"
                else it
            }

        val bettingInterests = runners
            .map { it.bettingInterest }
            .distinct()

        return AngleItem(
            type,
            title,
            bettingInterests,
            isSelected
        )
    }

    /**
     * Nothing is logged without a current wager. The track location falls back to an empty value
     * when it is unknown.
     */
    fun trackBetAdded(runnerList: String) {
        val wager = getCurrentWager()
        wager?.let {
            eventManager.logEvent(AnalyticsEvent.BetAdded(
                it.betAmount,
                it.track,
                runnerList,
                programViewsState.value.selectedProgramView,
                it.betType.betTypeCode,
                it.raceNumber,
                _runnersListState.value.trackLocation.orEmpty()
            )
            )

        }
    }

    /**
     * The target race number is the base race's number plus the offset; for example, base race 4
     * with offset 2 loads race 6 at the same track and date. If that race is already visible, the
     * method returns before the wager bar offset is updated. Offset 0 reuses the base race without
     * loading, and any other offset clears the data while loadRace runs.
     */
    private fun updateVisibleRaceState(visibleRaceOffset: Int, wagerBarRaceOffset: Int = visibleRaceOffset) {
        viewModelScope.launch {
            val baseRace = baseRaceStateFlow.value
                ?: throw IllegalStateException("Could not set visible race. Base race not loaded.")

            val visibleRace = visibleRaceStateFlow.value.data
            val visibleRaceNumber = baseRace.raceNumber + visibleRaceOffset

            if (visibleRace?.raceNumber == visibleRaceNumber) {
                return@launch
            }

            _wagerBarState.value = _wagerBarState.value.copy(wagerBarRaceOffset = wagerBarRaceOffset)

            if (visibleRaceOffset == 0) {
                visibleRaceStateFlow.value = visibleRaceStateFlow.value.copy(
                    loading = false,
                    data = baseRace,
                    error = null
                )

                return@launch
            }

            try {
                visibleRaceStateFlow.value = visibleRaceStateFlow.value.copy(loading = true, data = null)

                val key = Race.buildRaceKey(baseRace.track, baseRace.trackType, visibleRaceNumber, baseRace.raceDate)

                val newRace = loadRace(key)

                visibleRaceStateFlow.value = visibleRaceStateFlow.value.copy(
                    loading = false,
                    data = newRace
                )
            } catch (error: Exception) {
                // A failed load leaves no race visible and stores the error, which the screen
                // receives through the flow returned by onViewInitialized.
                visibleRaceStateFlow.value = visibleRaceStateFlow.value.copy(loading = false, data = null, error = error)
            }
        }
    }
}
