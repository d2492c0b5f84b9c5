package com.zalrolin.android.ui.offers

import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.separator

/** The thin line drawn between two rows of a list. */
@Composable
fun rowSeparator(color: Color = MaterialTheme.colors.separator) {
    Divider(color = color)
}
