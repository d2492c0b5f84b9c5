/*
 * Builds the favorites UI state for one selected tab from the latest track records. If the header
 * is visible, invoke first refreshes its race alerts against the same tracks. It then attaches
 * today's tracks to active items and sorts them, filters the non-active items, and clears the red
 * dot on the selected tab. The result is a copy of favoritesState with loading set to false, which
 * invoke returns but does not set itself.
 */
package com.zalrolin.android.ui.brinezo

import app.brinezo.refreshAlerts
import app.brinezo.withTodaysTracks
import app.ui.state.BrineZoTab
import app.ui.state.BrineZoUIState
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.models.brinezo.IFavoriteItem

internal class ActiveFavoriteItemsCollector(
    private val viewModel: BrineZoViewModel,
    private val activeFavoriteItems: List<FavoriteItemWithRaces>,
    private val nonActiveFavoriteItems: List<IFavoriteItem>,
    private val selectedTab: BrineZoTab
) {
    suspend operator fun invoke(
        trackRecords: List<CompleteTrack>
    ): BrineZoUIState {
        // Only a visible header is updated, so a hidden header keeps its existing races until it
        // is shown and refreshed again.
        if (viewModel.headerState.isVisible) {
            viewModel.setHeaderState(
                viewModel.headerState.copy(
                    races = viewModel.headerState.races.refreshAlerts(trackRecords)
                )
            )
        }
        val currentState = viewModel.favoritesState
        // Empty inputs skip the view model's sort and filter calls and yield an empty list
        // directly.
        val sortedActiveFavoriteItems = if (activeFavoriteItems.isNotEmpty()) {
            viewModel.sortFavoritePersonRunners(activeFavoriteItems.withTodaysTracks(trackRecords))
        } else {
            emptyList()
        }
        val filteredNonActiveFavoriteItems = if (nonActiveFavoriteItems.isNotEmpty()) {
            viewModel.filterFavoriteItems(nonActiveFavoriteItems)
        } else {
            emptyList()
        }
        var currentTabRowState = viewModel.favoritesState.tabRowState
        currentTabRowState = currentTabRowState.copy(
            tabs = currentTabRowState.tabs.map { tab ->
                val brineZoTab = tab as BrineZoTab
                // Tabs are matched by type, not by identity, so the selected tab's dot clears even
                // when it is a different copy.
                if (brineZoTab.type == selectedTab.type) {
                    brineZoTab.copy(showRedDot = false)
                } else {
                    brineZoTab
                }
            }
        )
        return currentState.copy(
            loading = false,
            tabRowState = currentTabRowState,
            activeFavoriteItems = sortedActiveFavoriteItems,
            nonActiveFavoriteItems = filteredNonActiveFavoriteItems
        )
    }
}
