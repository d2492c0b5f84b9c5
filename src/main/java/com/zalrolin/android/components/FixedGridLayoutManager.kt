/*
 * On every layout pass, measures each item to find a single cell size, then places item p at
 * column p mod the column count and row p div the column count, shifted by offsetX and offsetY.
 * The scroll methods move only the offsets and the attached views, clamped to the grid's extent,
 * and report how far they actually moved.
 */
package com.zalrolin.android.components

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays its items out in a grid of [getTotalColumnCount] columns, row by row, each cell as large as
 * the largest item, and scrolls that grid both ways. Every item is laid out: it serves small grids
 * such as the probables table.
 */
class FixedGridLayoutManager : RecyclerView.LayoutManager() {
    private var totalColumnCount = 1
    private var cellWidth = 0
    private var cellHeight = 0
    private var offsetX = 0
    private var offsetY = 0

    fun getTotalColumnCount(): Int = totalColumnCount

    fun setTotalColumnCount(count: Int) {
        // Kept at least 1, so the division and modulo in layout never divide by zero.
        totalColumnCount = count.coerceAtLeast(1)
        requestLayout()
    }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun canScrollVertically() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        cellWidth = 0
        cellHeight = 0
        for (position in 0 until itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            cellWidth = maxOf(cellWidth, getDecoratedMeasuredWidth(view))
            cellHeight = maxOf(cellHeight, getDecoratedMeasuredHeight(view))
        }
        // Clamped only after the cell size is known, so fewer items or larger views never leave
        // the grid scrolled past its end.
        offsetX = offsetX.coerceIn(0, maxOffsetX())
        offsetY = offsetY.coerceIn(0, maxOffsetY())
        for (index in 0 until childCount) {
            val view = getChildAt(index) ?: continue
            val position = getPosition(view)
            // For example, with 3 columns and 100 px cells, position 7 lands in column 1, row 2:
            // left is 100 - offsetX and top is 200 - offsetY.
            val left = position % totalColumnCount * cellWidth - offsetX
            val top = position / totalColumnCount * cellHeight - offsetY
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight)
        }
    }

    private fun maxOffsetX() = (totalColumnCount * cellWidth - width).coerceAtLeast(0)

    /**
     * The row count is itemCount divided by the column count, rounded up: 7 items in 3 columns
     * take 3 rows.
     */
    private fun maxOffsetY() = ((itemCount + totalColumnCount - 1) / totalColumnCount * cellHeight - height).coerceAtLeast(0)

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // consumed is the part of dx that fits. With offsetX 90, a maximum of 100 and dx 30, only
        // 10 is consumed, which tells RecyclerView the scroll has reached the edge.
        val consumed = (offsetX + dx).coerceIn(0, maxOffsetX()) - offsetX
        offsetX += consumed
        offsetChildrenHorizontal(-consumed)
        return consumed
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val consumed = (offsetY + dy).coerceIn(0, maxOffsetY()) - offsetY
        offsetY += consumed
        offsetChildrenVertical(-consumed)
        return consumed
    }
}
