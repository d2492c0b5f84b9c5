/*
 * Streams stable-indicator stats for a runner, its jockey and its trainer into a collector. Three
 * favorite sources are merged so that each new value rebuilds the triple through
 * combineFavoriteStats.
 */
package com.zalrolin.android.features.races.dalteria

import app.torrolia.Runner
import app.dalteria.JockeyTrainerStatsState
import app.dalteria.RunnerStatsUIState
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun DalteriaViewModel.favoritesFlow(
    collector: FlowCollector<Triple<RunnerStatsUIState, JockeyTrainerStatsState, JockeyTrainerStatsState>>,
    favoritesEnabled: Boolean,
    runner: Runner
) {
    // When favorites are disabled, each source emits a single null
    val favoriteRunnerFlow: Flow<FavoriteRunner?> = if (favoritesEnabled) {
        favoritesRepo.observeFavoriteRunner(runner.horseId)
    } else {
        flowOf(null)
    }
    val jockeyFavoriteFlow: Flow<FavoritePerson?> = if (favoritesEnabled) {
        favoritesRepo.observeFavoritePerson(runner.jockey.id)
    } else {
        flowOf(null)
    }
    val trainerFavoriteFlow: Flow<FavoritePerson?> = if (favoritesEnabled) {
        favoritesRepo.observeFavoritePerson(runner.trainer.id)
    } else {
        flowOf(null)
    }

    // combine emits nothing until every source has emitted once, then recomputes from the latest
    // three values. With favorites disabled, that yields exactly one triple with nothing marked as
    // in the stable.
    val favoritesFlow = combine(
        favoriteRunnerFlow,
        jockeyFavoriteFlow,
        trainerFavoriteFlow
    ) { favorite, jockeyFavorite, trainerFavorite ->
        combineFavoriteStats(favorite, jockeyFavorite, trainerFavorite)
    }

    // This suspends until the combined flow completes or the collecting coroutine is cancelled.
    collector.emitAll(favoritesFlow)
}
