package com.zalrolin.android.ui.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Brings the element into view after a short delay whenever it or one of its children gains focus.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.bringIntoView(
    bringIntoViewRequester: BringIntoViewRequester,
    coroutineScope: CoroutineScope,
): Modifier {
    // The requester is attached to this same node, so bringIntoView() scrolls this element and not
    // a parent or child.
    return this.bringIntoViewRequester(bringIntoViewRequester)
        .onFocusChanged { state ->
            if (state.isFocused || state.hasFocus) {
                // The coroutine runs in the caller's scope and ends when that scope is cancelled.
                // Every focus gain starts a new one, so quick focus changes can queue several
                // requests.
                coroutineScope.launch {
                    // The request waits 250 ms after focus is gained.
                    delay(250)
                    bringIntoViewRequester.bringIntoView()
                }
            }
        }
}

/**
 * Modifier that measures the content and then places it.
 * If maxWidth is unbounded ([Constraints.Infinity]), the content is neither
 * measured nor placed and the layout has zero size.
 */
fun Modifier.layoutToMeasuredSize() = layout { measurable, constraints ->
    measureAndPlace(measurable, constraints)
}

private fun MeasureScope.measureAndPlace(
    measurable: Measurable,
    constraints: Constraints,
) = if (constraints.maxWidth == Constraints.Infinity) {
    // With unbounded width the child is never measured, so it contributes no size and is not
    // drawn.
    layout(0, 0) {}
} else {
    // The child gets the incoming constraints unchanged, so its size stays within the parent's
    // bounds.
    val placeable = measurable.measure(constraints = constraints)
    layout(placeable.width, placeable.height) {
        placeable.place(x = 0, y = 0)
    }
}
