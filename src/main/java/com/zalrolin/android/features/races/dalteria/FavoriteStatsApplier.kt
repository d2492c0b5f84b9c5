/*
 * Copies a runner, jockey-or-driver and trainer stats triple, as built by combineFavoriteStats,
 * into the view model's three UI states.
 */
package com.zalrolin.android.features.races.dalteria

import app.dalteria.JockeyTrainerStatsState
import app.dalteria.RunnerStatsUIState

internal fun DalteriaViewModel.applyFavoriteStats(
    stats: Triple<RunnerStatsUIState, JockeyTrainerStatsState, JockeyTrainerStatsState>
) {
    runnerStatsUiState = stats.first
    jockeyDriverStatsUiState = stats.second
    trainerStatsUiState = stats.third
}
