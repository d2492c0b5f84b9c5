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
import torrolia.horseFavorite
import torrolia.jockeyFavorite
import torrolia.trainerFavorite
import dalteria.DamSireStatsUIState
import app.dalteria.DalteriaState
import app.dalteria.JockeyTrainerStatsState
import app.dalteria.ReplayVideoActionState
import app.dalteria.RunnerStatsUIState
import dalteria.withSelectedTab
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.galrenor.GalreNorRaceData
import app.galrenor.StartData
import stats.OffspringStat
import stats.Start
import stats.SummaryItem
import stats.toDamSireDetails
import stats.toOffspringStats
import stats.toPpRaces
import stats.toSummaryItems
import stats.toWorkouts
import tabs.SecondaryTab

class DalteriaViewModel(
    private val trackRepo: TrackRepository,
    private val dalteriaRepo: DalteriaRepository,
    private val userRepo: UserRepository,
    private val videoRepo: VideoRepository,
    private val favoritesRepo: FavoritesRepository,
    private val eventManager: EventManager,
    private val savedStateHandle: SavedStateHandle,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _dalteriaState =
        MutableStateFlow(DalteriaState(isLoading = true))
    val dalteriaState = _dalteriaState.asStateFlow()
    var runnerStatsUiState by mutableStateOf(
        RunnerStatsUIState(
            subTabRowState = TabRowState(
                listOf(HorseStatsSubTabs.RECORDS),
                HorseStatsSubTabs.RECORDS.ordinal,
                true
            )
        )
    )
        private set
    private val jockeyTrainerSubTabs = listOf(StatsTabs.KEY_STATS, StatsTabs.ALL_STATS, StatsTabs.COMBO_STATS)
    var jockeyDriverStatsUiState by mutableStateOf(
        JockeyTrainerStatsState(tabRowState = TabRowState(jockeyTrainerSubTabs, scrollable = true))
    )
        private set
    var trainerStatsUiState by mutableStateOf(
        JockeyTrainerStatsState(tabRowState = TabRowState(jockeyTrainerSubTabs, scrollable = true))
    )
        private set
    var sireStatsUiState by mutableStateOf(DamSireStatsUIState(isLoading = true))
        private set
    var damStatsUiState by mutableStateOf(DamSireStatsUIState(isLoading = true))
        private set
    var addToStableActionState by mutableStateOf<IFavoriteItem?>(null)
        private set
    var snackbarState by mutableStateOf(SnackbarState())
        private set
    var launchLogin by mutableStateOf(false)
        private set
    private val _replayVideoState = MutableStateFlow(ReplayVideoActionState())
    val replayVideoState = _replayVideoState.asStateFlow()

    private val _currentJockeyDriverStatType = MutableStateFlow(StatType.KEY)
    private val _currentTrainerStatType = MutableStateFlow(StatType.KEY)

    init {
        setRaceAndRunner()
    }

    private fun setRaceAndRunner() {
        val raceKey = savedStateHandle.get<String>("raceKey")
        val postPosition = savedStateHandle.get<Int>("postPosition")
        val runnerName = savedStateHandle.get<String>("runnerName") ?: String.empty()

        viewModelScope.launch {
            val race = raceKey?.let { trackRepo.getRace(it) }
            // postPosition may be absent from the saved state; then it is null, no runner matches,
            // and stats are not requested.
            val runner = race?.runners?.firstOrNull { it.postPosition == postPosition }
            // Stats need both race and runner; if either is missing the screen still leaves
            // loading with null stats.
            val runnerStats = if (race != null && runner != null) {
                dalteriaRepo.getRunnerStats(
                    runner.horseId,
                    race.track,
                    race.raceNumber,
                    runner.programNumber,
                    race.raceDate
                )
            } else {
                null
            }
            // copy keeps any fields of the state not named here; tabRowState is rebuilt with index
            // 0, so the first tab (always HORSE when a race exists) starts selected.
            _dalteriaState.value = _dalteriaState.value.copy(
                race = race,
                runner = runner,
                runnerStats = runnerStats,
                runnerName = runnerName,
                isLoading = false,
                tabRowState = TabRowState(race?.let { getTabs(it.trackType) } ?: emptyList(), 0, true)
            )
            // Runs only after the state above is set, since updateTabsUIState returns early while
            // race or runner is null.
            updateTabsUIState()
        }
    }

    /**
     * Order matters: the tab index stored in tabRowState points into this list. Non-harness
     * example: HORSE, JOCKEY, TRAINER, SIRE, DAM; harness: HORSE, DRIVER, TRAINER.
     */
    private fun getTabs(trackType: TrackType): List<RunnerStatsTabs> {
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

    private fun checkIfIsFavorite(runner: Runner, race: Race) {
        // Check if stable alerts are enabled
        if (FeatureToggles.STABLE_ALERTS.enabled) {
            if (race.isNorthAmericanThoroughbred()) {
                viewModelScope.launch {
                    // flatMapLatest drops the favorite query of the old login state each time
                    // login changes, so isFavorite always matches the current user.
                    userRepo.observeLoggedIn().asFlow()
                        .flatMapLatest { loggedIn ->
                            favoritesRepo.observeIsFavorite(runner.horseId, loggedIn)
                        }.collectLatest { isFavorite ->
                            runnerStatsUiState = runnerStatsUiState.copy(isFavorite = isFavorite)
                        }
                }
            }
        }
    }

    private fun getPpRaces(runner: Runner, race: Race) {
        viewModelScope.launch {
            val ppRaces = dalteriaRepo.getPpRaces(runner.horseId, race.track, race.raceNumber, runner.programNumber)
            runnerStatsUiState = runnerStatsUiState.copy(ppRaces = ppRaces.toPpRaces())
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
            val comments = dalteriaRepo.getComments(runner.horseId, race.track, race.raceNumber, runner.programNumber)
            runnerStatsUiState = runnerStatsUiState.copy(comments = comments)
        }
    }

    private suspend fun getStarts(
        horseId: Long,
        programNumber: String,
        race: Race,
        dalteriaType: DalteriaType
    ): List<StartData> {
        return dalteriaRepo.getStarts(horseId, race.track, race.raceNumber, programNumber, dalteriaType)
            .map { Start.Mapper.toStartData(it) }
    }

    private fun loadStats(tab: RunnerStatsTabs) {
        // The horse tab's data is loaded by updateRunnerTabUIState, not here.
        if (tab == RunnerStatsTabs.HORSE) return
        val currentRunner = _dalteriaState.value.runner ?: return
        val currentRace = _dalteriaState.value.race ?: return

        // Without runner stats the sire and dam ids are unknown, so the person tabs are marked as
        // not loading and no request is sent.
        if (_dalteriaState.value.runnerStats == null) {
            jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(statsLoading = false)
            trainerStatsUiState = trainerStatsUiState.copy(statsLoading = false)
            return
        }

        // Only thoroughbred races ask for combo stats, and only from the jockey or trainer tab;
        // the returned flow is not collected here.
        if (currentRace.trackType == TrackType.Thoroughbred && (tab == RunnerStatsTabs.JOCKEY
                    || tab == RunnerStatsTabs.TRAINER)) {
            viewModelScope.launch {
                dalteriaRepo.getComboStatsFlow(
                    horseId = currentRunner.horseId,
                    jockeyId = currentRunner.jockey.id,
                    trainerId = currentRunner.trainer.id,
                    track = currentRace.track,
                    raceNumber = currentRace.raceNumber,
                    programNumber = currentRunner.programNumber,
                    raceDate = currentRace.raceDate
                )
            }
        }

        viewModelScope.launch {
            when (tab) {
                RunnerStatsTabs.JOCKEY -> fetchJockeyStats(currentRunner, currentRace)
                RunnerStatsTabs.DRIVER -> fetchDriverStats(currentRunner, currentRace)
                RunnerStatsTabs.TRAINER -> fetchTrainerStats(currentRunner, currentRace)
                RunnerStatsTabs.SIRE -> fetchDamSireDetails(currentRunner, currentRace, DalteriaType.SIRE)
                RunnerStatsTabs.DAM -> fetchDamSireDetails(currentRunner, currentRace, DalteriaType.DAM)
                else -> Unit
            }
        }
    }

    private suspend fun fetchJockeyStats(runner: Runner, race: Race) {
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
            lastUpdated = jockeyStats?.lastUpdated ?: String.empty()
        )
    }

    private suspend fun fetchDriverStats(runner: Runner, race: Race) {
        jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(statsLoading = true)
        dalteriaRepo.getDriverStats(
            runner.jockey.name,
            race.track,
            race.raceNumber,
            runner.programNumber,
            race.raceDate
        )
        jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(statsLoading = false)
    }

    private suspend fun fetchTrainerStats(runner: Runner, race: Race) {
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
            lastUpdated = trainerStats?.lastUpdated ?: String.empty()
        )
    }

    private suspend fun fetchDamSireDetails(runner: Runner, race: Race, type: DalteriaType) {
        val runnerStats = _dalteriaState.value.runnerStats ?: return
        var sireDamId = runnerStats.sireId
        // currentState is read once here and reused for the final copy, so any change made to the
        // sire or dam state while the requests run is overwritten by the update at the end.
        var currentState = sireStatsUiState
        if (type == DalteriaType.DAM) {
            sireDamId = runnerStats.damId
            currentState = damStatsUiState
        }
        // Details already loaded
        if (currentState.details != null) return
        // With no id there is nothing to fetch, so the tab is reset to its default state, which
        // differs from the initial isLoading = true state.
        if (sireDamId == null) {
            updateDamSireState(type, DamSireStatsUIState())
            return
        }
        updateDamSireState(type, currentState.copy(isLoading = true))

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
        val details = response?.toDamSireDetails()
        var offspringStats = emptyList<OffspringStat>()
        var summaryItems = emptyList<SummaryItem>()
        var starts = emptyList<StartData>()
        // When the details call gives null, the three extra requests are skipped and the state
        // ends with details null and isLoading false, so the next visit to this tab tries again.
        if (details != null) {
            // The three launches are children of withContext, which returns only after all of them
            // finish, so the three lists are complete before the state update below; if one fails,
            // withContext fails and the update is skipped.
            withContext(ioDispatcher) {
                launch { offspringStats = getOffspringStats(sireDamId, race, runner, type) }
                launch { summaryItems = getSummaryItems(sireDamId, type) }
                launch { starts = getStarts(sireDamId, runner.programNumber, race, type) }
            }
        }
        updateDamSireState(
            type,
            currentState.copy(
                details = details?.copy(
                    starts = starts,
                    summaryItems = summaryItems,
                    offspringStats = offspringStats
                ),
                isLoading = false
            )
        )
    }

    private suspend fun getOffspringStats(
        sireDamId: Long,
        race: Race,
        runner: Runner,
        dalteriaType: DalteriaType
    ): List<OffspringStat> {
        return dalteriaRepo.getOffspringStats(
            sireDamId,
            race.track,
            race.raceNumber,
            runner.programNumber,
            dalteriaType
        ).toOffspringStats()
    }

    private suspend fun getSummaryItems(sireDamId: Long, dalteriaType: DalteriaType): List<SummaryItem> {
        return dalteriaRepo.getSummaryItems(sireDamId, dalteriaType).toSummaryItems()
    }

    private fun updateDamSireState(type: DalteriaType, newState: DamSireStatsUIState) {
        when (type) {
            DalteriaType.DAM -> damStatsUiState = newState
            else -> sireStatsUiState = newState
        }
    }

    private fun updateRunnerTabUIState(runner: Runner, race: Race) {
        val isGreyhound = race.trackType == TrackType.Greyhound
        // A runner counts as in the race if it has a weight or odds; comments are shown only then.
        val isRunnerInRace =
            runner.weight.isEmpty() != true || runner.odds.isEmpty() != true
        val tabs = when (race.trackType) {
            TrackType.Harness -> listOf(HorseStatsSubTabs.RECORDS)
            TrackType.Greyhound -> GreyhoundStatsSubTabs.entries
            else -> HorseStatsSubTabs.entries
        }
        runnerStatsUiState = runnerStatsUiState.copy(
            showComments = FeatureToggles.COMMENTS.enabled
                    && race.isNorthAmericanThoroughbred()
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

        // Harness runners load only starts; greyhounds get comments where other types get
        // workouts.
        if (race.trackType != TrackType.Harness) {
            getPpRaces(runner, race)
            if (isGreyhound) {
                getComments(runner, race)
            } else {
                getWorkouts(runner, race)
            }
        }

        viewModelScope.launch {
            val stats = getStarts(runner.horseId, runner.programNumber, race, DalteriaType.RUNNER)
            runnerStatsUiState = runnerStatsUiState.copy(starts = stats)
        }
    }

    fun updateTabsUIState() {
        val race = dalteriaState.value.race ?: return
        val runner = dalteriaState.value.runner ?: return

        // Greyhound races have no jockey, driver or trainer tabs, so only the runner tab and
        // favorite state are set up for them.
        if (race.trackType != TrackType.Greyhound) {
            // The cast holds because tabRowState is built from RunnerStatsTabs in
            // setRaceAndRunner.
            loadStats(_dalteriaState.value.tabRowState.selectedTab as RunnerStatsTabs)
            updateJockeyDriverTabUIState(runner, race)
            // Trainer tab
            updateTrainerTabUIState(runner, race)
        }
        checkIfIsFavorite(runner, race)
        updateRunnerTabUIState(runner, race)
    }

    private fun updateTrainerTabUIState(runner: Runner, race : Race) {
        trainerStatsUiState = trainerStatsUiState.copy(
            personDisplayName = runner.trainer.name,
            personShortenedName = runner.trainer.shortenedName,
            isActive = true,
            statsLoading = true
        )

        viewModelScope.launch {
            // flatMapLatest restarts the trainer stats query whenever onStatsTabClicked sets a new
            // stat type, cancelling the old one.
            _currentTrainerStatType.flatMapLatest { statType ->
                dalteriaRepo.observeTrainerStats(
                    statType,
                    runner.trainer.id,
                    race.track,
                    race.raceNumber,
                    runner.programNumber,
                    race.raceDate
                )
            }.collectLatest { stats ->
                trainerStatsUiState = trainerStatsUiState.copy(stats = stats, statsLoading = false)
            }
        }
    }

    private fun updateJockeyDriverTabUIState(runner: Runner, race : Race) {
        jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(
            personDisplayName = runner.jockey.name,
            personShortenedName = runner.jockey.shortenedName,
            isActive = true,
            statsLoading = true
        )

        val type = if (race.trackType == TrackType.Harness)
            DalteriaType.DRIVER
        else
            DalteriaType.JOCKEY

        viewModelScope.launch {
            // Driver or jockey stats are chosen once from the track type; only the stat type
            // changes later.
            _currentJockeyDriverStatType.flatMapLatest { statType ->
                dalteriaRepo.observeJockeyDriverStats(
                    statType,
                    type,
                    runner.jockey.id,
                    race.track,
                    race.raceNumber,
                    runner.programNumber,
                    race.raceDate
                )
            }.collectLatest { stats ->
                jockeyDriverStatsUiState = jockeyDriverStatsUiState.copy(stats = stats, statsLoading = false)
            }
        }
    }

    fun onRunnerStatsTabClicked(tabIndex: Int) {

        // A repeat click on the selected tab does nothing, so stats are not reloaded.
        if (_dalteriaState.value.tabRowState.selectedTabIndex == tabIndex)
            return

        _dalteriaState.value = _dalteriaState.value.copy(
            tabRowState = _dalteriaState.value.tabRowState.copy(selectedTabIndex = tabIndex)
        )

        // The index is stored before this check, so an index outside the tab list is kept as
        // selected but loads nothing.
        val tab = _dalteriaState.value.tabRowState.tabs.getOrNull(tabIndex) as? RunnerStatsTabs
            ?: return

        loadStats(tab)
    }

    fun onSecondaryTabClicked(tab: SecondaryTab) {
        // The cast must match the race type; a horse tab passed on a greyhound race throws
        // ClassCastException.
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
        // Only the jockey, driver and trainer tabs own stat types; clicks from other tabs are
        // ignored.
        when (_dalteriaState.value.tabRowState.selectedTab as RunnerStatsTabs) {
            RunnerStatsTabs.JOCKEY, RunnerStatsTabs.DRIVER -> {
                jockeyDriverStatsUiState = jockeyDriverStatsUiState.withSelectedTab(tab.ordinal)
                // A display name with no matching StatType changes the selected tab but keeps the
                // current query.
                val type = StatType.fromDisplayName(tab.displayName)
                if (type != null) {
                    _currentJockeyDriverStatType.value = type
                }
            }
            RunnerStatsTabs.TRAINER -> {
                trainerStatsUiState = trainerStatsUiState.withSelectedTab(tab.ordinal)
                val type = StatType.fromDisplayName(tab.displayName)
                if (type != null) {
                    _currentTrainerStatType.value = type
                }
            }
            else -> Unit
        }
    }

    fun onVideoClosed() {
        _replayVideoState.value =
            _replayVideoState.value.copy(
                isVisible = false,
                videoData = null
            )
    }

    fun onSnackbarDismissed(result: SnackbarResult) {
        snackbarState = snackbarState.copy(isVisible = false)
    }

    fun onActivityClosed() {
        launchLogin = false
    }

    fun isLoggedIn(): Boolean {
        return userRepo.isLoggedIn()
    }

    fun onVideoReplayClicked(pp: GalreNorRaceData, runnerName: String) {
        // The event is tracked on every click, even when the replay is then blocked.
        eventManager.logEvent(AnalyticsEvent.VideoReplayStream("dalteria_pps"))
        snackbarState = snackbarState.copy(isVisible = false)
        // A replay already loading or shown blocks a second request.
        if (replayVideoState.value.isLoading) return
        if (replayVideoState.value.isVisible) return

        // Logged-out users are sent to login instead, and the click is not retried afterwards.
        if (!isLoggedIn()) {
            launchLogin = true
            return
        }

        // All three race fields are needed to find a replay; race numbers start at 1.
        if (pp.brisCode.isNotBlank()
            && pp.raceDate.isNotBlank()
            && pp.raceNumber >= 1) {
            viewModelScope.launch {
                _replayVideoState.value = _replayVideoState.value.copy(isLoading = true)

                val replayStream = videoRepo.getReplayStreamForTrack(
                    pp.brisCode,
                    pp.trackType,
                    pp.raceNumber,
                    pp.raceDate
                )

                // If the date does not parse, raceDate is null and the title shows "null" after
                // the track name.
                val raceDate = pp.raceDate.parseIsoDate()?.formatDate("MMMM dd, yyyy")
                val dialogTitle = "${pp.track} - $raceDate"
                // Example: runner "Blue" with odds "5-2" gives "Blue - 5-2"; a blank name gives no
                // subtitle.
                val dialogSubtitle = if (runnerName.isBlank()) {
                    null
                } else {
                    if (pp.odds != null) "$runnerName - ${pp.odds}" else runnerName
                }

                // A blank stream URL means no replay was found, so the message is shown and the
                // dialog stays closed.
                if (replayStream.streamUrl.isBlank()) {
                    snackbarState = snackbarState.copy(messageResId = 2132018500, isVisible = true)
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
                            dialogTitleText = dialogTitle,
                            dialogSubTitleText = dialogSubtitle
                        )
                    )
                }
            }
        }
        else {
            snackbarState = snackbarState.copy(messageResId = 2132018500, isVisible = true)
        }
    }

    fun onAddToStableClick() {
        val runner = _dalteriaState.value.runner ?: return
        // Only jockey, trainer and horse tabs can be added to the stable; other tabs give null,
        // which clears the action.
        val favoriteItem = when (_dalteriaState.value.tabRowState.selectedTab as RunnerStatsTabs) {
            RunnerStatsTabs.JOCKEY -> jockeyFavorite(runner.jockey)
            RunnerStatsTabs.TRAINER -> trainerFavorite(runner.trainer)
            RunnerStatsTabs.HORSE -> horseFavorite(runner)
            else -> null
        }

        addToStableActionState = favoriteItem
    }

    fun onNavigateToAddToStable(origin: String, favoriteItem: IFavoriteItem) {
        eventManager.logEvent(AnalyticsEvent.BrineZoAdd(favoriteItem.type, origin))
        // Clearing the action stops the navigation from firing again on the next recomposition.
        addToStableActionState = null
    }

    companion object

}
