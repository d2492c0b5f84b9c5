/*
 * Lays out a text label, a 5dp gap and a 13dp icon button in one row. Each click on the button
 * calls onDismiss. The caller supplies what the button shows through content, which defaults to
 * empty, so no icon appears unless one is passed.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * The default color and style come from MaterialTheme when the function is called. With the
 * default Alignment.Bottom, the label and button share a bottom edge, so a tall label leaves the
 * button level with its last line.
 */
@Composable
fun CdiToolTip(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onPrimary,
    style: TextStyle = MaterialTheme.typography.body1,
    verticalAlignment: Alignment.Vertical = Alignment.Bottom,
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    // The caller's modifier applies only to the Row. The Spacer and IconButton get their own new
    // modifiers, so the caller's sizing or padding never reaches them.
    Row(
        modifier = modifier,
        verticalAlignment = verticalAlignment,
        content = {
            Text(
                text = text,
                color = color,
                style = style
            )
            Spacer(
                modifier = Modifier.width(5.dp)
            )
            IconButton(
                modifier = Modifier.size(13.dp),
                onClick = {
                    onDismiss.invoke()
                },
                content = { content() }
            )
        }
    )
}
