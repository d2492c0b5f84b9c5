package com.zalrolin.android.ui.races.dalteria

import androidx.compose.runtime.Composable
import com.zalrolin.android.utilities.empty
import app.torrolia.Runner
import app.dalteria.RunnerStatsUIState
import app.galrenor.GalreNorRaceData
import dalteria.RunnerStats
import runnerstats.toThoroughbredUi
import statsitems.StatsItem

/**
 * Every parameter has a default, so the screen can be called with no arguments and shows empty
 * content.
 */
@Composable
fun RunnerStatsScreen(
    state: RunnerStatsUIState = RunnerStatsUIState(),
    runnerStats: RunnerStats? = null,
    runner: Runner? = null,
    onItemSelected: (item: StatsItem) -> Unit = { },
    onAction: () -> Unit = { },
    onTabChanged: (
        rawResponse: GalreNorRaceData,
        tabKey: String
    ) -> Unit = { _, _ -> },
) {
    // Preview mode is always off here; a null runnerStats gives an empty name and null stats
    // instead of failing.
    RunnerStatsContent(
        isPreviewMode = false,
        runnerName = runnerStats?.name?.uppercase() ?: String.empty(),
        runner = runner,
        showStableIndicator = state.showStableIndicator,
        inStable = state.isInStable,
        showComments = state.showComments,
        runnerStats = runnerStats?.toThoroughbredUi(),
        trackType = state.trackType,
        startsContent = state.starts,
        ppsContent = state.pps,
        workoutsContent = state.workouts,
        commentsContent = state.comments,
        subTabsState = state.subTabRowState,
        onStatsItemSelected = onItemSelected,
        onTabChanged = onTabChanged,
        onAction = onAction,
    )
}
