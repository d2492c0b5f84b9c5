/*
 * Draws the hairlines that split list rows and table columns, both in the theme's separator color
 * unless another color is passed.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.separator

/** The thin line drawn between two rows of a list. */
@Composable
fun rowSeparator(color: Color = MaterialTheme.colors.separator) {
    Divider(color = color)
}

/** The thin line drawn between two columns of a table row. */
@Composable
fun colSeparator(color: Color = MaterialTheme.colors.separator) {
    // The 1dp width turns the Divider into a vertical line as tall as its parent lets it fill.
    Divider(color = color, modifier = Modifier.fillMaxHeight().width(1.dp))
}
