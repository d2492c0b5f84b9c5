/*
 * Replaces the view model's stored trainer stats state with the given one.
 */
package com.zalrolin.android.features.races.dalteria

import app.dalteria.JockeyTrainerStatsState

internal fun DalteriaViewModel.updateTrainerStatsUiState(
    state: JockeyTrainerStatsState
) {
    trainerStatsUiState = state
}
