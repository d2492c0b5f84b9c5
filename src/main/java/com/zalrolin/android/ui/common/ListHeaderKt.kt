/*
 * Draws a full-width list header row: a text label on a background colour, optionally followed by
 * trailing row content and made clickable. Both simpler entry points delegate to the general
 * ListHeader at the bottom. That overload builds the modifier chain and lays out the label and
 * content in a Row. Default colours and text style are read from MaterialTheme at composition
 * time.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import theme.listHeaderBackground

import androidx.compose.material.icons.Icons

import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp

/**
 * Text-only header that passes no content or action, so the row keeps expanded = true and is not
 * clickable. The text colour is folded into a light-weight h4 style.
 */
@Composable
fun ListHeader(headerText: String,
               backgroundColor: Color = MaterialTheme.colors.listHeaderBackground,
               textColor: Color = LocalContentColor.current) {
    ListHeader(
        headerText = headerText,
        color = backgroundColor,
        textStyle = MaterialTheme.typography.h4.copy(color = textColor, fontWeight = FontWeight.Light)
    )
}

@Composable
fun CollapsibleListHeader(headerText: String,
                          contentDescription: String,
                          isExpanded: Boolean = false,
                          icon: ImageVector = if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                          action: () -> Unit = {}) {
    // expanded is always false here, so the label and icon sit at opposite ends of the row.
    // isExpanded only chooses the default arrow icon.
    ListHeader(
        headerText = headerText,
        content = {
            Icon(
                imageVector = icon,
                contentDescription = contentDescription
            )
        },
        expanded = false,
        action = action
    )
}

@Composable
fun ListHeader(
    headerText: String,
    content: (@Composable RowScope.() -> Unit)? = null,
    color: Color = MaterialTheme.colors.listHeaderBackground,
    textStyle: TextStyle = MaterialTheme.typography.h4.copy(color = LocalContentColor.current),
    expanded: Boolean = true,
    padding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 5.dp),
    action: (() -> Unit)? = null
) {
    // Background and clickable are applied before padding, so both the colour and the click area
    // cover the padded region.
    val backgroundModifier = Modifier.fillMaxWidth().background(color = color).run {
        if (action != null) {
            clickable { action() }
        } else {
            this
        }
    }.padding(padding)

    // When expanded is true, space is shared around the children. When it is false, the label is
    // at the start and the content at the end.
    Row(
        modifier = backgroundModifier,
        horizontalArrangement = if (expanded) Arrangement.SpaceAround else Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = headerText,
            style = textStyle
        )
        content?.let { rowContent ->
            Row {
                rowContent()
                // Leaves an 8dp gap after the content, inside the nested row.
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}
