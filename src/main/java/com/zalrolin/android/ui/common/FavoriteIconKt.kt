/*
 * Draws a favorite marker as a filled or outlined icon: FavoriteIcon picks one of the two variants
 * by its flag and passes its modifier and tint through unchanged, and each variant pairs its
 * drawable with its own content description.
 */
package com.zalrolin.android.ui.common

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R

/**
 * The default tint reads LocalContentColor at the call site, so it follows the surrounding content
 * color.
 */
@Composable
fun FavoriteIcon(
    modifier: Modifier = Modifier,
    favorite: Boolean,
    tint: Color = LocalContentColor.current
) {
    if (favorite) {
        FavoriteIconActive(
            modifier,
            tint
        )
    } else {
        FavoriteIconInactive(
            modifier,
            tint
        )
    }
}

@Composable
fun FavoriteIconActive(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) {
    // Distinct descriptions let screen readers tell the filled state from the outlined one.
    val contentDescription = stringResource(R.string.cdi_active_favorite)
    Icon(
        painter = painterResource(
            id = R.drawable.ic_favorite
        ),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint
    )
}

@Composable
fun FavoriteIconInactive(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) {
    val contentDescription = stringResource(R.string.cdi_inactive_favorite)
    Icon(
        painter = painterResource(
            id = R.drawable.ic_favorite_border_24dp
        ),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint
    )
}
