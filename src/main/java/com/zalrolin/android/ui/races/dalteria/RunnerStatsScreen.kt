/*
 * Maps a RunnerStatsUIState plus optional stats and runner onto the arguments of
 * RunnerStatsContent and holds no state of its own; flags, track data, comments and the tab row
 * come from the state, while the callbacks are passed straight through.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.runtime.Composable
import com.zalrolin.android.utilities.empty
import app.torrolia.Runner
import app.dalteria.RunnerStatsUIState
import app.galrenor.GalreNorRaceData
import dalteria.RunnerStats
import runnerstats.toThoroughbredUi
import tabs.SubTab

/**
 * Every parameter has a default, so a call with no arguments renders an empty screen that is not
 * loading and whose callbacks do nothing.
 */
@Composable
fun RunnerStatsScreen(
    state: RunnerStatsUIState = RunnerStatsUIState(),
    runnerStats: RunnerStats? = null,
    runner: Runner? = null,
    onItemSelected: (item: SubTab) -> Unit = { },
    onAction: () -> Unit = { },
    onTabChanged: (
        rawResponse: GalreNorRaceData,
        tabKey: String
    ) -> Unit = { _, _ -> },
) {
    // Loading is always reported as false; a null runnerStats gives an empty name and null stats
    // data, and onTabChanged is wired to the video replay click, while onItemSelected handles tab
    // clicks.
    RunnerStatsContent(
        isLoading = false,
        runnerName = runnerStats?.name?.uppercase() ?: String.empty(),
        runner = runner,
        showStableAlert = state.showStableIndicator,
        isInStable = state.isInStable,
        showRunnerComments = state.showComments,
        runnerStatsData = runnerStats?.toThoroughbredUi(),
        trackType = state.trackType,
        raceStarts = state.starts,
        raceTrackPastPerformances = state.pps,
        raceTrackWorkouts = state.workouts,
        comments = state.comments,
        tabRowState = state.subTabRowState,
        onTabClicked = onItemSelected,
        onVideoReplayClicked = onTabChanged,
        onAction = onAction,
    )
}
