/*
 * Builds the modal's frame around caller content: the visibility state is handed to
 * JalraNixComposables.infoContent, whose body is a full-width CdiSurface holding a column of the
 * top bar and then the content. The bar's buttons only forward clicks to the given callbacks. The
 * scaffold never changes visibleState itself, so showing and hiding stay with whoever owns that
 * state.
 */
package jalranix

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.CdiSurface
import com.zalrolin.android.R
import icons.ArrowBack

/**
 * A full-screen modal sliding in with [visibleState]: a top bar with [title] between an optional
 * back button (runs [onBack]) and an optional close button (runs [onDismiss]), then [content].
 */
@Composable
fun ModalScaffold(
    modifier: Modifier = Modifier,
    visibleState: MutableTransitionState<Boolean> = MutableTransitionState(false),
    title: String = "",
    titleTextColor: Color = MaterialTheme.colors.onSurface,
    topBarBackground: Color = MaterialTheme.colors.surface,
    showBack: Boolean = false,
    showClose: Boolean = false,
    onBack: () -> Unit = {},
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    JalraNixComposables.infoContent(visibleState = visibleState) {
        // The caller's modifier styles the surface only, with full width added after it; the bar
        // and the content get their own modifiers.
        CdiSurface(modifier = modifier.fillMaxWidth()) {
            Column {
                // Background comes before padding, so the 4 dp inset is filled with the bar colour
                // too.
                Row(
                    modifier = Modifier.fillMaxWidth().background(topBarBackground).padding(horizontal = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (showBack) {
                        IconButton(onClick = onBack) {
                            // Both buttons use the same content description string.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.icon))
                        }
                    }
                    // weight(1f) gives the title all the width the shown buttons leave, so the
                    // close button stays at the end even for a short or empty title.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f).padding(12.dp),
                        color = titleTextColor,
                        style = MaterialTheme.typography.h6
                    )
                    if (showClose) {
                        IconButton(onClick = onDismiss) {
                            Icon(painterResource(R.drawable.ic_close_24px), contentDescription = stringResource(R.string.icon))
                        }
                    }
                }
                content()
            }
        }
    }
}
