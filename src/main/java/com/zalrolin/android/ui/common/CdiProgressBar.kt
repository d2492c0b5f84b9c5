/*
 * Draws a loading indicator: a circular spinner over a caption, 10dp apart and centred on each
 * other, placed wherever the caller's modifier puts the column.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A spinner with the loading text under it. */
@Composable
fun CdiProgressBar(modifier: Modifier = Modifier, loadingText: String) {
    Column(modifier, Arrangement.spacedBy(10.dp), Alignment.CenterHorizontally) {
        CircularProgressIndicator()
        Text(text = loadingText)
    }
}
