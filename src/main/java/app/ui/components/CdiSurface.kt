package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.affiliate.LocalAffiliateContentColor
import ui.theme.affiliate.affiliateContentColorFor

/**
 * A themed version of a [Surface].
 * This composable sets the content color based on the color of the surface (if the default content color is used).
 * Additionally, it sets the value for [LocalAffiliateContentColor] based on the color of the surface.
 * @param modifier The modifier.
 * @param shape Defines the surface's shape.
 * @param color The background color.
 * @param contentColor The preferred content color provided by this Surface to its children.
 * Defaults to the value of [affiliateContentColorFor] for [color].
 * @param border Optional border to draw on top of the surface.
 * @param tonalElevation The elevation of the surface. See [Surface] for more information.
 * @param content The content inside this [Surface].
 */
@Composable
fun CdiSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color =
        affiliateContentColorFor(backgroundColor = color),
    border: BorderStroke? = null,
    tonalElevation: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    // Only a surface in the theme's primary color gets an affiliate content color
    val affiliateContentColor = if (color == MaterialTheme.colors.primary) {
        // Only an exact color match counts; a shade or copy of primary falls through to
        // Unspecified.
        MaterialTheme.colors.onPrimary
    } else {
        // Unspecified is provided rather than leaving an outer value in place, so a nested
        // non-primary surface clears the affiliate color from an enclosing primary one.
        Color.Unspecified
    }
    // Provide LocalAffiliateContentColor - defined on the CdiSurface level
    CompositionLocalProvider(LocalAffiliateContentColor provides affiliateContentColor) {
        // Arguments are passed by position, so their order must match the Surface parameter order:
        // modifier, shape, color, contentColor, border, elevation, content.
        Surface(
            modifier,
            shape,
            color,
            contentColor,
            border,
            tonalElevation,
            content
        )
    }
}
