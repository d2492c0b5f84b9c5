/*
 * Draws one bold, caption-style table heading in the theme's table text colour.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.tableText

/** One column heading of a table's header row; the caller's modifier sets its width or weight. */
@Composable
fun TableHeaderCell(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
) {
    // maxLines = 1 keeps every heading one row tall, so a heading wider than its cell is clipped
    // rather than wrapped. The vertical padding is chained after the caller's modifier.
    Text(
        text = text,
        modifier = modifier.padding(vertical = 4.dp),
        color = MaterialTheme.colors.tableText,
        textAlign = textAlign,
        style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold),
        maxLines = 1
    )
}
