/*
 * Lays out one labelled figure as a centred column whose label and value are composed by the
 * caller with styles handed in from the theme.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * One figure of a bet share's data row: its [label] over its [text], centred in an equal share of
 * the row's width; both slots get the body style.
 */
@Composable
fun RowScope.MelvoTecDataItem(
    modifier: Modifier = Modifier,
    label: @Composable (TextStyle) -> Unit,
    text: @Composable (TextStyle) -> Unit,
) {
    // weight(1f) is chained after the caller's modifier, so sibling items in the same row always
    // split its width equally, e.g. three items each take a third.
    Column(
        modifier = modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label slot is given the caption style and the text slot body1; each slot applies its
        // style itself.
        label(MaterialTheme.typography.caption)
        text(MaterialTheme.typography.body1)
    }
}
