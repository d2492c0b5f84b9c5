/*
 * Builds a trainer stats state for one stat type by applying the given rows to the current
 * trainerStatsUiState; it returns the result without storing it.
 */
package com.zalrolin.android.features.races.dalteria

import app.dalteria.JockeyTrainerStatsState
import app.dalteria.withStatsForType
import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow

internal fun DalteriaViewModel.trainerStatsStateFor(
    statType: StatType,
    list: List<StatRow>
): JockeyTrainerStatsState {
    return trainerStatsUiState.withStatsForType(
        statType = statType,
        statRows = list
    )
}
