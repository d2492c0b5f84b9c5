package com.zalrolin.android.ui.evtavio

import androidx.compose.runtime.Composable

/**
 * Mutable holders for row content, so a caller can swap any slot without changing the lambda
 * objects.
 */
internal object ActiveBetRowSingletons {

    // Transaction rows separated by dividers
    var transactionListContent: @Composable () -> Unit = ActiveBetRowLambda2.content

    // Empty content
    var blankContent: @Composable () -> Unit = ActiveBetRowLambda1.content

    // "WIN" label
    var winLabelContent: @Composable () -> Unit = ActiveBetRowLambda3.content

}
