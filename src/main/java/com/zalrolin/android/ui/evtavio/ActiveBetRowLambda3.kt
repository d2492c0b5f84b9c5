/*
 * Holds a composable lambda that renders the word WIN with CdiBody1.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.runtime.Composable

internal object ActiveBetRowLambda3 {

    val content: @Composable () -> Unit = {
        CdiBody1(text = "WIN")
    }
}
