/*
 * Previews for the DropDownBox composable: an empty lambda, a plain text lambda, and a column that
 * stacks a text-based DropDownBox over one whose content is the text lambda.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object DropDownBoxPreviews {

    /**
     * Composes nothing, for previewing a box with no content.
     */
    val emptyPreview = @Composable {
    }

    val textPreview = @Composable {
        Text("Preview")
    }

    val columnPreview = @Composable {
        Column(verticalArrangement = Arrangement.Top) {
            DropDownBox(text = "$50")
            Spacer(modifier = Modifier.height(16.dp))
            // Reuses textPreview as the slot content, so both ways of feeding DropDownBox appear
            // on one preview.
            DropDownBox(content = textPreview)
        }

    }
}
