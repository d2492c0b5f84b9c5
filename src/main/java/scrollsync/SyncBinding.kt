package scrollsync

import com.zalrolin.android.components.syncedRecyclerView.SyncedRecyclerView

/**
 * Links a list to another that follows its scrolling along the given orientation.
 */
data class SyncBinding(
    val source: SyncedRecyclerView,
    val target: SyncedRecyclerView,
    val orientation: Int
)
