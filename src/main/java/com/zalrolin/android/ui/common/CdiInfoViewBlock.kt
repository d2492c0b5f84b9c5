/*
 * Stacks an image, a centred title, content and buttons in one padded, centred column on a surface
 * of [backgroundColor].
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.CdiSurface

/**
 * An info block on [backgroundColor]: the [image], a centred [title], then [content], then the [buttons].
 */
@Composable
fun CdiInfoView(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    image: @Composable () -> Unit = {},
    title: String,
    content: @Composable ColumnScope.() -> Unit,
    buttons: @Composable ColumnScope.() -> Unit = {}
) {
    // The surface takes the caller's [modifier], while the inner column always fills the width
    // with 24 dp padding.
    CdiSurface(modifier = modifier, color = backgroundColor) {
        // spacedBy puts 16 dp only between placed children, so an empty default image or buttons
        // slot adds no gap.
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The slots run in a fixed order: image, title, content, buttons.
            image()
            Text(text = title, textAlign = TextAlign.Center, style = MaterialTheme.typography.h6)
            content()
            buttons()
        }
    }
}
