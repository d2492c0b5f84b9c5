/*
 * Centers one indeterminate Material progress indicator in a box that fills all the space its
 * parent allows.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun CircularLoadingSpinner(
    color: Color = MaterialTheme
        .colors
        .primary
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // With no color passed, the indicator takes the theme's primary color.
        CircularProgressIndicator(
            color = color
        )
    }
}
