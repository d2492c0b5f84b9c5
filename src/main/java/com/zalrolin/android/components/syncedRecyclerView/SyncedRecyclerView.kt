/*
 * A RecyclerView that registers a SyncedTouchListener and a ScrollOffsets scroll listener when it
 * is built, and stores its links to other views as SyncBinding entries inside that touch listener.
 * The touch listener reads the offsets tracked by scrollListener to decide when to attach a
 * ScrollSyncListener or stop a scroll.
 */
package com.zalrolin.android.components.syncedRecyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import scrollsync.ScrollOffsets
import scrollsync.SyncBinding

/**
 * A [RecyclerView] that is configured with a [SyncedTouchListener] and
 * a [ScrollOffsets]-attached [OnScrollListener] to provide linked scrolling
 * with its [SyncBinding.target].
 * */
class SyncedRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val touchListener = SyncedTouchListener()
    /**
     * This is internal so that SyncedTouchListener can read this view's tracked scroll offsets.
     */
    internal val scrollListener : ScrollOffsets = ScrollOffsets()

    init {
        addOnItemTouchListener(touchListener)
        addOnScrollListener(scrollListener)
    }

    /**
     * Returns false and adds nothing when isLinkedTo already finds an equal binding, so repeated
     * calls with the same target and mode never store duplicates.
     */
    fun linkTo(target : SyncedRecyclerView, alignmentMode : Int) : Boolean {
        return !isLinkedTo(target, alignmentMode) && touchListener.addBinding(
                SyncBinding(this, target, alignmentMode))
    }

    fun isLinkedTo(target: SyncedRecyclerView, alignmentMode : Int) : Boolean = touchListener.hasBinding(
            SyncBinding(
                    this,
                    target,
                    alignmentMode
            )
    )

    companion object AlignmentModes {
        private const val HORIZONTAL = 1
        private const val VERTICAL = 2

        val horizontalOrientation: Int
            get() {
                return HORIZONTAL
            }
        val verticalOrientation: Int
            get() {
                return VERTICAL
            }

        const val DEFAULT_SPAN = 8
    }
}
