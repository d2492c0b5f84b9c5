package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.pager.PagerState
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import kotlinx.coroutines.flow.FlowCollector
import app.ui.state.BrineZoTab

/**
 * Flow collector that updates the selected tab from the current page of the Pager.
 *
 * Only updates the tab while a scroll is in progress.
 *
 * @param pagerState The pager state for reading scroll status
 * @param onTabChanged Callback for state changes
 */
private class FavoriteTypeCollector(
    private val pagerState: PagerState,
    private val onTabChanged: (BrineZoTab) -> Unit
) : FlowCollector<Int> {
    /**
     * Settled pages reached by a tab click are ignored here, since the click handler already
     * reports its own selection; only swipe-driven changes pass through.
     */
    suspend fun handlePageChange(index: Int) {
        // Only update tab when the pager is actively scrolling.
        if (pagerState.isScrollInProgress) {
            onTabChanged(BrineZoTab(FavoriteItemType.entries[index]))
        }
    }


    /**
     * Every page index from the flow is routed through the scroll check, so emissions while idle
     * are dropped.
     */
    override suspend fun emit(value: Int) {
        handlePageChange(value)
    }
}
