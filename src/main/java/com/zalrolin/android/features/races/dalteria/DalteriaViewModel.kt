/*
 * Drives a runner statistics screen: at creation it reads the race key, post position and runner
 * name from the saved navigation state and starts loading the race and runner. A single
 * `StateFlow` of `DalteriaState` holds the race, runner, runner stats and top tab row. Separate
 * Compose state objects hold the horse, jockey or driver, trainer, sire and dam tabs, plus the
 * snackbar, login prompt, add-to-stable action and replay video dialog. Once race and runner are
 * present, `updateTabsUIState` fans out parallel repository loads, each of which copies its result
 * into the matching tab state when it arrives. Tab clicks move selections, and for the jockey or
 * driver and trainer tabs they change a stat-type flow that drives reloading.
 */
package com.zalrolin.android.features.races.dalteria

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.dalteria.DalteriaType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.dalteria.StatType
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.DalteriaRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.features.video.StreamType
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.races.dalteria.enums.GreyhoundStatsSubTabs
import com.zalrolin.android.ui.races.dalteria.enums.HorseStatsSubTabs
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import com.zalrolin.android.ui.races.dalteria.state.StatsTabs
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatDate
import com.zalrolin.android.utilities.parseIsoDate
import app.torrolia.Runner
import app.torrolia.toFavoriteRunner
import app.torrolia.toJockeyFavorite
import app.torrolia.toTrainerFavorite
import app.dalteria.SireDamStatsUIState
import app.dalteria.DalteriaState
import app.dalteria.JockeyTrainerStatsState
import app.dalteria.ReplayVideoActionState
import app.dalteria.RunnerStatsUIState
import app.dalteria.selectTab
import dalteria.HandicapEntry
import dalteria.OffspringSummaryData
import dalteria.StatRowData
import dalteria.StatRow
import dalteria.toEntries
import dalteria.toOffspringSummaries
import dalteria.toSummary
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.galrenor.GalreNorRaceData
import app.galrenor.StartData
import stats.toPpRaces
import stats.toWorkouts
import tabs.SubTab

/**
 * Most work runs in `viewModelScope`, while `ioDispatcher` is used here only to switch context for
 * the sire and dam offspring work. The internal members let other parts of this class read and
 * write the state below.
 */
