/*
 * Draws the alerts icon as a Material Icon and picks one of two drawables from a single flag. The
 * content description is the same in both states, and callers can set the modifier and tint.
 */
package app.ui.icons

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R

/**
 * The default tint is read from the theme's onSurface colour during composition.
 */
@Composable
fun AlertIcon(
    modifier: Modifier = Modifier,
    tint: Color = MaterialTheme.colors.onSurface,
    isOpen: Boolean = false
) {
    // If isOpen is true, the new_releases drawable is drawn. If false, which is the default, the
    // notifications drawable is drawn.
    Icon(
        painter = painterResource(
            id = if (isOpen) R.drawable.ic_baseline_new_releases_24
            else R.drawable.ic_baseline_notifications_24
        ),
        contentDescription = stringResource(id = R.string.alerts_icon_content_description),
        modifier = modifier,
        tint = tint
    )
}
