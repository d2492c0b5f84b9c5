/*
 * Shows a user's picks grouped by track, with a filter bottom sheet, a login redirect and
 * navigation to a race program, all driven by flows from PicksHubViewModel. PicksHubScreen
 * collects the ViewModel's state, turns one-shot flags into launched effects, and passes ViewModel
 * callbacks down. PicksHubScreenContent chooses between a spinner, an empty message and the track
 * list. Sheet visibility is owned by the ViewModel's filter state: the screen mirrors it into the
 * sheet state and reports every close back through onFilterViewClosed.
 */
package com.zalrolin.android.ui.picks.pickshub

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import app.picks.race.PickWithRaceData
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.features.races.program.ProgramFragmentArgs
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiBottomSheet
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.CollapsibleListHeader
import com.zalrolin.android.ui.common.FilterBar
import com.zalrolin.android.ui.common.filters.CdiFiltersBottomSheetContent
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.navigateToHomeOrRaces

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PicksHubScreen(
    viewModel: PicksHubViewModel,
    navController: NavController,
    onBack: () -> Unit = {},
) {
    val context = LocalContext.current
    // Any move to Hidden, such as a swipe or scrim tap, is reported to the ViewModel so its filter
    // state stays in step with the sheet; returning true always allows the change.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { sheetValue ->
            if (sheetValue == ModalBottomSheetValue.Hidden) {
                viewModel.onFilterViewClosed()
            }
            true
        },
    )
    val filterState by viewModel.filterState.collectAsStateWithLifecycle()
    // Keyed on visibility, so the effect restarts each time the flag flips and drives the sheet to
    // match the ViewModel.
    LaunchedEffect(filterState.isVisible) {
        if (filterState.isVisible) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
    // Enabled only while the sheet shows, so back closes the filters first instead of leaving the
    // screen.
    BackHandler(enabled = sheetState.isVisible) {
        viewModel.onFilterViewClosed()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // repeatOnLifecycle runs the block on every entry into STARTED, so onViewInitialized runs
    // again each time the screen returns from the background, not just once.
    LaunchedEffect(lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.onViewInitialized()
        }
    }

    // onLoginResult runs for every outcome; a cancelled or failed login leaves for home or races,
    // and a successful one reloads the screen through onViewInitialized.
    val loginLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        viewModel.onLoginResult()
        if (result.resultCode != Activity.RESULT_OK) {
            navController.navigateToHomeOrRaces()
        } else {
            viewModel.onViewInitialized()
        }
    }

    val launchLoginFlow = viewModel.launchLogin.collectAsStateWithLifecycle()
    val launchLogin = launchLoginFlow.value
    // Only a value of true launches login. LaunchedEffect(Unit) runs once while this branch stays
    // in composition, so recompositions with the flag still true do not relaunch it; it runs again
    // only after the flag leaves true and returns.
    if (launchLogin == true) {
        LaunchedEffect(Unit) {
            val intent = LoginActivity.newIntent(context = context)
            loginLauncher.launch(intent)
        }
    }

    val navigateToHomeFlow = viewModel.navigateToHome.collectAsStateWithLifecycle()
    val navigateToHome = navigateToHomeFlow.value
    // Uses the same enter-composition pattern as the login flag, so navigation fires once per
    // transition to true.
    if (navigateToHome == true) {
        LaunchedEffect(Unit) {
            navController.navigateToHomeOrRaces()
        }
    }

    val pickItemsState = viewModel.uiState.collectAsStateWithLifecycle()
    val pickItems = pickItemsState.value
    val actionState = viewModel.programActionState.collectAsStateWithLifecycle().value
    // Navigates to home or races first, then pushes the program, so back from the program lands
    // there. Missing fields fall back: null brisCode gives an empty trackId, null trackType gives
    // Thoroughbred, and null raceNumber gives race 0.
    if (actionState.navigateToProgram) {
        LaunchedEffect(Unit) {
            navController.navigateToHomeOrRaces()
            navController.navigate(
                R.id.program,
                ProgramFragmentArgs(
                    trackId = actionState.brisCode?.lowercase() ?: String.empty(),
                    trackType = actionState.trackType ?: TrackType.Thoroughbred,
                    raceId = actionState.raceNumber ?: 0,
                    trackName = actionState.trackName ?: String.empty(),
                    quickbetdata = actionState.quickBet,
                ).toBundle(),
            )
            // Called only after both navigations are issued, so the ViewModel learns the action
            // was consumed.
            viewModel.onNavigateToDestination()
        }
    }

    val bottomSheetTitle = stringResource(id = R.string.filter_bottom_sheet_title)
    val onDismissBottomSheet = viewModel::onFilterViewClosed

    // The filter list goes in content and the picks screen in sheetContent; visibility is
    // controlled through sheetState, not through visible, which is fixed at true.
    CdiBottomSheet(
        visible = true,
        title = bottomSheetTitle,
        state = sheetState,
        onDismiss = onDismissBottomSheet,
        content = {
            CdiFiltersBottomSheetContent(
                filterState = filterState,
                onFilterItemToggled = viewModel::onFilterItemToggled,
            )
        },
        sheetContent = {
            PicksHubScreenContent(
                uiState = pickItems,
                expandedByTrack = viewModel.trackWithPicks.collectAsStateWithLifecycle().value,
                onBack = onBack,
                onPicksCardClick = viewModel::onPicksCardClick,
                onPicksTrackHeaderClick = viewModel::onPicksTrackHeaderClick,
                onResetFiltersClick = viewModel::onResetFiltersClick,
                onOpenFilterView = viewModel::onOpenFilterView,
            )
        },
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PicksHubScreenContent(
    uiState: PicksHubUiState = PicksHubUiState(),
    expandedByTrack: Map<String, Boolean> = emptyMap(),
    onBack: () -> Unit = {},
    onPicksCardClick: (PickWithRaceData) -> Unit = {},
    onPicksTrackHeaderClick: (String) -> Unit = {},
    onResetFiltersClick: () -> Unit = {},
    onOpenFilterView: () -> Unit = {},
) {
    // Loading is checked before emptiness, so a spinner shows even when the track map is empty.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        modifier = Modifier.semantics {
            // Exposes test tags as resource ids so UI automation tools outside Compose can find
            // these nodes.
            testTagsAsResourceId = true
        },
        scaffoldState = scaffoldState,
        topBar = {
            PicksHubAppBar(
                trackWithPicks = uiState.enabledFilters,
                onNavigate = onBack,
                onFilter = onResetFiltersClick,
                onAction = onOpenFilterView,
            )
        },
        content = { paddingValues ->
            when {
                uiState.loading -> CircularLoadingSpinner()
                uiState.trackWithPicks.isEmpty() -> {
                    // No picks while a filter is off means the filters excluded everything.
                    // Otherwise the user has no picks at all.
                    val noPicksMsg = if (uiState.enabledFilters.isNotEmpty()) {
                        stringResource(id = R.string.noPicksForCurrentFiltersMessage)
                    } else {
                        stringResource(id = R.string.noPicksForUserAvailable)
                    }
                    NoPicksInfoView(message = noPicksMsg)
                }
                else -> {
                    // Scaffold padding is applied only here; the spinner and the empty view ignore
                    // it.
                    PicksHubContent(
                        modifier = Modifier.padding(paddingValues),
                        picksByTrack = uiState.trackWithPicks,
                        expandedByTrack = expandedByTrack,
                        onPicksCardClick = onPicksCardClick,
                        onPicksTrackHeaderClick = onPicksTrackHeaderClick,
                    )
                }
            }
        },
    )
}

