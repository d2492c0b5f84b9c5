/*
 * Turns the repository's favorite items for one tab into a stream of UI states and emits them into
 * the given collector. Each new item list is split into active items, which have races, and
 * non-active items. The tracks are observed only when there are active items. Each tracks emission
 * is passed to ActiveFavoriteItemsCollector to build a state.
 */
package com.zalrolin.android.ui.brinezo

import app.ui.state.BrineZoTab
import app.ui.state.BrineZoUIState
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import app.brinezo.raceDate
import app.brinezo.toNonActiveFavoriteItems
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

internal suspend fun BrineZoViewModel.collectTabFavorites(
    collector: FlowCollector<BrineZoUIState>,
    tab: BrineZoTab,
) {
    val combinedFlow = favoritesRepo.getFavoriteItemsWithRaces(tab.type)
        .flatMapLatest { favoriteItems ->
            val activeFavoriteItems = favoriteItems.filter { it.races.isNotEmpty() }
            val nonActiveFavoriteItems = favoriteItems.toNonActiveFavoriteItems()
            val tracksFlow = if (activeFavoriteItems.isNotEmpty()) {
                trackRepo.observeTracks()
            } else {
                // A single empty list still produces one state, so a tab with no active items
                // still leaves loading.
                flowOf(emptyList())
            }

            // Runner tabs never store a race date, and other tabs store it only when a searchKey
            // is set.
            if (tab.type != FavoriteItemType.RUNNER) {
                if (activeFavoriteItems.isNotEmpty()) {
                    tab.searchKey?.let {
                        dataStoreManager.setString(it, activeFavoriteItems.raceDate())
                    }
                }
            }

            // mapLatest cancels an unfinished state build if newer tracks arrive.
            tracksFlow.mapLatest { tracks ->
                ActiveFavoriteItemsCollector(
                    this@collectTabFavorites,
                    activeFavoriteItems,
                    nonActiveFavoriteItems,
                    tab
                ).invoke(tracks)
            }
        }
    // emitAll suspends until the combined flow completes or the caller is cancelled.
    collector.emitAll(combinedFlow)
}
