/*
 * Replaces the view model's stored jockey/driver stats state with the given one.
 */
package com.zalrolin.android.features.races.dalteria

import app.dalteria.JockeyTrainerStatsState

internal fun DalteriaViewModel.updateJockeyDriverStatsUiState(
    state: JockeyTrainerStatsState
) {
    jockeyDriverStatsUiState = state
}
