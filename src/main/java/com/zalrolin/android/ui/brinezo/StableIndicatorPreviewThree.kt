package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composable
import com.zalrolin.android.utilities.empty

/** Preview of the add-to-stable chip with no runner name. */
internal object StableIndicatorPreviewThree {
    val Instance: @Composable () -> Unit = { AddToStableChip(runnerName = String.empty()) }
}
