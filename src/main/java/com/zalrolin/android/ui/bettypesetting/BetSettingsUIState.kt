/*
 * Immutable snapshot of the bet settings screen: chosen bet type, amount dialog state, amount
 * toggle and the prefilled amount.
 */
package com.zalrolin.android.ui.bettypesetting

import app.betting.setting.BetTypeSetting as BetType
import com.zalrolin.android.ui.common.state.AlertDialogState
import java.math.BigDecimal

data class BetSettingsUIState(
    val betType : BetType? = null,
    val alertDialogState: AlertDialogState = AlertDialogState(),
    val betAmountEnabled : Boolean = false,
    val defaultBetAmount : BigDecimal? = null
) {
    fun isBetTypeSelected() : Boolean {
        // Elvis binds tighter than !=, so a null betType becomes "None" and yields false.
        return betType?.name ?: "None" != "None"
    }

    fun isBetAmountEnabled() : Boolean {
        return betAmountEnabled
    }
}
