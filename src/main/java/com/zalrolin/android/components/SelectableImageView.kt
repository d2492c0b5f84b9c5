/*
 * Checkable image view whose drawable state encodes a one-based position in a set, the key,
 * partOfSet and all flags, and the checked state, so a state-list drawable can pick the matching
 * image. Clicks toggle checked before forwarding to the listener given through setOnClickListener.
 * Each setter refreshes the drawable state, and onCreateDrawableState maps the flags through
 * stateForPosition.
 */
package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.zalrolin.android.R

/**
 * A view that displays a drawable. The drawable state is updated when [setPosition] is called.
 */
class SelectableImageView(context: Context, attrSet: AttributeSet?, defStyleAttr: Int, resId: Int?): AppCompatImageView(context, attrSet, defStyleAttr) {
    private var checked = false
    private var position = 1
    private var key = false
    private var partOfSet = false
    private var all = false
    private var clickListener: View.OnClickListener? = null

    init {
        // The given or default image is applied only when no XML attributes are passed, or when
        // none of the SelectableImageView attributes are set.
        val res = resId ?: R.drawable.violator_background
        if (attrSet == null) {
            setImageResource(res)
        } else {
            val a = context.obtainStyledAttributes(attrSet, R.styleable.SelectableImageView)
            if (a.indexCount == 0) {
                setImageResource(res)
            }
            a.recycle()
        }
        // Installs the internal handler on the superclass. The overridden setOnClickListener only
        // stores the caller's listener, so that listener runs after checked has been toggled and
        // sees the new value.
        super.setOnClickListener {
            dispatchClick(this, it)
        }
    }

    private fun dispatchClick(c: SelectableImageView, view: View) {
        c.setChecked(!c.checked)
        c.clickListener?.onClick(view)
    }

    private fun stateForPosition(
        position: Int,
        positionState: Int
    ): Int {
        return when {
            // At position 1, key wins, then partOfSet; with neither set, the first slot shows as
            // unselected. Positions 2 to 5 show their positional state unless key is set, so
            // position 3 with key false gives state_image_third.
            position == 1 -> if (key) R.attr.state_image_key else if (partOfSet) positionState else R.attr.state_image_unselected
            !key -> positionState
            else -> R.attr.state_image_unselected
        }
    }

    constructor(context: Context, resId: Int?): this(context, null, android.R.attr.checkboxStyle, resId)

    fun isChecked(): Boolean {
        return checked
    }

    fun getPosition(): Int {
        return position
    }

    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val statesList = mutableListOf<Int>()
        // A disabled view adds no custom states, not even state_checked.
        if (isEnabled) {
            statesList.add(
                if (all) R.attr.state_image_all
                else when (position) {
                    1 -> stateForPosition(1, R.attr.state_image_first)
                    2 -> stateForPosition(2, R.attr.state_image_second)
                    3 -> stateForPosition(3, R.attr.state_image_third)
                    4 -> stateForPosition(4, R.attr.state_image_fourth)
                    5 -> stateForPosition(5, R.attr.state_image_fifth)
                    else -> R.attr.state_image_unselected
                }
            )
            if (checked) {
                statesList.add(android.R.attr.state_checked)
            }
        }
        return if (statesList.size > 0) {
            // Reserves slots for the custom states so mergeDrawableStates can append them to the
            // superclass's array.
            val ds = super.onCreateDrawableState(extraSpace + statesList.size)
            mergeDrawableStates(ds, statesList.toIntArray())
            ds
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    fun setAll(value: Boolean) {
        if (value != all) {
            all = value
            refreshDrawableState()
        }
    }

    fun setChecked(value: Boolean) {
        if (value != checked) {
            checked = value
            refreshDrawableState()
        }
    }

    fun setKey(value: Boolean) {
        if (value != key) {
            key = value
            refreshDrawableState()
        }
    }

    override fun setOnClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    fun setPartOfSet(value: Boolean) {
        if (value != partOfSet) {
            partOfSet = value
            refreshDrawableState()
        }
    }

    /**
     * Sets the position of this view to be used to show the correct image based on the location in a set of other instances of SelectableImageView
     *
     * @param value integer representing a one-based position.
     */
    fun setPosition(value: Int) {
        // Throws IllegalArgumentException for zero or negative positions. Unlike the other
        // setters, this one refreshes even when the value is unchanged.
        require(value >= 1)
        position = value
        refreshDrawableState()
    }
}
