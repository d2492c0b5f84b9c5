package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composable

/** Preview of the stable icon with every parameter at its default. */
internal object StableIndicatorPreviewFive {
    val Instance: @Composable () -> Unit = { StableIcon() }
}
