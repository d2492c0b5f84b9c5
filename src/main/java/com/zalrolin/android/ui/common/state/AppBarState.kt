/*
 * Creates a saveable top app bar state and settles it after a scroll ends. rememberTopAppBarState
 * keeps a UiState across recreation, and enterAlwaysScrollBehavior pairs that state with the
 * animation specs. settleAppBarEntry first lets leftover fling momentum move the height offset,
 * then snaps a partly collapsed bar fully open or fully closed.
 */
package com.zalrolin.android.ui.common.state

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.math.abs
import kotlin.math.absoluteValue
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

private val appBarHeight: Float = 56.dp.value

@Composable
fun enterAlwaysScrollBehavior(
    state: UiState = rememberTopAppBarState(),
    canScroll: () -> Boolean = { true },
    snapAnimationSpec: AnimationSpec<Float>? = spring(stiffness = 400.0f),
    flingAnimationSpec: DecayAnimationSpec<Float>? = rememberSplineBasedDecay(),
): StateProvider {
    // Arguments go in the order state, snap spec, fling spec, canScroll, which differs from this
    // function's parameter order.
    return EnterAlwaysScrollBehavior(state, snapAnimationSpec, flingAnimationSpec, canScroll)
}

fun getAppBarHeight(): Float = appBarHeight

@Composable
fun rememberTopAppBarState(
    initialHeightOffsetLimit: Float = -3.4028235E38f,
    initialHeightOffset: Float = 0.0f,
    initialContentOffset: Float = 0.0f
): UiState {
    // UiState.saver lets the state survive configuration changes instead of resetting. The default
    // limit is the most negative finite Float.
    return rememberSaveable(saver = UiState.saver) {
        UiState(initialHeightOffsetLimit, initialHeightOffset, initialContentOffset)
    }
}


internal suspend fun settleAppBarEntry(
    state: UiState,
    velocity: Float,
    flingAnimationSpec: DecayAnimationSpec<Float>?,
    snapAnimationSpec: AnimationSpec<Float>?
): Velocity {
    // Nothing to settle when the app bar is fully expanded or fully collapsed
    if (state.getCollapsedFraction() < 0.01f || state.getCollapsedFraction() == 1.0f) {
        return Velocity.Zero
    }
    // Returned unchanged when no decay runs, which happens with a null fling spec or a speed of 1
    // or less.
    var remainingVelocity = velocity
    // Continue any remaining fling momentum with a decay animation
    if (
        flingAnimationSpec != null && velocity.absoluteValue > 1f
    ) {
        var lastValue = 0f
        AnimationState(
            initialValue = 0f,
            initialVelocity = velocity
        ).animateDecay(flingAnimationSpec) {
            // The decay starts at 0, so value minus lastValue is this frame's travel. It is added
            // to the offset, and the distance the offset actually moved is measured against it.
            val delta = value - lastValue
            val initialHeightOffset = state.getHeightOffset()
            state.setHeightOffset(initialHeightOffset + delta)
            val consumed = abs(initialHeightOffset - state.getHeightOffset())
            lastValue = value
            remainingVelocity = this.velocity
            // avoid rounding errors and stop if anything is unconsumed
            if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
        }
    }
    // Snap if animation specs were provided.
    if (snapAnimationSpec != null) {
        // Only a strictly partial offset, below 0 and above the limit, is snapped.
        if (state.getHeightOffset() < 0 && state.getHeightOffset() > state.heightOffsetLimit) {
          AnimationState(initialValue = state.getHeightOffset()).animateTo(
                if (state.getCollapsedFraction() < 0.5f) {
                    0f
                } else {
                    state.heightOffsetLimit
                },
                animationSpec = snapAnimationSpec
            ) { state.setHeightOffset(value) }
        }
    }
    // Only vertical velocity is reported: the last decay velocity, or the input velocity if no
    // decay ran. The snap does not change it.
    return Velocity(0f, remainingVelocity)
}
