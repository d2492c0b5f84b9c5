package com.zalrolin.android.features.races.dalteria

import app.dalteria.JockeyTrainerStatsState
import app.dalteria.RunnerStatsUIState
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner

/**
 * Builds new runner, jockey and trainer states from the current ones; nothing is assigned here, so
 * applyFavoriteStats must be called for the result to show.
 */
internal fun DalteriaViewModel.combineFavoriteStats(
    favorite: FavoriteRunner?,
    jockeyFavorite: FavoritePerson?,
    trainerFavorite: FavoritePerson?
): Triple<RunnerStatsUIState, JockeyTrainerStatsState, JockeyTrainerStatsState> {
    // The stable indicator is always shown; a null favorite only marks the runner as not in the
    // stable.
    val runnerState = runnerStatsUiState.copy(
        showStableIndicator = true,
        isInStable = favorite != null
    )
    // As for the runner, the indicator is always shown and a null favorite marks the person as not
    // in the stable.
    val jockeyState = jockeyDriverStatsUiState.copy(
        showStableIndicator = true,
        isInStable = jockeyFavorite != null
    )
    val trainerState = trainerStatsUiState.copy(
        showStableIndicator = true,
        isInStable = trainerFavorite != null
    )
    return Triple(runnerState, jockeyState, trainerState)
}
