/*
 * Tracks a list's cumulative scroll offsets from its scroll callbacks.
 */
package scrollsync

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds up how far the list it listens to has scrolled on each axis.
 */
class ScrollOffsets : RecyclerView.OnScrollListener() {
    var scrollOffsetX: Int = 0
        private set
    var scrollOffsetY: Int = 0
        private set

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Deltas are signed, so these hold the net offset since the listener was attached.
        scrollOffsetX += dx
        scrollOffsetY += dy
    }
}
