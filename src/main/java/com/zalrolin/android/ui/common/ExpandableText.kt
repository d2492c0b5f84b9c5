/*
 * Shows a message clipped to a set number of lines and, when layout reports overflow, swaps it for
 * a shortened copy ending in a clickable link. The plain Text's layout callback records where the
 * last allowed line ends and sets the state that recomposes into the HyperlinkedText branch.
 */
package com.zalrolin.android.ui.common

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.zalrolin.android.R

@Composable
fun ExpandableText(modifier: Modifier = Modifier, message: String, readMoreLinkText: String = stringResource(
    R.string.generic_read_more), initialMaxLines: Int = 1, onClickLinkText: () -> Unit = {}) {
    // Keyed on message, so a new message starts again in the plain, clipped form and is measured
    // afresh.
    val expanded = remember(message) { mutableStateOf(false) }
    val lastVisibleIndex = remember { mutableStateOf(0) }

    if (expanded.value) {
        val lastVisibleMessage = message.substring(0, lastVisibleIndex.value + 1)
        // Cut the visible text short enough to fit the link text after it
        HyperlinkedText(
            modifier = modifier,
            message = lastVisibleMessage.dropLast(readMoreLinkText.length + 4).trim() + ' ' +
                readMoreLinkText,
            linkText = readMoreLinkText,
            linkStyle = SpanStyle(
                color = MaterialTheme.colors.secondary,
                fontWeight = FontWeight.Black,
                textDecoration = TextDecoration.Underline
            ),
            onLinkClick = onClickLinkText
        )
    } else {
        Text(
            text = message,
            modifier = modifier,
            overflow = TextOverflow.Clip,
            maxLines = initialMaxLines,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.hasVisualOverflow) {
                    expanded.value = true
                    // initialMaxLines must be at least 1; with 2, line index 1 is the last shown,
                    // and visibleEnd leaves out its trailing whitespace.
                    lastVisibleIndex.value = textLayoutResult.getLineEnd(initialMaxLines - 1, visibleEnd = true)
                }
            }
        )
    }
}
