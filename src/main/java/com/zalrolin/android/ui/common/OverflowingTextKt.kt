package com.zalrolin.android.ui.common

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.zalrolin.android.utilities.empty

/**
 * Text that falls back to the short version when the full one visually overflows. Soft wrap is
 * off, so overflow is on the line's width, not only its line count.
 */
@Composable
fun OverflowingText(
    modifier: Modifier = Modifier,
    text: String = String.empty(),
    shortText: String = String.empty(),
    textStyle: TextStyle = MaterialTheme.typography.body1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = Int.MAX_VALUE
) {
    // Keyed on the text argument, so a later change to it is shown in full again.
    var textToShow by remember(text) { mutableStateOf(text) }
    Text(
        text = textToShow,
        modifier = modifier,
        style = textStyle,
        softWrap = false,
        maxLines = maxLines,
        overflow = overflow,
        onTextLayout = { result ->
            // Switch to the short text once the full text no longer fits
            val overflowing = result.hasVisualOverflow
            if (overflowing && shortText.length < text.length) {
                // Only switched when the short text is actually shorter; an empty or equal-length
                // short text leaves the full text, ellipsized.
                textToShow = shortText
            }
        }
    )
}
