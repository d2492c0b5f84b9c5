package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composable

/** Preview of the in-stable indicator as its parameterless call renders it. */
internal object StableIndicatorPreviewTwo {
    val Instance: @Composable () -> Unit = { InStableIndicator() }
}
