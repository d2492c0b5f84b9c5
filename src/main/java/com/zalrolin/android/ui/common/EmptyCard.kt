/*
 * Builds an empty-state card: a surface holding a centred column with an optional top slot, a
 * heading-style message and an optional bottom slot, each 8dp apart.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.CdiSurface

/** A card that says a list has nothing to show: [topBanner], the [infoText], then [bottomBanner]. */
@Composable
fun EmptyCard(
    modifier: Modifier = Modifier,
    topBanner: @Composable () -> Unit = {},
    infoText: String,
    bottomBanner: @Composable () -> Unit = {}
) {
    CdiSurface(modifier = modifier) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both banner slots default to empty lambdas that emit nothing, so a card given only
            // infoText shows just the centred message.
            topBanner()
            Text(text = infoText, textAlign = TextAlign.Center, style = MaterialTheme.typography.h6)
            bottomBanner()
        }
    }
}
