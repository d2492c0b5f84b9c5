package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composable

/** Preview of the stable chip with every parameter at its default. */
internal object StableIndicatorPreviewFour {
    val Instance: @Composable () -> Unit = { StableChip() }
}
