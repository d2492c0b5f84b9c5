/*
 * Holds the outcome of one funding request: amounts, limits, an optional FundingErrors value, and
 * server messages. Every BigDecimal defaults to -1 in currency form unless given, and the two
 * helper methods classify only the error field.
 */
package com.zalrolin.android.data.models.funding

import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.utilities.orDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

data class FundingResult(
        val amount: BigDecimal = (-1).toCurrencyDecimal(),
        var balance: BigDecimal = (-1).toCurrencyDecimal(),
        var minAmount: BigDecimal = (-1).toCurrencyDecimal(),
        var maxAmount: BigDecimal = (-1).toCurrencyDecimal(),
        val error: FundingErrors? = null,
        val serverMessage: String? = null,
        var successMessage: String = String.orDefault(),
        val serverErrorCode: Int = 0,
        val linkToken: String? = null
) {
    /**
     * True for any non-null error except TOTE_DOWN and DEPOSIT_PENDING; for example,
     * DEPOSIT_PENDING gives false here but true from isDepositPending.
     */
    fun hasBlockingError(): Boolean {
        return error != null &&
                error != FundingErrors.TOTE_DOWN &&
                error != FundingErrors.DEPOSIT_PENDING
    }

    /**
     * True only when the error is exactly DEPOSIT_PENDING.
     */
    fun isDepositPending(): Boolean {
        return error != null &&
                error == FundingErrors.DEPOSIT_PENDING
    }
}
