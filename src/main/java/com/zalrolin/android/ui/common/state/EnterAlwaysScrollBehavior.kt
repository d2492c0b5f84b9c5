package com.zalrolin.android.ui.common.state

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Collapses the app bar on any upward scroll and re-expands it on any downward scroll, whatever
 * the content position.
 */
internal class EnterAlwaysScrollBehavior(
    override val state: UiState,
    val snapAnimationSpec: AnimationSpec<Float>?,
    val flingAnimationSpec: DecayAnimationSpec<Float>?,
    val canScroll: () -> Boolean
) : StateProvider {

    override val nestedScrollConnection: NestedScrollConnection = object : NestedScrollConnection {
        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // When scrolling is disabled, neither offset changes and nothing is consumed.
            if (!canScroll()) return Offset.Zero

            // Track how far the content itself has scrolled.
            state.contentOffset += consumed.y
            // Reset the content offset when the content consumed nothing while scrolling down
            // and the app bar is fully expanded or collapsed.
            if ((state.getHeightOffset() == 0f || state.getHeightOffset() == state.heightOffsetLimit) &&
                consumed.y == 0f &&
                available.y > 0f
            ) state.contentOffset = 0f
            // The bar follows what the content consumed, clamped by setHeightOffset.
            state.setHeightOffset(state.getHeightOffset() + consumed.y)
            return Offset.Zero
        }

        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            if (!canScroll()) return Offset.Zero
            // Scroll offset has to be between the height offset limit and zero.
            val prevHeightOffset = state.getHeightOffset()
            // The bar moves before the content does; any change in its offset claims the whole
            // vertical delta, even the part cut off by the clamp.
            state.setHeightOffset(state.getHeightOffset() + available.y)
            return if (prevHeightOffset != state.getHeightOffset()) {
                // We're in the middle of top app bar collapse or expand.
                // Consume only the scroll on the Y axis.
                available.copy(x = 0f)
            } else {
                Offset.Zero
            }
        }

        // Leftover fling velocity settles the bar, and the velocity it uses is added to the
        // default result.
        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            val superConsumed = super.onPostFling(consumed, available)
            return superConsumed + settleAppBarEntry(
                state = state,
                velocity = available.y,
                flingAnimationSpec = flingAnimationSpec,
                snapAnimationSpec = snapAnimationSpec
            )
        }
    }
}
