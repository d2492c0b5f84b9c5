/*
 * A RecyclerView decoration that reserves a top inset on list items and paints a drawable divider
 * across the list just below each visible child. getItemOffsets skips the first adapter position
 * and asks shouldOffsetItem before using the drawable's intrinsic height as the inset. onDraw
 * walks the laid-out children and asks shouldDrawDivider for each. Both hooks are open, so a
 * subclass can choose which positions get space or a line. The drawable is loaded once, on first
 * need, and then cached.
 */
package com.zalrolin.android.features.common

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.content.res.AppCompatResources

open class ListItemDivider(
    private val dividerDrawableId: Int = 2131231158,
    private val dividerOverlapsView: Boolean = false
): RecyclerView.ItemDecoration() {

    /**
     * Null until getDrawable first runs; every later call returns this cached instance.
     */
    private var drawable: Drawable? = null

    private fun getDrawable(view: View): Drawable {
        // Resolved from the given view's context only on the first call; afterwards the cached
        // drawable is returned whatever view is passed in.
        return drawable ?: AppCompatResources.getDrawable(view.context, dividerDrawableId).also { drawable = it }!!
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter
        val position = parent.getChildAdapterPosition(view)
        // Fails for position 0 and for NO_POSITION (-1), so neither the first item nor a detached
        // view gets an inset.
        val shouldOffset = position > 0
        if (!shouldOffset) return

        if (shouldOffsetItem(position, adapter)) {
            val drawable = getDrawable(view)
            outRect.top = drawable.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val paddingLeft = parent.paddingLeft
        // This is the right edge in parent coordinates, not a padding amount: a width of 1080 with
        // paddingRight 16 gives 1064.
        val paddingRight = parent.width - parent.paddingRight

        val drawable = getDrawable(parent)

        val childCount = parent.childCount
        for (position in 0 until childCount) {
            val child = parent.getChildAt(position)
            val adapter = parent.adapter
            val adapterPosition = parent.getChildAdapterPosition(child)

            if (adapterPosition == RecyclerView.NO_POSITION) continue
            if (!shouldDrawDivider(adapterPosition, adapter)) continue

            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin, so margins never overlap the
            // line.
            val top = child.bottom + params.bottomMargin

            drawable.setBounds(paddingLeft, top, paddingRight, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }

    open fun shouldOffsetItem(position: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?): Boolean {
        return position > 0
    }

    open fun shouldDrawDivider(position: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>?): Boolean {
        return true
    }
}
