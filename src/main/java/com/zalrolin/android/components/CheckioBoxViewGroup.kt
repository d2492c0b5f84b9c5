/*
 * Creates its checkboxes itself and addresses them by child index, so index n always means the
 * n-th box made by setupCheckboxes. Every change callback goes through the single listener field.
 * Each box's callback reads that field when it fires, so a listener set after setupCheckboxes
 * still hears the existing boxes.
 */
package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout

/**
 * A row of checkboxes, one per wager column; tells its listener the index and new state of each
 * box the user checks or clears.
 */
class CheckioBoxViewGroup @JvmOverloads constructor(
    context: Context,
    attrSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrSet, defStyleAttr) {
    private var listener: ((Int, Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
    }

    fun setOnCheckioBoxChangedListener(listener: (index: Int, isChecked: Boolean) -> Unit) {
        this.listener = listener
    }

    /**
     * Rebuilds the row with one box per column; position columns are numbered from 1.
     */
    fun setupCheckboxes(displayColumnCount: Int, isEnabled: Boolean, isPosition: Boolean) {
        // Clears the previous boxes first, so a second call replaces the row instead of appending
        // to it. A count of zero or less leaves the row empty.
        removeAllViews()
        for (index in 0 until displayColumnCount) {
            // Width 0 with weight 1 gives every box an equal share of the row. For example, with
            // four columns each box takes a quarter of the width.
            addView(CheckBox(context).apply {
                text = if (isPosition) "${index + 1}" else null
                this.isEnabled = isEnabled
                setOnCheckedChangeListener { _, isChecked -> listener?.invoke(index, isChecked) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setCheckboxEnabled(index: Int, isEnabled: Boolean) {
        checkbox(index)?.isEnabled = isEnabled
    }

    /**
     * Sets the state without telling the listener, as restoring a saved selection is no user
     * choice.
     */
    fun setCheckboxChecked(index: Int, isChecked: Boolean) {
        checkbox(index)?.let {
            // Detaching the callback first keeps the isChecked change from reaching the listener.
            // The callback reattached afterwards has the same form as the one setupCheckboxes
            // installs.
            it.setOnCheckedChangeListener(null)
            it.isChecked = isChecked
            it.setOnCheckedChangeListener { _, checked -> listener?.invoke(index, checked) }
        }
    }

    /** Shows or hides the box at [index]; a hidden box keeps its place. */
    fun setCheckBoxVisible(index: Int, visible: Boolean) {
        checkbox(index)?.visibility = if (visible) VISIBLE else INVISIBLE
    }

    /**
     * Acts as a tap on the box: only an enabled box changes, and the listener hears it.
     */
    fun toggleCheckbox(index: Int) {
        checkbox(index)?.takeIf { it.isEnabled }?.toggle()
    }

    /**
     * getChildAt returns null for an index out of range, and the safe cast gives null for a child
     * that is not a CheckBox. Every setter above therefore does nothing for such an index.
     */
    private fun checkbox(index: Int): CheckBox? = getChildAt(index) as? CheckBox
}
