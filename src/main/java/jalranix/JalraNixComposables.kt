package jalranix

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.components.CdiSurface
import com.zalrolin.android.R
import androidx.compose.ui.res.stringResource

/**
 * Composables that show full-screen info content with a horizontal slide animation
 */
public object JalraNixComposables {

    /**
     * Shows [content] on a full-width surface inside [infoContent]
     *
     * @param visibleState The [MutableTransitionState] of the content
     * @param color The [Color] of the background
     * @param content The composable slot to be shown
     */
    @Composable
    public fun jalraNix(
        visibleState: MutableTransitionState<Boolean> = MutableTransitionState(false),
        color: Color = MaterialTheme.colors.surface,
        content: @Composable () -> Unit,
    ) {
        // The color fills the full-width surface inside the slide, so the background moves with
        // the content.
        infoContent(
            visibleState = visibleState,
            content = {
                CdiSurface(
                    modifier = Modifier.fillMaxWidth(),
                    color = color,
                    content = { content() },
                )
            },
        )
    }

    /**
     * Slides the content in and out horizontally according to [visibleState]
     *
     * @param visibleState The [MutableTransitionState] of the content
     * @param content The composable slot to be animated
     */
    @Composable
    public fun infoContent(
        visibleState: MutableTransitionState<Boolean> = MutableTransitionState(false),
        content: @Composable () -> Unit,
    ) {
        // Offsets equal to the full width make content enter from, and leave past, the right edge.
        // A default state is created anew on each call and starts hidden, so content appears only
        // when the caller supplies a state targeting true. The label names this animation in
        // tooling.
        AnimatedVisibility(
            visibleState = visibleState,
            enter = slideInHorizontally(
                initialOffsetX = { width ->
                    width
                },
            ),
            exit = slideOutHorizontally(
                targetOffsetX = { width ->
                    width
                },
            ),
            label = stringResource(id = R.string.post_permissions_info),
            content = { content() },
        )
    }
}
