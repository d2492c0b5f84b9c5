/*
 * Holds an app bar's scroll state in Compose float states, so reads during composition or layout
 * refresh when scroll handlers change them. The saver writes limit, height offset and content
 * offset in that order, and restore reads them back by the same indexes.
 */
package com.zalrolin.android.ui.common.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

class UiState(
    initialHeightOffsetLimit: Float,
    initialHeightOffset: Float,
    initialContentOffset: Float
) {

    var heightOffsetLimit: Float by mutableFloatStateOf(initialHeightOffsetLimit)
    private var heightOffsetState = mutableFloatStateOf(initialHeightOffset)
    var contentOffset: Float by mutableFloatStateOf(initialContentOffset)

    // The offset is kept between the limit and zero.
    fun setHeightOffset(newOffset: Float) {
        // coerceIn throws if heightOffsetLimit is above zero; with limit -100, setting -150 stores
        // -100 and 20 stores 0.
        heightOffsetState.floatValue = newOffset.coerceIn(minimumValue = heightOffsetLimit, maximumValue = 0f)
    }

    fun getHeightOffset() = heightOffsetState.floatValue

    /**
     * Offset -25 with limit -100 gives 0.25; a zero limit returns 0 instead of dividing by zero.
     */
    fun getCollapsedFraction(): Float =
        if (heightOffsetLimit != 0f) getHeightOffset() / heightOffsetLimit else 0f

    companion object {
        val saver: Saver<UiState, *> = listSaver(
            save = { state ->
                listOf(state.heightOffsetLimit, state.getHeightOffset(), state.contentOffset)
            },
            restore = {
                UiState(
                    initialHeightOffsetLimit = it[0],
                    initialHeightOffset = it[1],
                    initialContentOffset = it[2]
                )
            }
        )
    }
}