/**
 * trackWithPicks here receives the enabled filter ids, not track data. Tapping the filter bar
 * opens the filter sheet, and its clear action resets the filters.
 */
@Composable
private fun PicksHubAppBar(
    trackWithPicks: List<Int> = emptyList(),
    onNavigate: () -> Unit = {},
    onFilter: () -> Unit = {},
    onAction: () -> Unit = {},
) {
    Column {
        CdiAppBar(
            title = stringResource(id = R.string.picksHubAppBarTitle).uppercase(),
            navigationIcon = Icons.Filled.ArrowBack,
            onNavigationClick = onNavigate,
        )
        FilterBar(
            filters = trackWithPicks,
            onClick = onAction,
            onClearClick = onFilter,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PicksHubContent(
    modifier: Modifier = Modifier,
    picksByTrack: Map<String, List<PickWithRaceData>>,
    expandedByTrack: Map<String, Boolean>,
    onPicksCardClick: (PickWithRaceData) -> Unit = {},
    onPicksTrackHeaderClick: (String) -> Unit = {},
) {
    // Each map entry adds two list items in the map's iteration order: a sticky header and one
    // item holding that track's horizontal card row.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        content = {
            picksByTrack.forEach { (trackName, picks) ->
                val isExpanded = expandedByTrack[trackName] ?: true

                stickyHeader {
                    // The content description names the action the tap performs: collapse while
                    // expanded, expand while collapsed.
                    val headerTitle =
                        if (isExpanded) stringResource(R.string.picks_hub_collapse_track_title, trackName) else stringResource(R.string.picks_hub_expand_track_title, trackName)
                    CollapsibleListHeader(
                        headerText = trackName,
                        contentDescription = headerTitle,
                        isExpanded = isExpanded,
                        action = { onPicksTrackHeaderClick(trackName) },
                    )
                }
                item {
                    val visibilityEnterTransition = expandVertically()
                    // Expanding animates, while collapsing removes the row at once with no exit
                    // animation.
                    val visibilityExitTransition = ExitTransition.None

                    // The cards are visible only while isExpanded is true. A true or missing value
                    // shows the row, and a false value hides it.
                    AnimatedVisibility(
                        visible = isExpanded,
                        enter = visibilityEnterTransition,
                        exit = visibilityExitTransition,
                    ) {
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp, bottom = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A 10dp spacer precedes every card, and one more follows the last.
                            // For 3 picks that gives spacers before indexes 0, 1 and 2 and after
                            // index 2, so 4 in all, with equal margins at both ends.
                            itemsIndexed(picks) { index, item ->
                                Spacer(modifier = Modifier.width(10.dp))
                                PicksHubItemCard(
                                    pick = item,
                                    onPickClick = onPicksCardClick,
                                )
                                if (index == picks.lastIndex) Spacer(modifier = Modifier.width(10.dp))
                            }
                        }
                    }
                }
            }
        },
    )
}
