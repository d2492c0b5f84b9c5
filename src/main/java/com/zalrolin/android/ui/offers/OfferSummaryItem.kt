/*
 * Draws one labelled row of an offer summary through three overloads that feed into each other.
 * The resource-id overload resolves and uppercases its label and value, then calls the string
 * overload. The string overload wraps its text in an h4 Text and hands it to the slot overload.
 * The slot overload lays out the spacing, the label, the content and a bottom divider.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.utilities.empty
import ui.theme.affiliate.surfaceTertiary

@Composable
fun OfferSummaryItem(
    textRes: Int,
    value: String? = null
) {
    // A null value skips uppercasing and falls back to String.empty(), so the row still shows its
    // label.
    OfferSummaryItem(
        label = stringResource(textRes).uppercase(),
        content = value?.uppercase() ?: String.empty()
    )
}

@Composable
fun OfferSummaryItem(
    label: String,
    content: String
) {
    OfferSummaryItem(
        label = label,
        content = {
            Text(
                text = content,
                style = MaterialTheme.typography.h4,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    )
}

@Composable
fun OfferSummaryItem(
    label: String,
    content: @Composable () -> Unit = {}
) {
    // Fixed vertical spacing is 24dp above the label, 4dp before the content, 16dp after it and
    // the 1dp divider, so 45dp in all beyond the text.
    Column {
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = label,
            style = MaterialTheme.typography.body1,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The content supplies its own horizontal padding. The default empty slot leaves only the
        // label and the spacing.
        content()
        Spacer(modifier = Modifier.height(16.dp))
        // Divider line below the item
        Spacer(modifier = Modifier.height(1.dp).fillMaxWidth()
            .background(color = MaterialTheme.colors.surfaceTertiary))
    }
}
