/*
 * Renders a runner statistics screen in Jetpack Compose through two composables: a public one
 * bound to DalteriaViewModel and a private one that only takes state and callbacks. The public one
 * turns view-model flags into one-shot side effects, launching the login activity or navigating to
 * add-to-stable, and sends every user action back to the view model. The private one draws a
 * scaffold with an app bar and snackbar. When isNotGreyhound is true it shows a tab row kept in
 * step with a horizontal pager, where the page picks horse, jockey/driver, trainer, dam or sire
 * content; otherwise it shows a single untabbed view. Loading and missing runner stats are checked
 * before any content is chosen.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.features.races.dalteria.DalteriaFragmentDirections
import com.zalrolin.android.features.races.dalteria.DalteriaViewModel
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.TextTab
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.SuccessSnackbar
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.races.dalteria.state.StatsTabs
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import tabs.SubTab
import app.galrenor.GalreNorRaceData
import com.zalrolin.android.utilities.empty
import app.dalteria.DalteriaState
import app.dalteria.JockeyTrainerStatsState
import app.dalteria.RunnerStatsUIState
import app.dalteria.SireDamStatsUIState
import kotlinx.coroutines.launch

@Composable
fun DalteriaScreen(
    viewModel: DalteriaViewModel,
    navController: NavController
) {
    val context = LocalContext.current
    // The activity result is ignored, so the launched activity closing in any way, whether
    // completed or cancelled, calls onActivityClosed.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onActivityClosed()
    }

    // LaunchedEffect(Unit) fires once for as long as launchLogin stays true across recompositions.
    // Once the flag turns false the effect leaves composition, so it can fire again the next time
    // the flag turns true.
    if (viewModel.launchLogin) {
        LaunchedEffect(Unit) {
            launcher.launch(LoginActivity.newIntent(context))
        }
    }

    val stableActionState = viewModel.addToStableActionState
    // Follows the same one-shot pattern as the login launch: the effect runs once while
    // addToStableActionState is non-null.
    if (stableActionState != null) {
        LaunchedEffect(Unit) {
            // getQuantityString with a count of 1 picks the singular form of the type's display
            // name, which is then put into the screen title format.
            val title = context.resources.getString(
                R.string.add_to_stable_screen_title,
                context.resources.getQuantityString(stableActionState.type.displayName, 1)
            )
            // The view model is given the title and action state before navigation starts, so it
            // has them before the add-to-stable destination opens.
            viewModel.onNavigateToAddToStable(title, stableActionState)
            navController.navigate(DalteriaFragmentDirections.actionDalteriaFragmentToAddToStableFragment(stableActionState))
        }
    }

    // Only dalteriaState is collected with collectAsState, so each of its emissions recomposes
    // this function. The other states are read directly as properties.
    val dalteriaState by viewModel.dalteriaState.collectAsState()
    val runnerStatsUiState = viewModel.runnerStatsUiState
    val jockeyDriverStatsUiState = viewModel.jockeyDriverStatsUiState
    val trainerStatsUiState = viewModel.trainerStatsUiState
    val sireStatsUiState = viewModel.sireStatsUiState
    val damStatsUiState = viewModel.damStatsUiState
    val snackbarState = viewModel.snackbarState

    DalteriaScreen(
        state = dalteriaState,
        runnerStatsUiState = runnerStatsUiState,
        jockeyDriverStatsUiState = jockeyDriverStatsUiState,
        trainerStatsUiState = trainerStatsUiState,
        sireStatsUiState = sireStatsUiState,
        damStatsUiState = damStatsUiState,
        snackbarState = snackbarState,
        onBack = {
                 navController.popBackStack()
        },
        onSnackbarDismissed = {
                              viewModel.onSnackbarDismissed(it)
        },
        onPrimaryTabClick = {
            viewModel.onRunnerStatsTabClicked(it)
        }, onAddToStableClick = {
            viewModel.onAddToStableClick()
        }, onVideoReplayClick = { race, raceTracker ->
            viewModel.onVideoReplayClicked(race, raceTracker)
        }, onSecondaryTabClick = {
            viewModel.onSecondaryTabClicked(it)
        }, onStatsTabClick = {
            viewModel.onStatsTabClicked(it)
        })
}

/**
 * Takes all data as parameters and sends every action out through a callback. The defaults let a
 * caller leave out states and handlers it does not need.
 */
