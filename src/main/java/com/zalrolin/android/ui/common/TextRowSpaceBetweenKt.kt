/*
 * Lays out two texts in one full-width row, pushing the first to the start edge and the second to
 * the end edge.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * By default both texts use the surrounding text style with its weight switched to Black; a passed
 * textStyle replaces this for both.
 */
@Composable
fun TextRowSpaceBetween(
    startText: String,
    endText: String,
    textStyle: TextStyle = LocalTextStyle.current.copy(fontWeight = FontWeight.Black)
) = Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween
) {
    Text(
        text = startText,
        style = textStyle
    )
    Text(
        text = endText,
        style = textStyle
    )
}