class DalteriaViewModel(
    internal val trackRepo: TrackRepository,
    internal val dalteriaRepo: DalteriaRepository,
    private val userRepo: UserRepository,
    private val videoRepo: VideoRepository,
    internal val favoritesRepo: FavoritesRepository,
    internal val eventManager: EventManager,
    private val savedStateHandle: SavedStateHandle,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts with `isLoading` true. Every loader below reads race, runner and `runnerStats` from
     * this value and returns early while the one it needs is null.
     */
    internal val _dalteriaState =
        MutableStateFlow(DalteriaState(isLoading = true))
    val dalteriaState = _dalteriaState.asStateFlow()
    /**
     * Starts with a one-tab `RECORDS` row. `updateRunnerTabUIState` later replaces the tab list
     * and scrolling to match the race's track type.
     */
    var runnerStatsUiState by mutableStateOf(
        RunnerStatsUIState(
            subTabRowState = TabRowState(
                listOf(HorseStatsSubTabs.RECORDS),
                HorseStatsSubTabs.RECORDS.ordinal,
                true
            )
        )
    )
        internal set
    /**
     * Shared by the jockey or driver and trainer tab states. `onStatsTabClicked` selects a tab by
     * its `StatsTabs` ordinal, so the positions in this list are what those ordinals index into.
     */
    private val jockeyTrainerSubTabs = listOf(StatsTabs.KEY_STATS, StatsTabs.ALL_STATS, StatsTabs.COMBO_STATS)
    var jockeyDriverStatsUiState by mutableStateOf(
        JockeyTrainerStatsState(tabRowState = TabRowState(jockeyTrainerSubTabs, scrollable = true))
    )
        internal set
    var trainerStatsUiState by mutableStateOf(
        JockeyTrainerStatsState(tabRowState = TabRowState(jockeyTrainerSubTabs, scrollable = true))
    )
        internal set
    /**
     * Sire and dam start in a loading state until `fetchDamSireDetails` writes a result for that
     * type through `updateDamSireState`.
     */
    var sireStatsUiState by mutableStateOf(SireDamStatsUIState(loading = true))
        private set
    var damStatsUiState by mutableStateOf(SireDamStatsUIState(loading = true))
        private set
    /**
     * A non-null value asks the UI to open the add-to-stable flow for that item.
     * `onNavigateToAddToStable` sets it back to null once handled.
     */
    var addToStableActionState by mutableStateOf<IFavoriteItem?>(null)
        private set
    var snackbarState by mutableStateOf(SnackbarState())
        private set
    /**
     * Set when a replay is requested while logged out; `onActivityClosed` resets it so the login
     * screen is not launched again.
     */
    var launchLogin by mutableStateOf(false)
        private set
    private val _replayVideoState = MutableStateFlow(ReplayVideoActionState())
    val replayVideoState = _replayVideoState.asStateFlow()

    /**
     * These hold the stat type currently selected for each person tab. `onStatsTabClicked` writes
     * them, and the flows started in `updateJockeyDriverTabUIState` and `updateTrainerTabUIState`
     * read them, so changing a value drives a new load. Both start at `KEY`, in step with
     * `KEY_STATS` being first in `jockeyTrainerSubTabs`.
     */
    private val _currentJockeyDriverStatType = MutableStateFlow(StatType.KEY)
    private val _currentTrainerStatType = MutableStateFlow(StatType.KEY)

    init {
        setRaceAndRunner()
    }

    /**
     * A missing `runnerName` becomes an empty string, while `raceKey` and `postPosition` are
     * passed on as null if absent.
     */
    private fun setRaceAndRunner() {
        val raceKey = savedStateHandle.get<String>("raceKey")
        val postPosition = savedStateHandle.get<Int>("postPosition")
        val runnerName = savedStateHandle.get<String>("runnerName") ?: String.empty()

        viewModelScope.launch {
            loadRaceAndRunner(raceKey, postPosition, runnerName)
        }
    }

    /**
     * The order added is the tab order. Example: Harness gives `HORSE`, `DRIVER`, `TRAINER`;
     * Thoroughbred or Greyhound gives `HORSE`, `JOCKEY`, `TRAINER`, `SIRE`, `DAM`.
     */
    internal fun getTabs(trackType: TrackType): List<RunnerStatsTabs> {
        val tabs = mutableListOf<RunnerStatsTabs>()
        tabs.add(RunnerStatsTabs.HORSE)
        tabs.add(
            when (trackType) {
                TrackType.Harness -> RunnerStatsTabs.DRIVER
                else -> RunnerStatsTabs.JOCKEY
            }
        )
        tabs.add(RunnerStatsTabs.TRAINER)
        // Harness races have no sire and dam tabs
        if (trackType != TrackType.Harness) {
            tabs.add(RunnerStatsTabs.SIRE)
            tabs.add(RunnerStatsTabs.DAM)
        }
        return tabs
    }

    /**
     * Runs only when the stable alerts toggle is on and the race is a North American thoroughbred.
     * `flatMapLatest` restarts the favorites flow whenever the logged-in value changes, and
     * `collectLatest` drops work for an older emission when a newer one arrives.
     */
    private fun checkIfIsFavorite(runner: Runner, race: Race) {
        // Check if stable alerts are enabled
        if (FeatureToggles.STABLE_ALERTS.enabled) {
            if (race.isNorthAmericanThoroughbred) {
                viewModelScope.launch {
                    userRepo.observeLoggedIn().asFlow()
                        .flatMapLatest { loggedIn ->
                            flow { favoritesFlow(this, loggedIn, runner) }
                        }.collectLatest { applyFavoriteStats(it) }
                }
            }
        }
    }

    /**
     * Past performances, workouts and comments each load in their own coroutine. Each one copies
     * `runnerStatsUiState` only when its result arrives, with no suspension between read and
     * write, so results landing in any order keep one another's fields.
     */
    private fun getPpRaces(runner: Runner, race: Race) {
        viewModelScope.launch {
            val ppRaces = dalteriaRepo.getGalreNorRaces(runner.horseId, race.track, race.raceNumber, runner.programNumber)
            runnerStatsUiState = runnerStatsUiState.copy(pps = ppRaces.toPpRaces())
        }
    }

    private fun getWorkouts(runner: Runner, race: Race) {
        viewModelScope.launch {
            val workouts = dalteriaRepo.getWorkouts(runner.horseId, race.track, race.raceNumber, runner.programNumber)
            runnerStatsUiState = runnerStatsUiState.copy(workouts = workouts.toWorkouts())
        }
    }

    private fun getComments(runner: Runner, race: Race) {
        viewModelScope.launch {
            val comments = dalteriaRepo.getHorseComments(runner.horseId, race.track, race.raceNumber, runner.programNumber)
            runnerStatsUiState = runnerStatsUiState.copy(comments = comments)
        }
    }

    /**
     * Fetches the stats for the given `DalteriaType` and converts each entry with `toStartData`
     * from the `HandicapEntry.RunnerStats` scope; the runner tab calls it with `RUNNER`.
     */
    internal suspend fun getStarts(
        horseId: Long,
        programNumber: String,
        race: Race,
        dalteriaType: DalteriaType
    ): List<StartData> {
        return dalteriaRepo.getDalteriaStats(horseId, race.track, race.raceNumber, programNumber, dalteriaType)
            .map { with(HandicapEntry.RunnerStats) { it.toStartData() } }
    }

    /**
     * The `HORSE` tab is loaded by `updateRunnerTabUIState` instead, so it returns at once, as it
     * does while runner or race is still null.
     */
    private fun loadStats(tab: RunnerStatsTabs) {
        if (tab == RunnerStatsTabs.HORSE) return
        val currentRunner = _dalteriaState.value.runner ?: return
        val currentRace = _dalteriaState.value.race ?: return

        // Without runner stats nothing is fetched, and both person tabs are marked as not loading
        // so their spinners stop.
        if (_dalteriaState.value.runnerStats == null) {
            jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(statsLoading = false)
            trainerStatsUiState = trainerStatsUiState.copy(statsLoading = false)
            return
        }

        // Only thoroughbred races fetch combo stats, and only from the jockey or trainer tab; the
        // rows are stored for the COMBO stats flow.
        if (currentRace.trackType == TrackType.Thoroughbred && (tab == RunnerStatsTabs.JOCKEY
                    || tab == RunnerStatsTabs.TRAINER)) {
            // The combo fetch runs in its own coroutine, in parallel with the per-tab load
            // launched below, and its result is not awaited here.
            viewModelScope.launch {
                dalteriaRepo.fetchThoroughbredComboStats(
                    runnerId = currentRunner.horseId,
                    jockeyId = currentRunner.jockey.id,
                    trainerId = currentRunner.trainer.id,
                    brisCode = currentRace.track,
                    raceNumber = currentRace.raceNumber,
                    programNumber = currentRunner.programNumber,
                    raceDate = currentRace.raceDate
                )
            }
        }

        viewModelScope.launch {
            loadStatsForTab(tab, currentRunner, currentRace)
        }
    }

    /**
     * Marks the jockey tab as loading, suspends on the repository call, then clears loading.
     * `statsYear` becomes the returned `statsDuration`, or an empty string when the call returns
     * null.
     */
    internal suspend fun fetchJockeyStats(runner: Runner, race: Race) {
        jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(statsLoading = true)
        val jockeyStats = dalteriaRepo.getJockeyStats(
            runner.jockey.id,
            race.track,
            race.raceNumber,
            runner.programNumber,
            race.raceDate
        )
        jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(
            statsLoading = false,
            statsYear = jockeyStats?.statsDuration ?: String.empty()
        )
    }

    /**
     * Drivers are looked up by the jockey's full name rather than an id, and only the loading flag
     * is changed here.
     */
    internal suspend fun fetchDriverStats(runner: Runner, race: Race) {
        jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(statsLoading = true)
        dalteriaRepo.getDriverStats(
            runner.jockey.fullName,
            race.track,
            race.raceNumber,
            runner.programNumber,
            race.raceDate
        )
        jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(statsLoading = false)
    }

    /**
     * Works like `fetchJockeyStats` but on the trainer state, and it also passes the race's track
     * type to the repository.
     */
    internal suspend fun fetchTrainerStats(runner: Runner, race: Race) {
        trainerStatsUiState = trainerStatsUiState.copy(statsLoading = true)
        val trainerStats = dalteriaRepo.getTrainerStats(
            runner.trainer.id,
            race.track,
            race.raceNumber,
            runner.programNumber,
            race.raceDate,
            race.trackType
        )
        trainerStatsUiState = trainerStatsUiState.copy(
            statsLoading = false,
            statsYear = trainerStats?.statsDuration ?: String.empty()
        )
    }

    /**
     * Picks the sire or dam id and the state for that type; `DAM` uses the dam values and every
     * other type uses the sire ones.
     */
    internal suspend fun fetchDamSireDetails(runner: Runner, race: Race, type: DalteriaType) {
        val runnerStats = _dalteriaState.value.runnerStats ?: return
        var sireDamId = runnerStats.sireId
        var currentState = sireStatsUiState
        if (type == DalteriaType.DAM) {
            sireDamId = runnerStats.damId
            currentState = damStatsUiState
        }
        // Details already loaded
        if (currentState.damSireData != null) return
        // With no id there is nothing to fetch, so the state for that type is reset to a fresh
        // default `SireDamStatsUIState`.
        if (sireDamId == null) {
            updateDamSireState(type, SireDamStatsUIState())
            return
        }
        updateDamSireState(type, currentState.copy(loading = true))

        val response = when (type) {
            DalteriaType.DAM -> dalteriaRepo.getDamDetails(
                sireDamId,
                race.track,
                race.raceNumber,
                runner.programNumber,
                race.raceDate
            )
            else -> dalteriaRepo.getSireDetails(
                sireDamId,
                race.track,
                race.raceNumber,
                runner.programNumber,
                race.raceDate
            )
        }
        // A null response gives null details. The offspring lists below are then left empty and
        // `damSireData` is written as null, with loading cleared.
        val details = response?.toSummary()
        // `Ref.ObjectRef` holders let the overload called on `ioDispatcher` write results back
        // through `element`. Each starts as an empty list, so any holder it leaves untouched
        // reaches the final state as empty.
        val offspringStats = Ref.ObjectRef<List<StatRowData>>().apply { element = emptyList() }
        val summaryItems = Ref.ObjectRef<List<OffspringSummaryData>>().apply { element = emptyList() }
        val starts = Ref.ObjectRef<List<StartData>>().apply { element = emptyList() }
        if (details != null) {
            withContext(ioDispatcher) {
                fetchDamSireDetails(this, offspringStats, Ref.ObjectRef<Long>().apply { element = sireDamId },
                    race, runner, type, summaryItems, starts)
            }
        }
        // The three lists are folded into a copy of the details, so one state write both shows the
        // data and clears loading.
        updateDamSireState(
            type,
            currentState.copy(
                damSireData = details?.copy(
                    runnerStats = starts.element,
                    offspringSummary = summaryItems.element,
                    offspringStats = offspringStats.element
                ),
                loading = false
            )
        )
    }

    /**
     * Fetches the sire or dam stats for this race context and converts them with `toEntries`.
     */
    internal suspend fun getOffspringStats(
        sireDamId: Long,
        race: Race,
        runner: Runner,
        dalteriaType: DalteriaType
    ): List<StatRowData> {
        return dalteriaRepo.getSireDamStats(
            sireDamId,
            race.track,
            race.raceNumber,
            runner.programNumber,
            dalteriaType
        ).toEntries()
    }

    /**
     * Offspring summaries depend only on the id and type, not on the race, and are converted with
     * `toOffspringSummaries`.
     */
    internal suspend fun getSummaryItems(sireDamId: Long, dalteriaType: DalteriaType): List<OffspringSummaryData> {
        return dalteriaRepo.getSireDamOffspring(sireDamId, dalteriaType).toOffspringSummaries()
    }

    /**
     * `DAM` writes the dam state; any other type, `SIRE` included, writes the sire state.
     */
    private fun updateDamSireState(type: DalteriaType, newState: SireDamStatsUIState) {
        when (type) {
            DalteriaType.DAM -> damStatsUiState = newState
            else -> sireStatsUiState = newState
        }
    }

    /**
     * A runner counts as in the race when it has a positive weight or non-empty live odds.
     * Example: weight 0 and empty odds hide comments even when the toggle is on and the race is a
     * North American thoroughbred.
     */
    private fun updateRunnerTabUIState(runner: Runner, race: Race) {
        val isGreyhound = race.trackType == TrackType.Greyhound
        val isRunnerInRace =
            runner.weight > 0 || runner.liveOdds.value().isNotEmpty()
        val tabs = when (race.trackType) {
            TrackType.Harness -> listOf(HorseStatsSubTabs.RECORDS)
            TrackType.Greyhound -> GreyhoundStatsSubTabs.entries
            else -> HorseStatsSubTabs.entries
        }
        // Copying `subTabRowState` keeps its selected index and replaces only the tab list and
        // scrolling. Greyhound and Thoroughbred rows scroll; Harness and any other type do not.
        runnerStatsUiState = runnerStatsUiState.copy(
            showComments = FeatureToggles.COMMENTS.enabled
                    && race.isNorthAmericanThoroughbred
                    && isRunnerInRace,
            trackType = race.trackType,
            subTabRowState = runnerStatsUiState.subTabRowState.copy(
                tabs = tabs,
                scrollable = when (race.trackType) {
                    TrackType.Greyhound -> true
                    TrackType.Thoroughbred -> true
                    else -> false
                }
            )
        )

        // Harness runners load no past performances, workouts or comments. Greyhounds load
        // comments in place of workouts.
        if (race.trackType != TrackType.Harness) {
            getPpRaces(runner, race)
            if (isGreyhound) {
                getComments(runner, race)
            } else {
                getWorkouts(runner, race)
            }
        }

        // Starts load for every track type, as the `RUNNER` type through `getStarts`.
        viewModelScope.launch {
            val stats = getStarts(runner.horseId, runner.programNumber, race, DalteriaType.RUNNER)
            runnerStatsUiState = runnerStatsUiState.copy(starts = stats)
        }
    }

    /**
     * Entry point once race and runner are both present. Greyhound races have no jockey or trainer
     * tabs, so those loads are skipped; favorites and the runner tab load for every type. The cast
     * of the selected tab throws if it is not a `RunnerStatsTabs`.
     */
    fun updateTabsUIState() {
        val race = dalteriaState.value.race ?: return
        val runner = dalteriaState.value.runner ?: return

        if (race.trackType != TrackType.Greyhound) {
            loadStats(_dalteriaState.value.tabRowState.selectedTab as RunnerStatsTabs)
            updateJockeyDriverTabUIState(runner, race)
            // Trainer tab
            updateTrainerTabUIState(runner, race)
        }
        checkIfIsFavorite(runner, race)
        updateRunnerTabUIState(runner, race)
    }

    /**
     * Marks the trainer tab active and loading, then collects the flow built on
     * `_currentTrainerStatType` with no handler of its own. Any state change therefore happens
     * inside that flow, for example through `onTrainerStats`.
     */
    private fun updateTrainerTabUIState(runner: Runner, race : Race) {
        trainerStatsUiState = trainerStatsUiState.copy(
            personDisplayName = runner.trainer.fullName,
            personShortenedName = runner.trainer.initialName,
            isActive = true,
            statsLoading = true
        )

        viewModelScope.launch {
            _currentTrainerStatType.trainerStats(this@DalteriaViewModel, runner, race).collect()
        }
    }

    /**
     * Builds the trainer state for the given stat type and rows, always with `statsLoading` false.
     */
    internal fun onTrainerStats(statType: StatType, stats: List<StatRow>) =
        updateTrainerStatsUiState(trainerStatsStateFor(statType, stats).copy(statsLoading = false))

    private fun updateJockeyDriverTabUIState(runner: Runner, race : Race) {
        jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(
            personDisplayName = runner.jockey.fullName,
            personShortenedName = runner.jockey.initialName,
            isActive = true,
            statsLoading = true
        )

        // Harness tracks call the person a driver, so the stat flow is built for `DRIVER`; every
        // other track uses `JOCKEY`.
        val type = if (race.trackType == TrackType.Harness)
            DalteriaType.DRIVER
        else
            DalteriaType.JOCKEY

        viewModelScope.launch {
            // `collectLatest` drops handling of an older emission when a newer one arrives, for
            // example after another stat type is chosen.
            jockeyDriverStatsFlow(_currentJockeyDriverStatType, type, runner, race).collectLatest { stats ->
                updateJockeyDriverStatsUiState(stats.copy(statsLoading = false))
            }
        }
    }

    fun onRunnerStatsTabClicked(tabIndex: Int) {

        // A repeat click on the selected tab does nothing.
        if (_dalteriaState.value.tabRowState.selectedTabIndex == tabIndex)
            return

        _dalteriaState.value = _dalteriaState.value.copy(
            tabRowState = _dalteriaState.value.tabRowState.copy(selectedTabIndex = tabIndex)
        )

        // The selected index is stored before the tab is resolved. An out-of-range index, or an
        // entry that is not a `RunnerStatsTabs`, therefore moves the selection but loads nothing.
        val tab = _dalteriaState.value.tabRowState.tabs.getOrNull(tabIndex) as? RunnerStatsTabs
            ?: return

        loadStats(tab)
    }

    fun onSecondaryTabClicked(tab: SubTab) {
        // The cast follows the race type, so a sub tab of the other kind throws. The enum's
        // ordinal is used as the selected index.
        val subTab: Enum<*> = if (dalteriaState.value.isGreyhound) {
            tab as GreyhoundStatsSubTabs
        } else {
            tab as HorseStatsSubTabs
        }
        if (subTab != runnerStatsUiState.subTabRowState.selectedTab) {
            runnerStatsUiState = runnerStatsUiState.copy(
                subTabRowState = runnerStatsUiState.subTabRowState.copy(selectedTabIndex = subTab.ordinal)
            )
        }
    }

    fun onStatsTabClicked(tab: StatsTabs) {
        // Only the jockey, driver and trainer tabs react. If `fromDisplayName` gives null, just
        // the visible selection changes and the stat flow keeps its previous type.
        when (_dalteriaState.value.tabRowState.selectedTab as RunnerStatsTabs) {
            RunnerStatsTabs.JOCKEY, RunnerStatsTabs.DRIVER -> {
                jockeyDriverStatsUiState = jockeyDriverStatsUiState.selectTab(tab.ordinal)
                val type = StatType.fromDisplayName(tab.displayName)
                if (type != null) {
                    _currentJockeyDriverStatType.value = type
                }
            }
            RunnerStatsTabs.TRAINER -> {
                trainerStatsUiState = trainerStatsUiState.selectTab(tab.ordinal)
                val type = StatType.fromDisplayName(tab.displayName)
                if (type != null) {
                    _currentTrainerStatType.value = type
                }
            }
            else -> Unit
        }
    }

    fun onVideoClosed() {
        // Hides the dialog and drops its data, so the next replay request passes the visibility
        // check.
        _replayVideoState.value =
            _replayVideoState.value.copy(
                isVisible = false,
                videoData = null
            )
    }

    fun onSnackbarDismissed(result: SnackbarResult) {
        // Only visibility is cleared; the last message stays in the state.
        snackbarState = snackbarState.copy(isVisible = false)
    }

    fun onActivityClosed() {
        launchLogin = false
    }

    fun isLoggedIn(): Boolean {
        return userRepo.isLoggedIn()
    }

    /**
     * The analytics event is logged and any snackbar hidden before every other check, so every tap
     * is counted. Taps are ignored while a replay is loading or already showing, and a logged-out
     * user is sent to login.
     */
    fun onVideoReplayClicked(pp: GalreNorRaceData, runnerName: String) {
        eventManager.logEvent(AnalyticsEvent.VideoReplayStream("dalteria_pps"))
        snackbarState = snackbarState.copy(isVisible = false)
        if (replayVideoState.value.isLoading) return
        if (replayVideoState.value.isVisible) return

        if (!isLoggedIn()) {
            launchLogin = true
            return
        }

        // A replay needs a non-blank track code and date and a race number of at least 1. Anything
        // else shows the snackbar message without a network call.
        if (pp.ppBrisCode.isNotBlank()
            && pp.ppRaceDate.isNotBlank()
            && pp.ppRaceNumber >= 1) {
            viewModelScope.launch {
                _replayVideoState.value = _replayVideoState.value.copy(isLoading = true)

                val replayStream = videoRepo.getReplayStreamForTrack(
                    pp.ppBrisCode,
                    pp.ppTrackType,
                    pp.ppRaceNumber,
                    pp.ppRaceDate
                )

                // The ISO date is reformatted for the title, for example a race at "Track" gives
                // "Track - " followed by the month name, two-digit day and year.
                val raceDate = pp.ppRaceDate.parseIsoDate()?.formatDate("MMMM dd, yyyy")
                val dialogTitle = "${pp.ppTrack} - $raceDate"
                // A blank runner name gives no subtitle; otherwise it is the name, followed by " -
                // " and the odds when those are present.
                val dialogSubtitle = if (runnerName.isBlank()) {
                    null
                } else {
                    if (pp.odds != null) "$runnerName - ${pp.odds}" else runnerName
                }

                // A blank stream URL shows the same message as invalid input and clears both
                // loading and visibility.
                if (replayStream.streamUrl.isBlank()) {
                    snackbarState = snackbarState.copy(message = 2132018500, isVisible = true)
                    _replayVideoState.value = _replayVideoState.value.copy(
                        isLoading = false,
                        isVisible = false,
                        videoData = null
                    )
                } else {
                    _replayVideoState.value = _replayVideoState.value.copy(
                        isVisible = true,
                        isLoading = false,
                        videoData = VideoDialogData(
                            streamUrl = replayStream.streamUrl,
                            StreamType.REPLAY,
                            title = dialogTitle,
                            subTitle = dialogSubtitle
                        )
                    )
                }
            }
        }
        else {
            snackbarState = snackbarState.copy(message = 2132018500, isVisible = true)
        }
    }

    fun onAddToStableClick() {
        val runner = _dalteriaState.value.runner ?: return
        // Only the jockey, trainer and horse tabs map to a favorite. Driver, sire and dam give
        // null, which clears any pending action.
        val favoriteItem = when (_dalteriaState.value.tabRowState.selectedTab as RunnerStatsTabs) {
            RunnerStatsTabs.JOCKEY -> runner.jockey.toJockeyFavorite()
            RunnerStatsTabs.TRAINER -> runner.trainer.toTrainerFavorite()
            RunnerStatsTabs.HORSE -> runner.toFavoriteRunner()
            else -> null
        }

        addToStableActionState = favoriteItem
    }

    fun onNavigateToAddToStable(origin: String, favoriteItem: IFavoriteItem) {
        // Logs the add with the item's type and the given origin, then clears the action so the
        // navigation is not triggered again.
        eventManager.logEvent(AnalyticsEvent.BrineZoAdd(favoriteItem.type, origin))
        addToStableActionState = null
    }

    companion object

}