@Composable
private fun DalteriaScreen(
    state: DalteriaState,
    runnerStatsUiState: RunnerStatsUIState,
    jockeyDriverStatsUiState: JockeyTrainerStatsState = JockeyTrainerStatsState(),
    trainerStatsUiState: JockeyTrainerStatsState = JockeyTrainerStatsState(),
    damStatsUiState: SireDamStatsUIState = SireDamStatsUIState(),
    sireStatsUiState: SireDamStatsUIState = SireDamStatsUIState(),
    snackbarState: SnackbarState = SnackbarState(),
    onBack: () -> Unit = {},
    onSecondaryTabClick: (SubTab) -> Unit = {},
    onAddToStableClick: () -> Unit = {},
    onVideoReplayClick: (race: GalreNorRaceData, raceTrackId: String) -> Unit = { _, _ -> },
    onSnackbarDismissed: (SnackbarResult) -> Unit = {},
    onPrimaryTabClick: (Int) -> Unit = {},
    onStatsTabClick: (StatsTabs) -> Unit = {}
) {
    // Despite its name, this holds a ScaffoldState. Its inner snackbarHostState is given to
    // ShowSnackbar, and the same object is given to Scaffold, so snackbars appear in this
    // scaffold's host.
    val snackbarHostState = rememberScaffoldState()
    // The pager starts on the tab row's selected index. Its page count is a lambda, so it is read
    // again from the current tab list instead of being fixed at creation.
    val pagerState = rememberPagerState(initialPage = state.tabRowState.selectedTabIndex, pageCount = { state.tabRowState.tabs.size })
    val scope = rememberCoroutineScope()

    // ShowSnackbar runs only while the snackbar state is visible, and it reports the dismissal
    // result through onSnackbarDismissed.
    if (snackbarState.isVisible) {
        ShowSnackbar(snackbarHostState.snackbarHostState, snackbarState, onSnackbarDismissed)
    }

    Scaffold(scaffoldState = snackbarHostState, backgroundColor = MaterialTheme.colors.surface, topBar = {
        CdiAppBar(
            title = state.runnerName,
            navigationIcon = Icons.Filled.ArrowBack,
            onNavigationClick = onBack
        )
    }, snackbarHost = {
        SnackbarHost(it) { data ->
            if (snackbarState.isVisible) {
                // The second isVisible check means a snackbar still held by the host draws nothing
                // once the state turns invisible.
                SuccessSnackbar(data)
            }
        }
    }) { innerPadding ->

        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            if (state.isNotGreyhound) {
                // Each tab entry is destructured into the tab, its position and whether it is
                // selected.
                CdiTabRow(tabRowState = state.tabRowState) { (tab, index, isSelected) ->
                    TextTab(
                        selected = isSelected,
                        onClick = {
                            scope.launch {
                                // scrollToPage is a suspend call, so it runs in the remembered
                                // scope. onPrimaryTabClick on the next line is called at once and
                                // does not wait for the scroll to finish.
                                pagerState.scrollToPage(index)
                            }
                            onPrimaryTabClick(index)
                        },
                        text = stringResource((tab as RunnerStatsTabs).displayName)
                    )
                }

                // The effect is keyed on pagerState, so the collector restarts only when a
                // different pager state is supplied.
                LaunchedEffect(pagerState) {
                    // Collect from the a snapshotFlow reading the currentPage
                    snapshotFlow { pagerState.currentPage }.collect { page ->
                        if (pagerState.isScrollInProgress) {
                            // A page change seen while a scroll is in progress is reported like a
                            // tab tap, so swiping selects the tab. A change seen while no scroll
                            // is running is not reported.
                            onPrimaryTabClick(page)
                        }
                    }
                }

                HorizontalPager(state = pagerState) { page ->
                    val tab = state.tabRowState.tabs.getOrNull(page)
                    // A null race falls back to Thoroughbred, which is the track type given to the
                    // jockey and trainer stats.
                    val trackType = state.race?.trackType ?: TrackType.Thoroughbred
                    // Loading is checked first on every page. After that, missing runnerStats
                    // shows the unavailable message on every tab, including jockey, trainer, dam
                    // and sire.
                    if (state.isLoading) {
                        CircularLoadingSpinner()
                    } else {
                        if (state.runnerStats == null) {
                            RunnerProfileUnavailableInfo(state.runnerName)
                        } else if (tab == RunnerStatsTabs.HORSE) {
                            // Only this horse tab passes the add-to-stable and video replay
                            // callbacks to RunnerStatsScreen.
                            RunnerStatsScreen(
                                runnerStatsUiState,
                                state.runnerStats,
                                state.runner,
                                onSecondaryTabClick,
                                onAddToStableClick,
                                onVideoReplayClick
                            )
                        } else if (tab == RunnerStatsTabs.JOCKEY || tab == RunnerStatsTabs.DRIVER) {
                            // Jockey and driver share one stats state; without a primary tab id
                            // the title is left blank.
                            JockeyTrainerStatsContent(
                                state = jockeyDriverStatsUiState,
                                onTabClicked = onStatsTabClick,
                                onAddToStableClick = onAddToStableClick,
                                statType = if (state.primaryTabId != null) {
                                    // primaryTabId is a string resource id. It is resolved first
                                    // and then inserted into the stats title format.
                                    stringResource(R.string.stats_title_format, stringResource(state.primaryTabId))
                                } else {
                                    String.empty()
                                },
                                trackType = trackType
                            )
                        } else if (tab == RunnerStatsTabs.TRAINER) {
                            // The trainer stats title is built from the trainer tab's display name.
                            val trainerName = stringResource(
                                R.string.stats_title_format,
                                stringResource(RunnerStatsTabs.TRAINER.displayName)
                            )
                            // Uses the same content composable as jockey/driver but is fed the
                            // separate trainer state.
                            JockeyTrainerStatsContent(
                                state = trainerStatsUiState,
                                onTabClicked = onStatsTabClick,
                                onAddToStableClick = onAddToStableClick,
                                statType = trainerName,
                                trackType = trackType
                            )
                        } else if (tab == RunnerStatsTabs.DAM) {
                            // DamStatsContent takes the data before the name, while
                            // SireStatsContent below takes the name first. The placeholder is used
                            // when the data or its horseName is null.
                            DamStatsContent(damStatsUiState.damSireData, damStatsUiState.damSireData?.horseName ?: stringResource(R.string.dam_name_placeholder), damStatsUiState.loading)
                        } else if (tab == RunnerStatsTabs.SIRE) {
                            SireStatsContent(sireStatsUiState.damSireData?.horseName ?: stringResource(R.string.sire_name_placeholder), sireStatsUiState.damSireData, sireStatsUiState.loading)
                        }
                    }
                }
            } else {
                // Runs when isNotGreyhound is false, so no tab row or pager is built.
                NonTabbedContent(state, runnerStatsUiState, onSecondaryTabClick)
            }
        }
    }
}

/**
 * Repeats the pager's checks in the same order: loading, then missing runner stats, then the horse
 * stats. It passes only the secondary-tab callback, with no add-to-stable or video replay
 * handlers.
 */
@Composable
private fun NonTabbedContent(
    state: DalteriaState,
    runnerStatsUiState: RunnerStatsUIState,
    onSecondaryTabClick: (SubTab) -> Unit = {}
) {
    if (state.isLoading) {
        CircularLoadingSpinner()
    } else {
        if (state.runnerStats == null) {
            RunnerProfileUnavailableInfo(state.runnerName)
        } else {
            RunnerStatsScreen(runnerStatsUiState, state.runnerStats, state.runner, onSecondaryTabClick)
        }
    }
}
