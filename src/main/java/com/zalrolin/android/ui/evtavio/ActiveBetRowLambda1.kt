/*
 * Holds a composable lambda that draws no UI, for use as blank content.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.runtime.Composable

internal object ActiveBetRowLambda1 {

    // Draws nothing
    val content: @Composable () -> Unit = {}
}
