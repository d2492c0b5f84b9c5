/*
 * Holds shared composable lambdas that file selector screens and previews reuse instead of
 * rebuilding the same content. Because the values are properties of a single object, every caller
 * gets the same lambda instance. The label lambdas wrap the card and box selectors, and the list
 * lambda passes a fixed sample of entries to SelectedFilesList.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.state.FileSelectorState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.UploadFile

// Shared composable lambdas used by the file selector composables and their previews.
object FileSelectorSingletons {
    /**
     * Adds nothing to the column, for callers that need a content slot but nothing visible in it.
     */
    val placeholderContent: @Composable ColumnScope.() -> Unit = {}

    /**
     * Places the heading above a 40 dp upload icon, and both strings come from resource IDs, so
     * the text follows the device locale.
     */
    val dashCardBorderContent: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(2132018793),
            style = MaterialTheme.typography.h5.copy(
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        )
        Icon(
            imageVector = Icons.Outlined.UploadFile,
            contentDescription = stringResource(2132017222),
            modifier = Modifier.size(40.dp),
            tint = MaterialTheme.colors.secondaryVariant
        )
    }

    val frontIdLabelContent: @Composable () -> Unit = {
        FileSelectorCard(title = "Front ID")
    }

    val backIdLabelContent: @Composable () -> Unit = {
        FileSelectorBox(title = "Back ID")
    }

    /**
     * Fills all available width and height with five fixed entries, labelled File 1 through File
     * 5.
     */
    val fileListContent: @Composable () -> Unit = {
        SelectedFilesList(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            files = listOf(
                FileSelectorState(label = "File 1"),
                FileSelectorState(label = "File 2"),
                FileSelectorState(label = "File 3"),
                FileSelectorState(label = "File 4"),
                FileSelectorState(label = "File 5")
            )
        )
    }
}
