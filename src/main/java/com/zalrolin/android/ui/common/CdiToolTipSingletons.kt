/*
 * Holds two composable lambdas, one drawing ToolTipIcon and the other a CdiToolTip with fixed
 * explanatory text.
 */
package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable
import app.ui.icons.ToolTipIcon

internal object CdiToolTipSingletons {
    val toolTipOne: @Composable () -> Unit = {
        ToolTipIcon()
    }

    /**
     * The tooltip text is a hard-coded literal, not a string resource.
     */
    val toolTipTwo: @Composable () -> Unit = {
        CdiToolTip(
            text = "Why do we need this?",
        )
    }
}
