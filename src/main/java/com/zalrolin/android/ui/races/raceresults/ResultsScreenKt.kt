/*
 * Wires a RaceResultsViewModel into a modal bottom sheet that wraps a stateless results screen,
 * which shows either the races for a chosen date or one race's details, depending on
 * showResultDetails. The view model's state drives everything: resultsState.showBottomSheet opens
 * and closes the sheet through a LaunchedEffect, and a sheet change to Hidden is reported back
 * through onBottomSheetClosed. Snackbar visibility comes from the view model's snackBarState and
 * is drawn through the scaffold's own host. The list view shows a spinner while loading, an error
 * panel when an error is set, and otherwise the tracks with their races.
 */
package com.zalrolin.android.ui.races.raceresults

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.RaceResultsErrors
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.ui.common.RaceConditionsRow
import com.zalrolin.android.ui.common.CdiBottomSheet
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.InsetScreen
import com.zalrolin.android.ui.common.SectionHeader
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.races.TrackListByName
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatDate
import m8.RaceResultsDetailState
import m8.RaceResultsState

/**
 * Reads the view model's state objects on each recomposition and forwards its methods as
 * callbacks, so the stateless overload below never touches the view model itself.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ResultsScreen(
    viewModel: RaceResultsViewModel,
    backFromList: () -> Unit = {},
    retry: () -> Unit = {},
    onCalendarClick: () -> Unit = {},
    backFromRaceDetails: () -> Unit = {},
    onFavoriteClick: (IFavoriteItem) -> Unit = {}
) {
    // The context is captured here because the copy callback runs outside composition, where
    // stringResource cannot be called, so the video label is built with context.getString at click
    // time instead.
    val context = LocalContext.current
    // The handler is enabled only while race details are showing, so system back then returns
    // through onBackClick; on the list view, back falls through to whatever handles it outside
    // this screen.
    BackHandler(viewModel.raceDateState.showResultDetails, { viewModel.onBackClick() })
    // confirmValueChange always returns true, so no sheet transition is ever vetoed; it only uses
    // the check to tell the view model whenever the sheet is about to become Hidden.
    val sheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange =
                { newValue ->
                    if (newValue == ModalBottomSheetValue.Hidden)
                        viewModel.onBottomSheetClosed()
                    true
                })
    // Keyed on the flag, so the effect restarts only when showBottomSheet flips; show and hide are
    // suspending animations, and a new key value cancels any animation still running from the
    // previous one.
    LaunchedEffect(
        key1 = viewModel.resultsState.showBottomSheet,
        block =
            {
                if (viewModel.resultsState.showBottomSheet)
                    sheetState.show()
                else
                    sheetState.hide()
            })
    // The sheet's content lists the races of resultsState and passes a picked race to selectRace,
    // while dismissing the sheet goes through the same onBackClick used for the details back
    // button.
    CdiBottomSheet(
        title = viewModel.resultsState.trackName,
        state = sheetState,
        onDismiss = viewModel::onBackClick,
        content =
        {
            ResultsBottomSheetContent(
                viewModel.resultsState,
                viewModel::selectRace)
        })
    {
        // In the list view, the back button calls retry, the calendar button opens the date
        // picker, and picking a race calls loadRaceDetails with the track name, track type, race
        // number and lifecycle owner.
        ResultsScreen(
            state = viewModel.raceDateState,
            detailState = viewModel.resultsState,
            snackBarState = viewModel.snackBarState,
            errors = viewModel.errorState,
            onBackClick = retry,
            onDetailsBackClick = viewModel::onBackClick,
            onCalendarClick = viewModel::showDatePicker,
            onRaceClick = viewModel::loadRaceDetails,
            onCopyClick = {
                viewModel.onWatchVideoClicked(
                    context.getString(
                        R.string.raceVideoLabel,
                        viewModel.resultsState.raceNumber))
            },
            onTitleClick = viewModel::markResultsRefreshing,
            onFavoriteClick = onFavoriteClick,
            onBottomBarClick = backFromRaceDetails,
            onChartsClick = viewModel::onResultChartsClick)
    }
}

/**
 * with(rememberScaffoldState()) makes snackbarHostState and this@with refer to the same remembered
 * scaffold state, so the snackbar shown below and the Scaffold share one host across
 * recompositions.
 */
