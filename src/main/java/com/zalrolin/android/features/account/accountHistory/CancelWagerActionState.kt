package com.zalrolin.android.features.account.accountHistory

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.utilities.empty

/**
 * Represents the current UI state of the Cancel Wager confirmation dialog
 * @param loading Whether the dialog is currently performing an action
 * @param showCancelWagerView Whether the dialog is visible
 * @param errorMessage If an error occurred with your wager cancellation action, it will show here
 */
data class CancelWagerActionState(
    val loading: Boolean = false,
    val showCancelWagerView: Boolean = false,
    val errorMessage: String = String.empty(),
    val positiveButtonState: ButtonState = ButtonState(
        buttonText = LocalizedString(resourceId = R.string.cancel_bets),
        isEnabled = true,
        isVisible = true
    ),
    val negativeButtonState: ButtonState = ButtonState(
        buttonText = LocalizedString(resourceId = R.string.button_dismiss),
        isEnabled = true,
        isVisible = true
    )
)
