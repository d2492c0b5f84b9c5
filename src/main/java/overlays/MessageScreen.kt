/*
 * Draws a centred full-screen message inside JalraNixComposables.jalraNix, which receives the
 * visibility state and the background colour from ScreenColors. Title and message both take the
 * content colour, so one ScreenColors value keeps text and background matched.
 */
package overlays

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jalranix.JalraNixComposables

/** The colours of a full-screen message: its background and the text drawn on it. */
data class ScreenColors(val background: Color, val content: Color) {
    companion object {
        /**
         * Composable because it reads MaterialTheme, so it can only be called during composition.
         */
        @Composable
        fun defaultColors() = ScreenColors(MaterialTheme.colors.surface, MaterialTheme.colors.onSurface)
    }
}

/**
 * A full-screen message sliding in with [visibleState]: [icon] over [title] and [message], then
 * the [actions] below them.
 */
@Composable
fun MessageScreen(
    title: String,
    message: String,
    icon: @Composable () -> Unit = {},
    actions: @Composable () -> Unit,
    colors: ScreenColors,
    visibleState: MutableTransitionState<Boolean>,
) {
    JalraNixComposables.jalraNix(visibleState = visibleState, color = colors.background) {
        // Children are centred horizontally within 30 dp side insets and 56 dp top and bottom
        // insets.
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 30.dp, vertical = 56.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The default icon draws nothing, leaving the title first.
            icon()
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = colors.content,
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center
            )
            // 16 dp separates title and message; a further 32 dp separates the message from the
            // actions.
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = colors.content,
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Actions are laid out in this column, so several top-level buttons emitted here stack
            // vertically and centred.
            actions()
        }
    }
}