@Composable
private fun ResultsScreen(
    state: RaceResultsState = RaceResultsState(),
    detailState: RaceResultsDetailState = RaceResultsDetailState(),
    snackBarState: SnackbarState = SnackbarState(),
    errors: RaceResultsErrors? = null,
    onBackClick: () -> Unit = {},
    onDetailsBackClick: () -> Unit = {},
    onCalendarClick: () -> Unit = {},
    onRaceClick: (String, TrackType, Int, LifecycleOwner) -> Unit = { _, _, _, _ -> },
    onCopyClick: () -> Unit = {},
    onTitleClick: () -> Unit = {},
    onFavoriteClick: (IFavoriteItem) -> Unit = { },
    onBottomBarClick: () -> Unit = {},
    onRaceChartsClick: () -> Unit = {},
    onChartsClick: () -> Unit = {}
) =
    with(rememberScaffoldState())
    {
        // The snackbar is requested only while the state says it is visible, and closing it is
        // reported through the state's own onSnackbarClosed callback.
        if (snackBarState.isVisible)
            ShowSnackbar(snackbarHostState, snackBarState, snackBarState.onSnackbarClosed)
        InsetScreen {
            Scaffold(
                scaffoldState = this@with,
                snackbarHost =
                    {
                        SnackbarHost(hostState = it)
                        {
                            // Any snackbar data still held by the host renders nothing once the
                            // state is no longer visible.
                            if (snackBarState.isVisible)
                                ErrorSnackbar(it)
                        }
                    },
                content =
                {
                    if (state.showResultDetails)
                        RaceResultsDetailsScreen(
                            Modifier.padding(it),
                            detailState,
                            onDetailsBackClick,
                            onTitleClick,
                            onCopyClick,
                            onFavoriteClick,
                            onBottomBarClick,
                            onChartsClick,
                            {
                                // The title falls back to an empty track name until race results
                                // are loaded, and the back arrow appears only while displayVideo
                                // is set.
                                RaceResultsAppBar(
                                    title = stringResource(
                                        R.string.raceTitle,
                                        detailState.raceResults?.trackName ?: String.empty()),
                                    subtitle = stringResource(
                                        R.string.raceSubTitle,
                                        detailState.selectedDate,
                                        detailState.raceResults?.raceNumber.toString()),
                                    showBack = detailState.displayVideo,
                                    onBackClick = onDetailsBackClick,
                                    onCopyClick = { onCopyClick() },
                                    onTitleClick = onTitleClick)
                            },
                            {
                                // The race conditions bar needs both conditions on the race and a
                                // non-null conditions state. If either is missing, the bottom slot
                                // renders nothing.
                                if (detailState.raceResults?.conditions != null) {
                                    // Copied into a local so the null check below smart-casts it
                                    // to a non-null value for RaceConditionsRow.
                                    val bottomBarState = detailState.raceConditionsState
                                    if (bottomBarState != null)
                                        RaceConditionsRow(bottomBarState, true, onClick = onBottomBarClick)
                                }
                            })
                    else
                    RaceResultsListScreen(
                        modifier = Modifier.padding(it),
                        state = state,
                        errors = errors,
                        onBackClick = onBackClick,
                        onRetryClick = onCalendarClick,
                        onRaceClick = onRaceClick)
                })
        }
    }

/**
 * Everything this list view shows comes from its parameters: the header date comes from state, the
 * error text comes from the errors enum, and race taps are passed up through onRaceClick.
 */
@Composable
fun RaceResultsListScreen(
    modifier: Modifier = Modifier,
    state: RaceResultsState = RaceResultsState(),
    errors: RaceResultsErrors? = null,
    onBackClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onRaceClick: (String, TrackType, Int, LifecycleOwner) -> Unit = { _, _, _, _ -> }
) =
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start)
    {
        // The calendar icon calls onRetryClick, which the private ResultsScreen fills with
        // onCalendarClick, so in this flow it opens the date picker.
        RaceResultsListAppBar(
            title = stringResource(R.string.raceResults),
            subtitle = null,
            onBackClick = onBackClick,
            onCalendarClick = onRetryClick)
        // The header joins the results label and the selected date, formatted with the "MMM d,
        // yyyy" pattern, using " - ".
        SectionHeader(
            stringResource(R.string.raceResults) + " - " + formatDate(state.selectedDate, "MMM d, yyyy"))
        Spacer(Modifier.height(8.dp))
        // The branches are checked in order, so loading wins over an error: with loading true and
        // errors set, only the spinner is shown, and the tracks appear only when neither is true.
        when
        {
            state.loading ->
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center)
                {
                    CircularProgressIndicator(color = MaterialTheme.colors.secondary)
                }
            // The error panel scrolls vertically so a long message stays reachable, and its text
            // comes from the string resource held in errors.displayMessage.
            errors != null ->
                ResultsErrorContent(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    title = stringResource(id = R.string.results),
                    description = stringResource(id = errors.displayMessage))
            else ->
                TrackListByName(
                    tracks = state.tracksWithRaces,
                    onRaceClick = onRaceClick)
        }
    }
