/*
 * Turns a legacy deposit reply into a FundingResult. The reply may carry its details under
 * SubmitTransaction, Response or error. getFundingResult picks one of them and decodes its
 * messageArgs JSON into a DepositResult. It then fills the amount, limits, balance and error from
 * both, running on the given dispatcher.
 */
package com.zalrolin.android.data.network.models.funding

import com.google.gson.Gson
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.data.models.funding.FundingResult
import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper
import com.zalrolin.android.utilities.parseCurrency
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.math.BigDecimal

data class DepositResponse(
    val Response: DepositDetails? = null,
    val SubmitTransaction: DepositDetails? = null,
    val error: DepositDetails? = null
) : LegacyApiResponseWrapper() {
    /**
     * The caller's transactionAmount is only the last fallback for the result's amount.
     */
    suspend fun getFundingResult(
        transactionAmount: BigDecimal,
        fundingAction: FundingActions,
        ioDispatcher: CoroutineDispatcher
    ): FundingResult = withContext(ioDispatcher) {
        // The first non-null block wins. If all three are null, errorCode becomes 0, status
        // becomes empty, and a default DepositResult is used.
        val depositDetails = SubmitTransaction ?: Response ?: error
        val depositResult = if (depositDetails?.messageArgs == null) {
            DepositResult()
        } else {
            // A malformed messageArgs string makes Gson throw, and the exception propagates to the
            // caller.
            Gson().fromJson(depositDetails.messageArgs, DepositResult::class.java)
        }
        // Amount order is the block amount, then the messageArgs amount, then transactionAmount;
        // for example, when both strings are null, transactionAmount is used. Balance and limits
        // fall back to -1 through parseCurrencyOrDefault.
        FundingResult(
            amount = depositDetails?.amount.parseCurrency()
                ?: depositResult.amount.parseCurrency() ?: transactionAmount.toCurrencyDecimal(),
            balance = depositResult.balanceAmount.parseCurrencyOrDefault(-1),
            minAmount = depositResult.minTxnAmount.parseCurrencyOrDefault(-1),
            maxAmount = depositResult.maxTxnAmount.parseCurrencyOrDefault(-1),
            error = FundingErrors.fromCode(
                depositDetails?.errorCode ?: 0,
                fundingAction,
                depositDetails?.status ?: String.empty()
            ),
            serverMessage = depositDetails?.errorMessage,
            serverErrorCode = depositDetails?.errorCode ?: 0
        )
    }

    companion object {
        private const val TAG = "FUNDING"
    }
}
