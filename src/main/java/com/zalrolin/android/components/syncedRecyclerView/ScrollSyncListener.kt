/*
 * Forwards the scroll deltas of the RecyclerView it is attached to onto a target
 * SyncedRecyclerView. It removes itself once that view's scroll state becomes idle, so each
 * instance lasts only until the scroll it was added for settles.
 */
package com.zalrolin.android.components.syncedRecyclerView

import androidx.recyclerview.widget.RecyclerView

/**
 * Encapsulates some code that handles scrolling 2 different
 * [SyncedRecyclerView]s in a controlled manner. This is so the
 * scrolling will be synced.
 * */
class ScrollSyncListener(private val to: SyncedRecyclerView, private val orientation: Int) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeOnScrollListener(this)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The horizontal mode zeroes the x delta and the vertical mode zeroes the y delta; for
        // example, horizontal mode with dx=12 and dy=5 calls scrollBy(0, 5).
        to.scrollBy(
                if(orientation == SyncedRecyclerView.horizontalOrientation) {
                    0
                } else {
                    dx
                },
                if(orientation == SyncedRecyclerView.verticalOrientation) {
                    0
                } else {
                    dy
                }
        )
    }
}
