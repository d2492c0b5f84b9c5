package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composable

/** Preview of the add-to-stable indicator with its default click. */
internal object StableIndicatorPreviewOne {
    val Instance: @Composable () -> Unit = { AddToStableIndicator() }
}
