/*
 * Renders the error state for the active and ended offer lists. The two public composables only
 * choose the string resources for the title and the description. They pass those, with the
 * caller's retry callback, to one private layout. That layout hands the title to
 * OffersErrorContent and places below it a centered description and a bold, underlined retry link,
 * 5dp apart.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.HyperlinkedText

/**
 * Error content for active or ended offers list: message, centered description and an
 * underlined retry link. Same look for active and ended; only the texts differ.
 */
@Composable
private fun ActiveEndedOffersErrorContent(
    message: String,
    description: String,
    onRetry: () -> Unit = {}
) {
    OffersErrorContent(title = message) {
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = description, textAlign = TextAlign.Center)
            // The retry string is both the whole message and the link text, so the entire line is
            // the link, and tapping it calls onRetry.
            val retry = stringResource(R.string.retry)
            // The link style starts from body1 and takes the current content color, so it matches
            // the surrounding text except for the underline and bold weight.
            HyperlinkedText(
                message = retry,
                linkText = retry,
                linkStyle = MaterialTheme.typography.body1.copy(
                    color = LocalContentColor.current,
                    textDecoration = TextDecoration.Underline,
                    fontWeight = FontWeight.Bold
                ).toSpanStyle(),
                onLinkClick = onRetry
            )
        }
    }
}

/**
 * Active-list variant. With the default onRetry, which is an empty lambda, the retry link is shown
 * but does nothing when tapped.
 */
@Composable
fun ActiveOffersErrorContent(
    onRetry: () -> Unit = {}
) {
    ActiveEndedOffersErrorContent(
        message = stringResource(R.string.active_offers_error),
        description = stringResource(R.string.active_offers_error_description),
        onRetry = onRetry
    )
}

@Composable
fun EndedOffersErrorContent(
    onRetry: () -> Unit = {}
) {
    ActiveEndedOffersErrorContent(
        message = stringResource(R.string.ended_offers_error),
        description = stringResource(R.string.ended_offers_error_description),
        onRetry = onRetry
    )
}
