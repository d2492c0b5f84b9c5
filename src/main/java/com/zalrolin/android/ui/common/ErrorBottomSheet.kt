/*
 * Assembles an error bottom sheet from two shared pieces. The modal header bar holds the title and
 * takes the close click. The error sheet body shows the message and the primary button.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Error sheet: a header bar with the optional title and a close icon that runs onSheetClosed,
 * then the message with the OK button that runs onPrimaryActionClicked.
 */
@Composable
fun ErrorBottomSheet(
    title: String?,
    description: String,
    onPrimaryActionClicked: () -> Unit = {},
    onSheetClosed: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // When title is null the content slot draws nothing, but the bar is still drawn with
        // onSheetClosed as its click handler, so the sheet can still be closed.
        ModalHeaderBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, top = 20.dp, end = 32.dp),
            content = {
                title?.let { Text(text = it, style = MaterialTheme.typography.h6) }
            },
            onClick = onSheetClosed
        )
        ErrorBottomSheetContent(
            messageText = description,
            primaryButtonAction = onPrimaryActionClicked
        )
    }
}
