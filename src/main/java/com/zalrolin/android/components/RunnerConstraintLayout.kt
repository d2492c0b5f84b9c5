/*
 * A layout that adds up to three custom drawable states (scratched, favorite and profit-line
 * favorable), so state-list resources inside it can change look. Each setter flips its flag only
 * when the value differs and then calls refreshDrawableState, which makes the framework call
 * onCreateDrawableState again. That override reserves one extra slot per active flag and merges
 * the matching state ids into the base states.
 */
package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrolin.android.R

class RunnerConstraintLayout : ConstraintLayout {
    /**
     * All flags start false, so a new layout reports only the base states.
     */
    private var scratched: Boolean = false
    private var favorite: Boolean = false
    private var profitLineFavorable: Boolean = false

    constructor(context: Context, attrSet: AttributeSet) : this(context, attrSet, R.attr.constraintLayoutStyle)

    @JvmOverloads
    constructor(context: Context, attrSet: AttributeSet?, @AttrRes style: Int) : super(context, attrSet, style)

    private val scratchedStateId = R.attr.state_scratched
    private val favoriteStateId = R.attr.state_favorite
    private val profitLineStateId = R.attr.state_profitline_favorable

    /**
     * Example: with scratched and favorite set, it asks the base class for extraSpace + 2 slots
     * and merges the two state ids into them.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val statesList = mutableListOf<Int>()

        if (scratched) {
            statesList.add(scratchedStateId)
        }

        if (favorite) {
            statesList.add(favoriteStateId)
        }

        if (profitLineFavorable) {
            statesList.add(profitLineStateId)
        }

        if (statesList.size > 0) {
            // Reserving the extra slots is needed because mergeDrawableStates writes into the
            // array returned by the base call.
            val customStates = super.onCreateDrawableState(extraSpace + statesList.size)
            View.mergeDrawableStates(customStates, statesList.toIntArray())
            return customStates
        }

        // With no flag set, the base states are returned unchanged.
        return super.onCreateDrawableState(extraSpace)
    }

    /**
     * Skipping an unchanged value avoids rebuilding the drawable state for nothing.
     */
    fun setFavorite(value: Boolean) {
        if (favorite != value) {
            favorite = value
            refreshDrawableState()
        }
    }

    fun setProfitLineFavorable(value: Boolean) {
        if (profitLineFavorable != value) {
            profitLineFavorable = value
            refreshDrawableState()
        }
    }

    fun setScratched(value: Boolean) {
        if (scratched != value) {
            scratched = value
            refreshDrawableState()
        }
    }
}
