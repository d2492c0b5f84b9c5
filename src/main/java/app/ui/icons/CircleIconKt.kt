package app.ui.icons

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A composable item that shows an icon associated with a given [actionLabel].
 * Uses theme colors to display the icon in a circle.
 */
@Composable
fun CircleIcon(icon: ImageVector, @StringRes actionLabel: Int) {
    // Modifier order makes a two-ring badge: a surface-colored circle, 2dp of it left visible as a
    // border, then a primary circle with 8dp around the glyph. A 24dp glyph ends up 24 + 2×8 + 2×2
    // = 44dp across.
    Icon(
        icon,
        stringResource(id = actionLabel),
        Modifier
            .clip(CircleShape)
            .background(MaterialTheme.colors.surface)
            .padding(2.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colors.primary)
            .padding(8.dp)
    )
}
