/*
 * Provides header bars for modal surfaces, each built on a Box whose children default to the
 * top-start corner. ModalHeaderBar draws the caller's content and then a 15dp icon button.
 * ModalHeaderBarNoAction takes the same parameters but draws only the content.
 * ModalHeaderBarWithAction passes its arguments to ModalHeaderBar, with
 * ModalHeaderBarComposables.lambda1 as the default content and the default close icon.
 */
package com.zalrolin.android.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R

@Composable
fun ModalHeaderBar(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
    color: Color = MaterialTheme.colors.onSurface,
    @DrawableRes iconRes: Int = R.drawable.ic_close_24px,
    onClick: () -> Unit = {}
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
) {
    // The content is emitted before the IconButton, so the button is drawn on top wherever the two
    // overlap.
    content()
    // align(CenterEnd) pins only the button to the vertical middle of the end edge. The content
    // keeps the Box's TopStart alignment.
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .size(15.dp)
            .align(Alignment.CenterEnd)
    ) {
        // The icon matches the button's 15dp size and takes the tint from color. It uses the same
        // content description for every iconRes.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(id = R.string.icon),
            modifier = Modifier.size(15.dp),
            tint = color
        )
    }
}

/**
 * Only modifier and content are used. Color, iconRes and onClick have no effect, and no button is
 * emitted.
 */
@Composable
fun ModalHeaderBarNoAction(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = {},
    color: Color = MaterialTheme.colors.onSurface,
    @DrawableRes iconRes: Int = R.drawable.ic_close_24px,
    onClick: () -> Unit = {}
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
) {
    content()
}

/**
 * ModalHeaderBar with the brand logo as its default content.
 */
@Composable
fun ModalHeaderBarWithAction(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit = ModalHeaderBarComposables.lambda1,
    color: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit = {}
) = ModalHeaderBar(modifier = modifier, content = content, color = color, onClick = onClick)
