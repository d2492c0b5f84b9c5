/*
 * Provides two screen wrappers that both pass through a private Screen. Screen fills the available
 * size inside a CdiSurface. InsetScreen also paints the theme background and keeps content clear
 * of the status bar, navigation bar and keyboard.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.ui.components.CdiSurface

@Composable
fun FullScreen(content: @Composable () -> Unit) {
    Screen {
        content()
    }
}

@Composable
fun InsetScreen(content: @Composable () -> Unit) {
    // The background is applied before the paddings, so the colour extends under the system bars
    // while the content is inset.
    Screen(modifier = Modifier
        .background(MaterialTheme.colors.background)
        .statusBarsPadding()
        .navigationBarsPadding()
        .imePadding()
    ) {
        content()
    }
}

@Composable
private fun Screen(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // fillMaxSize is chained after any caller modifier.
    CdiSurface(modifier.fillMaxSize()) {
        content()
    }
}
