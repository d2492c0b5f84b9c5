/*
 * A text view that adds the scratched and stats-leader drawable states so its style's state lists
 * can restyle it. The setters change a flag only when it differs, then call refreshDrawableState,
 * which leads back into onCreateDrawableState. That override reserves one slot per active flag and
 * merges the ids.
 */
package com.zalrolin.android.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import com.zalrolin.android.R

class RunnerStatView : AppCompatTextView {

    constructor(context: Context, attrSet: AttributeSet) : this(context, attrSet, R.attr.statsTextViewStyle)

    @JvmOverloads
    constructor(context: Context, attrSet: AttributeSet?, @AttrRes style: Int) : super(context, attrSet, style)

    private var statsLeader: Boolean = false
    private var scratched: Boolean = false

    private val statsLeaderStateId = R.attr.state_statsleader
    private val scratchedStateId = R.attr.state_scratched

    /**
     * Example: with both flags on, two extra slots are requested and both ids merged; with neither
     * on, only the base states are returned.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val statesList = mutableListOf<Int>()

        if (scratched) {
            statesList.add(scratchedStateId)
        }

        if (statsLeader) {
            statesList.add(statsLeaderStateId)
        }

        if (statesList.size > 0) {
            // The base call must reserve the extra slots before mergeDrawableStates writes into
            // its array.
            val customStates = super.onCreateDrawableState(extraSpace + statesList.size)
            View.mergeDrawableStates(customStates, statesList.toIntArray())
            return customStates
        }

        return super.onCreateDrawableState(extraSpace)
    }

    /**
     * Refreshes only on a real change.
     */
    fun setScratched(value: Boolean) {
        if (scratched != value) {
            scratched = value
            refreshDrawableState()
        }
    }

    fun setStatsLeader(value: Boolean) {
        if (statsLeader != value) {
            statsLeader = value
            refreshDrawableState()
        }
    }
}
