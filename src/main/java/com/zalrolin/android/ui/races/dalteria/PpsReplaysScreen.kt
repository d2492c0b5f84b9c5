/*
 * Renders a runner stats screen: an app bar titled with the runner name, a tab row, and a
 * horizontal pager whose pages show horse, sire or dam stats taken from the supplied state. Tab
 * clicks scroll the pager and pass the tab's ordinal to onPrimaryTabClick, and pages reached by
 * swiping are passed the same way, so the caller can keep the selected tab in its state. Snackbars
 * are shown through the scaffold's host while the snackbar state is visible. Every callback
 * defaults to a no-op lambda, so the screen can be composed with defaults alone. DataItem and
 * RunnerStatsDataItem draw a label above a value, and the latter can recolour both.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.TextTab
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.SuccessSnackbar
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import com.zalrolin.android.utilities.displayValue
import com.zalrolin.android.utilities.placeholder
import kotlinx.coroutines.launch
import app.galrenor.GalreNorRaceData
import tabs.SubTab
import app.dalteria.PpsReplaysScreenState
import theme.highlightColor

@Composable
fun PpsReplaysScreen(
    state: PpsReplaysScreenState = PpsReplaysScreenState(),
    snackbarState: SnackbarState = SnackbarState(),
    onBackClick: () -> Unit = emptyAction,
    onPrimaryTabClick: (Int) -> Unit = ignoreTabClick,
    onItemClick: (SubTab) -> Unit = ignoreItemClick,
    onVideoReplayClick: (GalreNorRaceData, String) -> Unit = ignoreEntryClick,
    onSnackbarClosed: (SnackbarResult) -> Unit = ignoreSnackbarResult
) {
    val scaffoldState = rememberScaffoldState()
    // The snackbar is driven from outside the Scaffold but through the same scaffoldState, so the
    // host built below is the one that displays it.
    if (snackbarState.isVisible) {
        ShowSnackbar(
            snackbarHostState = scaffoldState.snackbarHostState,
            snackbarState = snackbarState,
            onSnackbarClosed = onSnackbarClosed
        )
    }
    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { snackbarHostState ->
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = {
                    if (snackbarState.isVisible) {
                        SuccessSnackbar(snackbarData = it)
                    }
                }
            )
        },
        topBar = {
            CdiAppBar(
                title = state.runnerName,
                navigationIcon = Icons.Default.ArrowBack,
                onNavigationClick = onBackClick,
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding)) {
            val scope = rememberCoroutineScope()
            // The page count is read through a lambda, so the pager follows changes to the tab
            // list without being recreated.
            val pagerState = rememberPagerState(
                pageCount = { state.tabRowState.tabs.size }
            )
            // Each tab is treated as a RunnerStatsTabs value and its ordinal is used as the page
            // index, so the order of tabs in tabRowState must match the enum's order for a click
            // to reach the matching page.
            CdiTabRow(tabRowState = state.tabRowState) { (tab, _, isSelected) ->
                TextTab(
                    selected = isSelected,
                    text = stringResource((tab as RunnerStatsTabs).displayName),
                    onClick = {
                        scope.launch {
                            // scrollToPage is a suspend call, so it runs in the composition's
                            // coroutine scope and jumps without animation.
                            pagerState.scrollToPage(tab.ordinal)
                        }
                        onPrimaryTabClick(tab.ordinal)
                    }
                )
            }
            // Pages reached while the pager is scrolling are reported like tab clicks
            LaunchedEffect(pagerState) {
                // snapshotFlow emits each new currentPage; a page change made while no scroll is
                // in progress is not reported.
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    if (pagerState.isScrollInProgress) {
                        onPrimaryTabClick(page)
                    }
                }
            }
            HorizontalPager(state = pagerState) { page ->
                when (state.tabRowState.tabs.getOrNull(page)) {
                    RunnerStatsTabs.HORSE -> {
                        RunnerStatsContent(
                            runnerStatsData = state.thoroughbredStats,
                            runnerName = state.runnerName,
                            tabRowState = state.subTabRowState,
                            isLoading = state.horseStatsIsLoading,
                            onTabClicked = onItemClick,
                            onVideoReplayClicked = onVideoReplayClick
                        )
                    }

                    RunnerStatsTabs.SIRE -> {
                        SireStatsContent(
                            isLoading = state.sireStatsIsLoading,
                            stableName = state.thoroughbredStats?.sire ?: stringResource(R.string.unknown_sire),
                            damSireDetails = state.sireStats
                        )
                    }

                    RunnerStatsTabs.DAM -> {
                        DamStatsContent(
                            damSireDetails = state.damStats,
                            runnerName = state.thoroughbredStats?.damName ?: stringResource(R.string.unknown_dam),
                            isLoading = state.damStatsIsLoading
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}

/**
 * The no-op lambdas are the default arguments above, so callers only pass the handlers they need.
 */
private val emptyAction = {}
private val ignoreTabClick: (Int) -> Unit = { }
private val ignoreItemClick: (SubTab) -> Unit = { }
private val ignoreEntryClick: (GalreNorRaceData, String) -> Unit = { _, _ -> }
private val ignoreSnackbarResult: (SnackbarResult) -> Unit = { _ -> }

@Composable
fun DataItem(
    modifier: Modifier = Modifier,
    @StringRes label: Int? = null,
    value: String = String.placeholder(),
    labelStyle: TextStyle = MaterialTheme.typography.caption,
    valueStyle: TextStyle = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label?.let { stringResource(it).uppercase() } ?: String.placeholder(),
            style = labelStyle
        )
        Text(
            text = value.displayValue(),
            style = valueStyle
        )
    }
}

@Composable
fun RunnerStatsDataItem(
    modifier: Modifier = Modifier,
    @StringRes label: Int? = null,
    value: String = String.placeholder(),
    highlighted: Boolean = false
) {
    // The styles are vars so that the highlighted branch can replace them with recoloured copies.
    var labelStyle = MaterialTheme.typography.caption
    var valueStyle = MaterialTheme.typography.body1.copy(
        fontWeight = FontWeight.Bold
    )
    // Only the colour changes when highlighted: the caption and bold body1 styles are copied with
    // the theme's highlightColor for both label and value.
    if (highlighted) {
        labelStyle = labelStyle.copy(color = MaterialTheme.colors.highlightColor)
        valueStyle = valueStyle.copy(color = MaterialTheme.colors.highlightColor)
    }
    DataItem(
        modifier = modifier,
        label = label,
        value = value,
        labelStyle = labelStyle,
        valueStyle = valueStyle
    )
}
