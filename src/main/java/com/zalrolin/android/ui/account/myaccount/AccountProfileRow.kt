/*
 * Stacks a label over its value in a Column that takes the caller's modifier, for the profile's
 * fixed detail rows.
 */
package com.zalrolin.android.ui.account.myaccount

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** One detail of the profile: [label] in [labelStyle] and [labelColor] above its [value]. */
@Composable
fun AccountProfileRow(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    labelColor: Color = MaterialTheme.colors.onSurface,
    labelStyle: TextStyle = MaterialTheme.typography.caption,
) {
    Column(modifier = modifier) {
        Text(text = label, color = labelColor, style = labelStyle)
        // The value's style is fixed to body1; only the label's color and style can be set by the
        // caller.
        Text(text = value, style = MaterialTheme.typography.body1)
    }
}
