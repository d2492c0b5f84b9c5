/*
 * Renders the race results detail view in Compose from a single RaceResultsDetailState: a loading
 * spinner, an error view, or a lazy list of payout tables, an optional charts button and the
 * also-rans. RaceResultsDetailsScreen picks one branch from the state flags and hands work to the
 * private error content or to the result tables. ResultsBottomSheetContent separately lists the
 * selected track's races and reports taps together with the track's code, track type and the
 * hosting lifecycle owner. The state is only read here, and every user action leaves through a
 * callback parameter.
 */
package com.zalrolin.android.ui.races.raceresults

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.ui.races.RaceMTPRow
import com.zalrolin.android.utilities.empty
import app.ui.components.CdiCustomButton
import app.ui.components.CdiSurface
import m8.RaceResultsDetailState

/**
 * Lists the selected track's races and turns a row tap into one onRaceClick call.
 */
@Composable
fun ResultsBottomSheetContent(
    raceResultsDetailState: RaceResultsDetailState,
    onRaceClick: (String, TrackType, Int, LifecycleOwner) -> Unit = { _, _, _, _ -> },
) {
    // Read during composition, so every row's click reports the lifecycle owner that hosts this
    // content.
    val lifecycleOwner = LocalLifecycleOwner.current

    LazyColumn {
        // Each row supplies only its race number; brisCode and trackType come from the shared
        // state, so every row reports the same track.
        items(raceResultsDetailState.racesForSelectedTrack) { race ->
            RaceMTPRow(race = race) { raceNumber ->
                onRaceClick(raceResultsDetailState.brisCode, raceResultsDetailState.trackType, raceNumber, lifecycleOwner)
            }
        }
    }
}

@Composable
fun ResultsChartButton(
    onClick: () -> Unit = {},
    enabled: Boolean = true,
    showChartsOnly: Boolean = false,
) {
    // showChartsOnly is passed to the button as its loading flag, while enabled separately
    // controls whether it can be pressed.
    CdiCustomButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
            .background(MaterialTheme.colors.surface),
        onClick = onClick,
        isEnabled = enabled,
        isLoading = showChartsOnly,
    ) {
        Text(text = stringResource(R.string.see_past_performance))
    }
}

@Composable
private fun RaceResultsDetailErrorContent(
    modifier: Modifier = Modifier,
    raceResultsDetailState: RaceResultsDetailState,
    onRetry: () -> Unit = {},
    onDismiss: () -> Unit = {},
    showError: Boolean = false,
) {
    Column(modifier = modifier) {
        // Only the app bar depends on showError; the no-results body below is always shown.
        if (showError) {
            // Without raceResults, both title and subtitle fall back to empty strings. Otherwise
            // the title is formatted with the track name, and the subtitle with the race number
            // and race date.
            val title = when (raceResultsDetailState.raceResults != null) {
                true -> stringResource(
                    R.string.results_date_track_error_title,
                    raceResultsDetailState.raceResults.trackName
                )
                false -> String.empty()
            }
            val subtitle = when (raceResultsDetailState.raceResults != null) {
                true -> stringResource(
                    R.string.results_date_track_error_subtitle,
                    raceResultsDetailState.raceNumber,
                    raceResultsDetailState.raceResults.raceDate
                )
                false -> String.empty()
            }
            // Back does nothing here. Retry goes to onRetry and the bar's action goes to
            // onDismiss.
            RaceResultsDetailAppBar(
                title = title,
                subtitle = subtitle,
                showActions = false,
                onRetry = onRetry,
                onBack = {},
                onAction = { onDismiss() },
            )
        }
        ResultsErrorContent(
            modifier = Modifier.fillMaxSize(),
            title = stringResource(R.string.no_results_full),
            description = stringResource(R.string.results_no_race_results_description),
        )
    }
}

/**
 * The opt-in is needed for stickyHeader. Branch order matters: a state that is both loading and
 * errored shows the spinner, and a state that is neither but has null raceResults renders nothing
 * because let yields null. In the error branch the arguments are positional, so onBack becomes the
 * error view's onRetry and onAction becomes its onDismiss.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RaceResultsDetailsScreen(
    modifier: Modifier = Modifier,
    raceResultsDetailState: RaceResultsDetailState,
    onBack: () -> Unit = {},
    onAction: () -> Unit = {},
    onRetry: () -> Unit = {},
    onFavoriteSelected: (IFavoriteItem) -> Unit = {},
    onDismiss: () -> Unit = {},
    onChartsClick: () -> Unit = {},
    topContent: (@Composable () -> Unit)? = null,
    bottomContent: (@Composable () -> Unit)? = null,
) = when {
    raceResultsDetailState.loading -> Box(
        contentAlignment = Alignment.Center,
        modifier = modifier.fillMaxSize()
    ) {
        CircularProgressIndicator(color = MaterialTheme.colors.primary)
    }
    // The error app bar is only shown when a header is supplied
    raceResultsDetailState.errorOccurred -> RaceResultsDetailErrorContent(
        modifier,
        raceResultsDetailState,
        onBack,
        onAction,
        showError = topContent != null
    )
    else -> raceResultsDetailState.raceResults?.let { raceResults ->
        Scaffold(
            scaffoldState = rememberScaffoldState()
        ) {
            // Applies the Scaffold's inner padding, and the interop connection lets the list's
            // scrolling take part in nested scrolling with an enclosing View-based container.
            CdiSurface(
                Modifier
                    .padding(it)
                    .nestedScroll(rememberNestedScrollInteropConnection())
            ) {
                // The caller's modifier goes on the list, whereas in the loading and error
                // branches it goes on the outer container.
                LazyColumn(
                    modifier = modifier
                ) {
                    // header content
                    stickyHeader {
                        // The header stays pinned while the tables scroll beneath it; when
                        // topContent is null it is empty.
                        topContent?.invoke()
                    }
                    item {
                        bottomContent?.invoke()
                    }
                    // payouts
                    item {
                        // The payout table is given the results' own track type rather than the
                        // state's.
                        WpsPayoutTable(raceResults.wpsPayouts, raceResults.trackType)
                    }
                    // charts button
                    if (raceResultsDetailState.showChartsButton) {
                        item {
                            // This item exists only when showChartsButton is set, and its enabled
                            // and loading looks come from two separate state flags.
                            ResultsChartButton(
                                onClick = onChartsClick,
                                enabled = raceResultsDetailState.enableResultsChartsButton,
                                showChartsOnly = raceResultsDetailState.loadingResultsCharts,
                            )
                        }
                    }
                    // exotics
                    item {
                        ExoticsPayoutTable(raceResults.exoticPayouts)
                    }
                    // also rans
                    item {
                        // Each selected runner becomes a FavoriteRunner tagged RUNNER with the
                        // results' track type code and an empty first field. yearOfBirth is parsed
                        // leniently, so "2019" gives 2019L, while a blank or non-numeric value
                        // gives 0L.
                        AlsoRansTable(
                            runners = raceResults.alsoRans,
                            trackType = raceResults.trackType,
                            inStable = raceResultsDetailState.showStableIndicator,
                            reportRunnerSelected = { runnerId: Long, runnerName: String, whereBred: String, yearOfBirth: String ->
                                onFavoriteSelected(
                                    FavoriteRunner(
                                        String.empty(),
                                        runnerId,
                                        runnerName,
                                        raceResults.trackType.code,
                                        whereBred,
                                        yearOfBirth.toLongOrNull() ?: 0L,
                                        null,
                                        type = FavoriteItemType.RUNNER,
                                    )
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}
