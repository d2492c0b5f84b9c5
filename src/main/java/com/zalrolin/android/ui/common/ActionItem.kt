/*
 * Draws a full-row tap target with a title, an optional subtitle and an optional divider inside
 * one clickable column.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalrolin.android.utilities.empty

/**
 * A tappable row: [title] over [subTitle] (left out when empty), with a divider under it unless
 * [showDivider] is false; a tap runs [clickAction].
 */
@Composable
fun ActionItem(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String = String.empty(),
    showDivider: Boolean = true,
    clickAction: () -> Unit = {},
) {
    // clickable comes before padding, so the tap area also covers the 8 dp vertical padding.
    Column(modifier = modifier.clickable(onClick = clickAction).padding(vertical = 8.dp)) {
        Text(text = title, style = MaterialTheme.typography.subtitle1)
        // The check is on emptiness only, so a subtitle made of spaces still produces a Text.
        if (subTitle.isNotEmpty()) {
            Text(text = subTitle, style = MaterialTheme.typography.body2)
        }
        if (showDivider) {
            // The divider sits inside the clickable column, so taps on it also run [clickAction].
            Divider(modifier = Modifier.padding(top = 8.dp))
        }
    }
}
