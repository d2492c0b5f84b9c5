/*
 * Lays out one entry as a full-width column of two texts: the title, uppercased in the theme's
 * primary colour and h6 style, then the plain description.
 */
package com.zalrolin.android.ui.common.aboutlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AboutListItem(title: String, description: String) {
    // 5 dp of spacing separates title from description, inside 8 dp of padding on every side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title.uppercase(),
            color = MaterialTheme.colors.primary,
            style = MaterialTheme.typography.h6
        )
        Text(text = description)
    }
}
