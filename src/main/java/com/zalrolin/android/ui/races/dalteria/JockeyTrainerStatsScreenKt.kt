/*
 * Builds a stats view with a header, a tab row and a body that changes with loading and data. The
 * header shows a name, an optional year and an optional stable indicator. The body shows a
 * spinner, an empty-state message or the stats list. JockeyTrainerStatsContent holds no state of
 * its own: it reads everything from JockeyTrainerStatsState and reports taps through callbacks.
 * JockeyTrainerStatsScreen wraps that content in a Scaffold with a back-arrow app bar and passes
 * on only the padding, state and tab callback.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import app.dalteria.JockeyTrainerStatsState
import app.ui.components.CdiSurface
import ui.theme.affiliate.tertiary
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.OverflowingText
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.TextTab
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.races.dalteria.state.StatsTabs
import com.zalrolin.android.ui.brinezo.StableIndicator
import com.zalrolin.android.utilities.empty

/**
 * statType is used only as the combo tab's label. trackType is passed unchanged to StatsList. Tab
 * selection is not tracked here: the caller must update state.tabRowState after onTabClicked for
 * the highlight to move.
 */
@Composable
fun JockeyTrainerStatsContent(
    modifier: Modifier = Modifier,
    state: JockeyTrainerStatsState = JockeyTrainerStatsState(),
    onTabClicked: (StatsTabs) -> Unit = {},
    onAddToStableClick: () -> Unit = {},
    statType: String = String.empty(),
    trackType: TrackType = TrackType.Thoroughbred
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CdiSurface(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.tertiary
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Both the full and shortened names are passed, and the line is limited to one
                // line with an ellipsis when the text still overflows.
                OverflowingText(
                    text = state.personDisplayName,
                    shortText = state.personShortenedName,
                    textStyle = MaterialTheme.typography.h6,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // A year that is empty or only whitespace is skipped entirely, so the 5dp spacing
                // leaves no empty gap between the name and the stable indicator.
                if (state.statsYear.isNotBlank()) {
                    Text(state.statsYear, style = MaterialTheme.typography.subtitle1)
                }

                // The stable toggle appears only when the state allows it; taps are forwarded
                // through onAddToStableClick.
                if (state.showStableIndicator) {
                    StableIndicator(state.isInStable, onAddToStableClick)
                }
            }
        }

        // Each tab entry is destructured and its middle component ignored. The cast requires every
        // tab in tabRowState to be a StatsTabs, or it throws ClassCastException.
        CdiTabRow(tabRowState = state.tabRowState) { (tab, _, selected) ->
            val statsTab = tab as StatsTabs
            // The combo tab takes its label from the caller because it depends on context; with
            // the default empty statType this tab renders with a blank label.
            val title = if (statsTab == StatsTabs.COMBO_STATS) {
                statType
            } else {
                statsTab.displayName
            }

            TextTab(
                selected = selected,
                onClick = { onTabClicked(statsTab) },
                text = title
            )
        }

        // The spinner shows only while loading with nothing to display. If the list already holds
        // 3 stats and a reload starts, those 3 stay visible and no spinner appears.
        if (state.statsLoading && state.visibleStats.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = MaterialTheme.colors.primary)
            }
        } else if (state.visibleStats.isEmpty()) {
            CdiInfoView(
                image = {
                    Icon(painter = painterResource(R.drawable.ic_group_no_tin), contentDescription = null)
                },
                title = stringResource(R.string.no_stats_found_title).uppercase(),
                content = {
                    Text(stringResource(R.string.stats_unavailable))
                }
            )
        } else {
            // isActive and trackType are passed through unchanged, and only the stats in
            // visibleStats are drawn.
            StatsList(state.visibleStats, state.isActive, trackType)
        }
    }
}

@Composable
fun JockeyTrainerStatsScreen(
    state: JockeyTrainerStatsState = JockeyTrainerStatsState(),
    onBackClick: () -> Unit = {},
    onTabSelected: (StatsTabs) -> Unit = {}
) {
    // The paddingValues from the Scaffold are applied to the content so the header starts below
    // the app bar rather than under it.
    Scaffold(
        topBar = {
            CdiAppBar(
                title = stringResource(R.string.medsheet_top_bar_title),
                navigationIcon = Icons.Filled.ArrowBack,
                onNavigationClick = onBackClick
            )
        }
    ) { paddingValues ->
        JockeyTrainerStatsContent(
            modifier = Modifier.padding(paddingValues),
            state = state,
            onTabClicked = onTabSelected
        )
    }
}
