/*
 * Reacts to a map of favorite entities to their races. It stores the first race's date in
 * preferences, then recomputes the trainer and jockey tab red dots against that date. The runner
 * dot is always cleared, and the updated tab row is written back into favoritesState.
 */
package com.zalrolin.android.ui.brinezo

import app.brinezo.FavoriteEntity
import app.brinezo.firstRaceValue
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.store.PreferenceKeys
import app.ui.state.BrineZoTab

internal suspend fun BrineZoViewModel.collectFavoriteEntities(
    favoriteEntities: Map<FavoriteEntity, List<FavoriteItemRace>>
) {
    // With no first race, the function returns before any preference or state write, so earlier
    // dots stay as they were.
    val firstRace = favoriteEntities.firstRaceValue() ?: return
    dataStoreManager.setString(PreferenceKeys.mostRecentRunnerAlertDate, firstRace.raceDate)

    // All entities' races are merged, so each type check below sees every race, not one entity's.
    val races = favoriteEntities.values.flatten()
    val isTrainerRedDotVisible = isRedDotVisibleForType(races, firstRace.raceDate, FavoriteItemType.TRAINER)
    val isJockeyRedDotVisible = isRedDotVisibleForType(races, firstRace.raceDate, FavoriteItemType.JOCKEY)

    val currentState = favoritesState
    val currentTabRowState = currentState.tabRowState
    val bridgedTabs = currentTabRowState.tabs.map { tab ->
        val stableTab = tab as BrineZoTab
        // This when has no else branch, so these three branches must cover every FavoriteItemType.
        when (stableTab.type) {
            FavoriteItemType.TRAINER -> stableTab.copy(showRedDot = isTrainerRedDotVisible)
            FavoriteItemType.JOCKEY -> stableTab.copy(showRedDot = isJockeyRedDotVisible)
            FavoriteItemType.RUNNER -> stableTab.copy(showRedDot = false)
        }
    }

    setFavoritesState(
        currentState.copy(
            tabRowState = currentTabRowState.copy(tabs = bridgedTabs)
        )
    )
}
