/*
 * Draws a clickable, square-cornered, one-dp bordered box that shows content followed by a
 * drop-down arrow. The text overload wraps a single-line, non-wrapping Text and delegates to the
 * content overload. The two overloads default borderColor differently: onSurface for text and
 * primary for custom content.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown

/**
 * contentColor here only tints the arrow, and the Text takes its colour from the surrounding
 * Surface.
 */
@Composable
fun DropDownBox(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    text: String = "",
    contentColor: Color = MaterialTheme.colors.onSurface,
    borderColor: Color = MaterialTheme.colors.onSurface
): Unit = DropDownBox(
    modifier = modifier,
    onClick = onClick,
    contentColor = contentColor,
    borderColor = borderColor,
    content = {
        Text(
            text = text,
            fontWeight = FontWeight.Normal,
            softWrap = false,
            maxLines = 1,
        )
    }
)

/**
 * The opt-in is needed because Surface is called with onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropDownBox(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    contentColor: Color = MaterialTheme.colors.onSurface,
    borderColor: Color = MaterialTheme.colors.primary,
    content: @Composable () -> Unit = {}
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RectangleShape,
        border = BorderStroke(1.dp, borderColor),
    ) {
        // When the row is wider than its children, SpaceBetween spreads the free width between the
        // end spacers, the content and the arrow.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(vertical = 5.dp)
        ) {
            // A Spacer sized only by start padding is 8dp wide, which leaves a gap before the
            // content. The matching spacer after the arrow leaves the same gap at the end.
            Spacer(modifier = Modifier.padding(start = 8.dp))
            content()
            // The null description marks the arrow as decorative for accessibility.
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                tint = contentColor,
                contentDescription = null
            )
            Spacer(modifier = Modifier.padding(start = 8.dp))
        }
    }
}
