/*
 * Lays out a detail screen's action area: a horizontal row of caller-supplied actions above
 * optional secondary content. One 16dp value sets the side padding, the vertical gap and the gap
 * between actions.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DetailActionsColumn(
    modifier: Modifier = Modifier,
    actionRowContent: @Composable () -> Unit,
    secondaryRowContent: @Composable () -> Unit = {}
) {
    val contentSpacing = 16.dp
    Column(
        modifier = modifier.padding(horizontal = contentSpacing).padding(bottom = 40.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(contentSpacing)
    ) {
        // Actions pack from the start with 16dp between them, and the row sits 16dp above the
        // secondary content.
        Row(
            horizontalArrangement = Arrangement.spacedBy(contentSpacing, Alignment.Start)
        ) {
            actionRowContent()
        }
        secondaryRowContent()
    }
}
