package com.zalrolin.android.features.account.accountHistory

import com.zalrolin.android.data.enums.WagerErrors
import java.math.BigDecimal

/**
 * Represents an error that occurred during Bet Again flow
 *
 * @param error The [WagerErrors] that caused the error behavior
 * @param fundsNeeded If this error reflects an insufficient funds issue, this will be the
 * amount of additional available funds required to place a bet.
 */
data class BetAgainActionErrorState(
    val error: WagerErrors? = null,
    val fundsNeeded: BigDecimal? = null
)
