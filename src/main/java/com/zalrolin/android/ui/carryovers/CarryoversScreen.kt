/*
 * Renders a carryovers screen whose sort options sit in a modal bottom sheet driven by the view
 * model's sorting state. The stateful entry point passes the view model's state and actions into a
 * stateless overload. That overload draws an app bar, a tab row and one of three bodies: a
 * spinner, an error view or the carryover list. Sheet visibility flows one way, from
 * sorting.showDialog into the sheet state through an effect. Swipe dismissals, sheet dismissals
 * and back presses all route to dismissSortDialog so that flag returns to false.
 */
package com.zalrolin.android.ui.carryovers

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.models.CarryoverData
import com.zalrolin.android.ui.carryovers.state.CarryoverSortTypes
import com.zalrolin.android.ui.common.CdiBottomSheet
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.InsetScreen
import com.zalrolin.android.ui.common.TextTab
import ui.theme.affiliate.AffiliateTheme
import com.zalrolin.android.ui.carryovers.state.CarryoverSortState
import com.zalrolin.android.ui.carryovers.state.CarryoversScreenState
import java.util.Locale

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun CarryoversScreen(
    viewModel: CarryoversViewModel,
    onBackClick: () -> Unit = {},
    onBackPressed: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so onViewInitialized runs on first composition and again only
    // if the owner changes, not on every recomposition.
    LaunchedEffect(lifecycleOwner) {
        viewModel.onViewInitialized(lifecycleOwner)
    }
    // The sheet starts hidden whatever the sort flag holds; the effect below then shows it if
    // showDialog is already true.
    val sheetDialogState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { onSheetStateChange(viewModel, it) },
    )
    // A system back press closes the sort sheet first, if it is open
    BackHandler { handleBackPressed(viewModel, onBackPressed) }

    // Keeps the sheet in line with the view model's sort state
    LaunchedEffect(viewModel.sorting.showDialog) {
        // show and hide suspend while the sheet animates; because the effect is keyed on the flag,
        // flipping it mid-animation cancels the running call and starts the opposite one.
        if (viewModel.sorting.showDialog) {
            sheetDialogState.show()
        } else {
            sheetDialogState.hide()
        }
    }
    CdiBottomSheet(
        title = stringResource(R.string.carryovers_sort_title),
        state = sheetDialogState,
        onDismiss = viewModel::dismissSortDialog,
        content = {
            CarryoversBottomSheetContent(
                carryoverBottomSheetState = viewModel.sorting,
                onSortTypeSelected = viewModel::setSortType
            )
        },
    ) {
        // Resolves to the internal overload by its parameter types; that overload receives only
        // plain state and lambdas, never the view model.
        CarryoversScreen(
            state = viewModel.state,
            onTabSelected = viewModel::selectTab,
            onBetRaceClick = viewModel::createQuickBet,
            onSortIconClick = viewModel::showSortDialog,
            onBackClick = onBackClick
        )
    }
}

/**
 * Always returns true, so no sheet change is refused. Reaching Hidden clears the sort flag, e.g.
 * swiping the open sheet down calls dismissSortDialog, and the effect above then sees showDialog
 * false.
 */
private fun onSheetStateChange(
    viewModel: CarryoversViewModel,
    newValue: ModalBottomSheetValue
): Boolean {
    if (newValue == ModalBottomSheetValue.Hidden) viewModel.dismissSortDialog()
    return true
}

/**
 * The open sheet consumes the press, so the caller's onBackPressed runs only when no sort dialog
 * is showing; with BackHandler always enabled, every back press reaches this function.
 */
private fun handleBackPressed(
    viewModel: CarryoversViewModel,
    onBackPressed: () -> Unit
) {
    if (viewModel.sorting.showDialog) {
        viewModel.dismissSortDialog()
    } else {
        onBackPressed()
    }
}

@Composable
internal fun CarryoversScreen(
    state: CarryoversScreenState = CarryoversScreenState(),
    onTabSelected: (CarryoversTabs) -> Unit = {},
    onBetRaceClick: (CarryoverData) -> Unit = {},
    onSortIconClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // Remembered across recompositions and handed to Scaffold.
    val scaffoldState = rememberScaffoldState()

    AffiliateTheme {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                CarryoversAppBar(
                    title = stringResource(R.string.carryovers_title).uppercase(Locale.ROOT),
                    onNavigate = onBackClick,
                    onIconClick = onSortIconClick
                )
            },
            content = { contentPadding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(contentPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // tabState must hold only CarryoversTabs entries, since each tab's lambda
                    // casts its tab to that type; clicking reports the cast tab to onTabSelected.
                    CdiTabRow(
                        tabRowState = state.tabState
                    ) { indexedTab ->
                        val carryoversTab = indexedTab.tab as CarryoversTabs
                        val tabTitle = stringResource(carryoversTab.displayName)

                        TextTab(
                            selected = indexedTab.selected,
                            onClick = { onTabSelected(carryoversTab) },
                            text = tabTitle
                        )
                    }

                    when {
                        // Branch order sets priority: if showLoadingIndicator and showEmptyMessage
                        // are both true the spinner still wins, and the list shows only when both
                        // are false.
                        state.showLoadingIndicator -> {
                            Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    color = MaterialTheme.colors.primary
                                )
                            }
                        }
                        state.showEmptyMessage -> {
                            CarryoversErrorContent()
                        }
                        else -> {
                            // The selected tab is passed with the list so CarryoversList can tell
                            // which tab the rows belong to.
                            CarryoversList(
                                carryoverList = state.carryovers,
                                currentSelectedTab = state.selectedTab,
                                onBetRaceClick = onBetRaceClick
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * Lists every CarryoverSortTypes entry in declaration order; the one equal to selectedSort gets
 * the primary colour and the rest keep the ambient content colour. Tapping a row only reports the
 * type; this composable does not close the sheet itself.
 */
@Composable
private fun CarryoversBottomSheetContent(
    carryoverBottomSheetState: CarryoverSortState = CarryoverSortState(),
    onSortTypeSelected: (CarryoverSortTypes) -> Unit = {},
) {
    LazyColumn {
        items(CarryoverSortTypes.entries) { sortType ->
            val textColor =
                if (sortType == carryoverBottomSheetState.selectedSort) {
                    MaterialTheme.colors.primary
                } else {
                    LocalContentColor.current
                }
            // Padding comes after clickable, so the whole padded row, not just the text, is the
            // touch target.
            Text(
                text = stringResource(sortType.displayName),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSortTypeSelected(sortType) }
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                style = MaterialTheme.typography.body1.copy(color = textColor)
            )
        }
    }
}

/**
 * Shown when showEmptyMessage is set: the shared info content from CarryoversComposables over a
 * label uppercased with Locale.ROOT, so its casing does not depend on the device language.
 */
@Composable
internal fun CarryoversErrorContent() {
    InsetScreen {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            CarryoversComposables.cdiInfoViewContent(this)
            Text(text = stringResource(R.string.carryovers_error_button).uppercase(Locale.ROOT))
        }
    }
}
