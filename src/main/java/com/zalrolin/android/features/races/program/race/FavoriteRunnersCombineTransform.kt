/*
 * Pairs the favorite-filtered also-rans with the favorite-marked runners, built from the latest
 * favorites, results and runner list state.
 */
package com.zalrolin.android.features.races.program.race

import app.torrolia.applyFavorites
import app.torrolia.filterFavorites
import app.brinezo.FavoriteEntity
import app.brinezo.runnerIds
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.features.races.program.race.state.RunnersListState
import m8.RaceResultsDetailState

internal class FavoriteRunnersCombineTransform(private val isLoggedIn: Boolean) {
    suspend operator fun invoke(
        favorites: Map<FavoriteEntity, List<FavoriteItemRace>>,
        resultsDetailState: RaceResultsDetailState,
        runnersListState: RunnersListState
    ) =
        (resultsDetailState.raceResults?.alsoRans?.let {
                // The also-rans are narrowed to the favorite runner ids. The pair's first element
                // is empty when there are no results or no also-rans; the second passes the runner
                // list through applyFavorites with the login flag.
                it.filterFavorites(favorites.runnerIds())
            }.orEmpty()) to runnersListState.runners.applyFavorites(favorites, isLoggedIn)
}
