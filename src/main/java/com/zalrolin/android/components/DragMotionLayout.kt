package com.zalrolin.android.components

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.customview.widget.ViewDragHelper
import com.zalrolin.android.R
import com.zalrolin.android.StyleableAttributeIds
import kotlin.math.max
import kotlin.math.min

/**
 * MotionLayout that lets one child, picked by attribute id, be dragged with ViewDragHelper. The
 * drag offset is summed and reapplied after every layout pass.
 */
class DragMotionLayout(
	context: Context,
	attrSet: AttributeSet?,
	defStyleAttr: Int
) : MotionLayout(context, attrSet, defStyleAttr) {
	private lateinit var dragHelper: ViewDragHelper

	/**
	 * Running total of drag deltas. onLayout adds it back, so a relayout does not snap the view to
	 * its laid-out spot.
	 */
	private val dragOffset = Point(0, 0)

	@IdRes
	private var draggableViewId = -1

	private var draggedView: View? = null
	var draggingEnabled = true
	/**
	 * The view is not measured yet, so this starts at zero. onSizeChanged fills it in, and the
	 * clamp bounds depend on it.
	 */
	private var viewHeight = height
	private var viewWidth = width

	private var onInterceptTouchCallback: ((MotionEvent?) -> Unit)? = null

	init {
		attrSet?.let { readAttributes(it, defStyleAttr) }
	}

	constructor(context: Context, attrSet: AttributeSet) : this(context, attrSet, 0)

	/**
	 * Only the vertical span is checked. With no dragged view this returns false, so no drag
	 * handling happens.
	 */
	private fun isTouchInView(event: MotionEvent): Boolean {
		val view = draggedView
		if (view == null) {
			return false
		} else {
			// Check to make sure we're not intercepting a touch outside of the view bounds. We don't take
			// any action based on X axis crossings - only Y.
			val location = intArrayOf(0, 0)
			view.getLocationOnScreen(location)
			val top = location[1]
			val bottom = top + view.measuredHeight

			// rawY is in screen coordinates, matching getLocationOnScreen. The range is inclusive,
			// so a touch on the bottom edge counts.
			return event.rawY.toInt() in top..bottom
		}
	}

	private fun readAttributes(attrSet: AttributeSet, defStyleAttr: Int) {
		context.obtainStyledAttributes(
			attrSet,
			StyleableAttributeIds.DragMotionLayout,
			defStyleAttr,
			R.style.Widget_ZalroLin_DraggableMotionLayout,
		).run {
			// index 0: draggable view id, index 1: dragging enabled flag
			draggableViewId = getResourceId(0, 0)
			draggingEnabled = getBoolean(1, true)
			recycle()
		}
	}

	override fun onFinishInflate() {
		// This runs after children are inflated so the id lookup can find the child. The helper
		// must exist here, before any touch reaches onInterceptTouchEvent, or the lateinit access
		// throws.
		draggedView = findViewById(draggableViewId)
		dragHelper = ViewDragHelper.create(this, 1.0f, DragHelperCallback())
		super.onFinishInflate()
	}

	// Ensures this container claims touch events over the draggable view
	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		// The callback sees every event, even when dragging is disabled or the touch is outside
		// the view.
		onInterceptTouchCallback?.invoke(ev)

		if (!draggingEnabled || ev == null || !isTouchInView(ev)) return false

		return if (dragHelper.shouldInterceptTouchEvent(ev)) {
			true
		} else {
			false
		}
	}

	/**
	 * Helper method to apply drag motion on our draggable view after other child views are laid out
	 */
	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)

		// Only apply drag changes to layout if dragging enabled
		if (draggingEnabled) {
			// Offsets are relative to the position super.onLayout just set, so they must follow
			// it. A view dragged 30px down gets +30 again on each layout.
			draggedView?.offsetLeftAndRight(dragOffset.x)
			draggedView?.offsetTopAndBottom(dragOffset.y)
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		viewHeight = h
		viewWidth = w

		super.onSizeChanged(w, h, oldw, oldh)
	}

	// Passes touch events to helper
	override fun onTouchEvent(event: MotionEvent?): Boolean {
		// Returning true claims the gesture, so its later events keep arriving here.
		if (event != null && isTouchInView(event)) {
			dragHelper.processTouchEvent(event)
			return true
		} else {
			return super.onTouchEvent(event)
		}
	}

	fun setOnInterceptTouchCallback(callback: (MotionEvent?) -> Unit) {
		onInterceptTouchCallback = callback
	}

	private inner class DragHelperCallback : ViewDragHelper.Callback() {
		override fun tryCaptureView(view: View, pointerId: Int): Boolean {
			// view drag helper needs to know whether it should capture this view, this can be implemented in
			// many ways
			val viewIdToDrag = view.id

			// Only the view with the configured id is captured; other children are never dragged.
			return viewIdToDrag == draggableViewId
		}

		override fun clampViewPositionHorizontal(
			child: View,
			left: Int,
			dx: Int
		): Int {
			// clamp returns the new value for the view position (Left or Top) after being modified by
			// subclasses if needed.

			val leftBound = paddingLeft
			// With width 1080 and a 200px child, left is kept within paddingLeft..880.
			val rightBound = viewWidth - child.width
			return min(max(left, leftBound), rightBound)
		}

		// Ensure the draggable view doesn't get dragged off-screen
		override fun clampViewPositionVertical(
			child: View,
			top: Int,
			dy: Int
		): Int {
			val topBound = paddingTop
			// With height 1920 and a 300px child, top is kept within paddingTop..1620.
			val bottomBound = viewHeight - child.height
			return min(max(top, topBound), bottomBound)
		}

		// return the range of pixels to determine drag direction
		// used to determine edge drag-ability as well as onViewReleased() speed movement
		override fun getViewHorizontalDragRange(child: View): Int {
			// A nonzero range is what lets the helper treat this axis as draggable.
			return viewWidth
		}

		override fun getViewVerticalDragRange(child: View): Int {
			return viewHeight
		}

		// Keep track of drag movements
		override fun onViewPositionChanged(
			changedView: View,
			left: Int,
			top: Int,
			dx: Int,
			dy: Int
		) {
			super.onViewPositionChanged(changedView, left, top, dx, dy)

			// we manipulate the changedView if it's the one we're dragging
			// We move the value into a new Point which the MotionLayout can keep across layout changes
			// (Otherwise, dragged position is lost on any layout change)
			if (changedView == draggedView) {
				// dx and dy are per-move deltas, so summing them gives the total displacement.
				dragOffset.x += dx
				dragOffset.y += dy
			}
		}
	}
}
