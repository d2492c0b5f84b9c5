/*
 * Publishes a finished state, then restores the stable item id after it is set.
 */
package com.zalrolin.android.ui.brinezo

import app.ui.state.BrineZoUIState

internal suspend fun BrineZoViewModel.applyFavoriteItemsState(
    state: BrineZoUIState
) {
    setFavoritesState(state)
    restoreStableItemId()
}
