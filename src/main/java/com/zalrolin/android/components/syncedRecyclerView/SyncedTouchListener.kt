/*
 * Drives linked scrolling from touch events by dispatching each event once per stored binding. On
 * ACTION_DOWN with an idle target, it records the source's scroll offsets and attaches a
 * ScrollSyncListener that mirrors the source's scrolling onto the target. On ACTION_UP, it stops
 * the source's scroll when the offsets on the axis checked for that mode still equal that record.
 * It intercepts the gesture while any binding from this view has a target that is still scrolling.
 */
package com.zalrolin.android.components.syncedRecyclerView

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import scrollsync.SyncBinding

/**
 * A [RecyclerView.OnItemTouchListener] that manages synchronized scrolling
 * across [SyncedRecyclerView]s.
 *
 * Provides on-demand support for [ScrollSyncListener]
 * via [RecyclerView.addOnScrollListener] that only gets triggered
 * when [onTouchEvent] is called.
 *
 * Uses [MotionEvent.ACTION_DOWN] and [MotionEvent.ACTION_UP] to detect
 * when touch events begin and end respectively, attaching a
 * [ScrollSyncListener] when a touch begins.
 * */
internal class SyncedTouchListener : RecyclerView.OnItemTouchListener {

    private val tag = "SyncedTouchListener"

    private val bindings = mutableListOf<SyncBinding>()
    private var scrollOffsetX : Int = 0
    private var scrollOffsetY : Int = 0

    private fun dispatchTouch(from: SyncedRecyclerView, e: MotionEvent, to: SyncedRecyclerView, orientation : Int) {
        val actionMasked = e.action
        /**
         * The [ScrollOffsets] listener that provides automatically tracked scroll positions.
         * */
        val offsets = from.scrollListener

        when {
            actionMasked == MotionEvent.ACTION_DOWN
                    && to.scrollState == RecyclerView.SCROLL_STATE_IDLE -> {
                // These values are recorded at touch-down; the ACTION_UP branch compares the
                // current offsets against them.
                val sy = offsets.scrollOffsetY
                val sx = offsets.scrollOffsetX
                scrollOffsetX = sx
                scrollOffsetY = sy

                // A new ScrollSyncListener is added on each qualifying ACTION_DOWN, and it
                // detaches itself when the source settles to idle.
                from.addOnScrollListener(ScrollSyncListener(to, orientation = orientation))
            }
            else -> {
                val scrollOffsetY = offsets.scrollOffsetY
                val scrollOffsetX = offsets.scrollOffsetX

                if(actionMasked == MotionEvent.ACTION_UP) {
                    when {
                        // For example, in horizontal mode with Y recorded as 40 and Y still 40 at
                        // release, the source's scroll is stopped even if X changed.
                        orientation == SyncedRecyclerView.horizontalOrientation && this.scrollOffsetY == scrollOffsetY -> {
                            from.stopScroll()
                        }

                        orientation == SyncedRecyclerView.verticalOrientation && this.scrollOffsetX == scrollOffsetX -> {
                            from.stopScroll()
                        }

                        // This branch only decides for a mode that is neither of the two, because
                        // a failed axis check above also makes this comparison fail.
                        this.scrollOffsetY == scrollOffsetY && this.scrollOffsetX == scrollOffsetX -> {
                            from.stopScroll()
                        }
                    }
                }
            }
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        bindings.forEach {
            // The cast requires that this listener is registered only on SyncedRecyclerView
            // instances; any other RecyclerView throws ClassCastException here.
            dispatchTouch(rv as SyncedRecyclerView, e, it.target, it.orientation)
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { }

    fun hasBinding(binding : SyncBinding) : Boolean = bindings.contains(binding)
    fun addBinding(binding: SyncBinding) = bindings.add(binding)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Events are forwarded during interception only while the source is idle, so a touch that
        // begins mid-scroll neither records offsets nor attaches another listener.
        if(rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            onTouchEvent(rv, e)
        }

        // Returning true claims the gesture while a linked target is still moving, so RecyclerView
        // sends the following events to this listener's onTouchEvent instead of to child views.
        return bindings.any { it.source == rv && it.target.scrollState != RecyclerView.SCROLL_STATE_IDLE }
    }
}
