/*
 * Feeds the pair of favorite also-rans and runners to a collector by combining favorites with the
 * view model's results and runner list state.
 */
package com.zalrolin.android.features.races.program.race

import app.torrolia.AlsoRan
import app.torrolia.Runner
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class FavoriteRunnersFlatMapLatest(private val viewModel: RaceViewModel) {
    // Favorites are only loaded for a logged-in user; otherwise an empty map is used.
    suspend operator fun invoke(runnersCollector: FlowCollector<Pair<List<AlsoRan>, List<Runner>>>, isLoggedIn: Boolean) = combine(
        if (isLoggedIn) viewModel.favoritesRepo.observeFavoriteItemMap() else flowOf(mapOf()),
        viewModel.resultsState,
        viewModel.runnersListState,
        FavoriteRunnersCombineTransform(isLoggedIn)::invoke
    ).let {
        // The combined flow waits for a first value from each source, then re-emits whenever
        // favorites, results or runners change; emitAll keeps collecting until it ends.
        runnersCollector.emitAll(it)
    }
}
