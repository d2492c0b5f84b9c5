/*
 * Derives two opposite CancelWagerActionState values, where the buttons' enabled flags always run
 * opposite to showCancelWagerView.
 */
package com.zalrolin.android.features.account.accountHistory

/**
 * Buttons enabled and the cancel-wager view hidden.
 */
val CancelWagerActionState.enabledState
    get() = copy(
        showCancelWagerView = false,
        positiveButtonState = positiveButtonState.copy(isEnabled = true),
        negativeButtonState = negativeButtonState.copy(isEnabled = true)
    )

/**
 * The reverse of enabledState: the view shown and both buttons disabled.
 */
val CancelWagerActionState.onCancelWagerState
    get() = copy(
        positiveButtonState = positiveButtonState.copy(isEnabled = false),
        negativeButtonState = negativeButtonState.copy(isEnabled = false),
        showCancelWagerView = true
    )
