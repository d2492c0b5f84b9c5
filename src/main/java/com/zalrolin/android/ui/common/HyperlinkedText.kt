/*
 * Renders message with the first occurrence of linkText styled as a link, and reports taps through
 * onLinkClick, either on that span or anywhere when clickEverywhere is set. The text is split into
 * prefix, link and suffix spans. For message "Read the terms" and linkText "terms", start is 9 and
 * end is 14, giving prefix "Read the ", link "terms" and no suffix, because end equals the length.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

@Composable
fun HyperlinkedText(
    modifier: Modifier = Modifier,
    message: String,
    linkText: String,
    linkStyle: SpanStyle = SpanStyle(
        color = MaterialTheme.colors.primary,
    ),
    textStyle: TextStyle = MaterialTheme.typography.body2.copy(
        color = LocalContentColor.current,
        textAlign = TextAlign.Center
    ),
    clickEverywhere: Boolean = false,
    onLinkClick: () -> Unit = {},
) {
    // indexOf finds only the first match. An empty linkText yields 0, so a non-empty message lands
    // entirely in the suffix span.
    val linkTextStartPosition = message.indexOf(linkText)
    val linkTextEndPosition = linkTextStartPosition + linkText.length

    // Without the link text in the message, the whole message is shown unstyled
    val annotatedString = if (linkTextStartPosition == -1) {
        AnnotatedString(message)
    } else buildAnnotatedString {
        // Normal text
        withStyle(
            style = SpanStyle(color = LocalContentColor.current)
        ) {
            append(message.substring(0, linkTextStartPosition))
        }

        // Linkified text
        if (linkTextStartPosition in 0..message.length &&
            linkTextStartPosition <= linkTextEndPosition &&
            linkTextEndPosition <= message.length
        ) {
            withStyle(
                style = linkStyle
            ) {
                append(linkText)
            }
        }

        // Normal text
        if (linkTextEndPosition < message.length) {
            // Skipped when the link ends the message, so no empty trailing span is added.
            withStyle(
                style = SpanStyle(color = LocalContentColor.current)
            ) {
                append(
                    message.substring(
                        startIndex = linkTextEndPosition,
                        endIndex = message.length
                    )
                )
            }
        }
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle,
        onClick = {
            if (clickEverywhere) {
                onLinkClick()
            } else {
                // The tap offset is a character index into annotatedString, and the range includes
                // its end, so in the example offsets 9 through 14 fire.
                if (it in linkTextStartPosition..linkTextEndPosition) {
                    onLinkClick()
                }
            }
        }
    )
}
