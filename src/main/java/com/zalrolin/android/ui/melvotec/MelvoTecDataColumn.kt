/*
 * Lays out a horizontally centered column for MelvoTec data rows, with 8dp between children. The
 * caller's modifier is applied first, and 16dp of horizontal padding is added inside it.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MelvoTecDataColumn(modifier: Modifier = Modifier, columnContent: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = columnContent
    )
}
