/*
 * A MaterialButton that can add the specialEmphasis attribute to its drawable state, so a
 * state-list drawable or color can style it differently. The flag comes from the shouldShowAlert
 * XML attribute at construction, or from showAlert later, and each change rebuilds the drawable
 * state.
 */
package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.zalrolin.android.R

open class AlertButton(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : MaterialButton(context, attrs, defStyle) {

    var showAlert: Boolean = false
    set(value) {
        // The drawable state is rebuilt only when the flag actually changes.
        if (value != field) {
            field = value
            refreshDrawableState()
        }
    }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.AlertButton)
            showAlert = a.getBoolean(R.styleable.AlertButton_shouldShowAlert, false)
            a.recycle()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val statesList = mutableListOf<Int>()
        if (showAlert) {
            statesList.add(R.attr.specialEmphasis)
        }
        return if (statesList.size > 0) {
            // Adds room for the extra states on top of what the caller asked for, because
            // mergeDrawableStates writes them into the array the superclass returns.
            val ds = super.onCreateDrawableState(extraSpace + statesList.size)
            mergeDrawableStates(ds, statesList.toIntArray())
            ds
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    constructor(context: Context, attrSet: AttributeSet) : this(context, attrSet, R.attr.materialButtonStyle)

}
