/*
 * Draws a small flat chip: a Surface in the theme's small shape, filled with backgroundColor, with
 * content centered inside 5 dp of horizontal padding.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ui.theme.affiliate.affiliateContentColorFor

/**
 * contentColor's default is computed from backgroundColor, so a caller who overrides only the
 * background still gets a content color derived from it by affiliateContentColorFor.
 */
@Composable
fun CdiChip(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.secondary,
    contentColor: Color = affiliateContentColorFor(backgroundColor),
    content: @Composable () -> Unit,
) {
    // The Surface provides contentColor as the default color for Text and icons inside content,
    // and elevation 0 gives it no shadow.
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = 0.dp,
    ) {
        Box(
            modifier = Modifier.padding(horizontal = 5.dp),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}
