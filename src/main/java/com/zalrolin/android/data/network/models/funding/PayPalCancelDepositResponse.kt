/*
 * Turns a PayPal cancel-deposit reply into a DepositResponse, taking the error details ahead of
 * the deposit info.
 */
package com.zalrolin.android.data.network.models.funding

import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper
import com.zalrolin.android.utilities.orDefault

data class PayPalCancelDepositResponse(
    val depositInfo: DepositDetails?,
    val error: DepositDetails?
) : LegacyApiResponseWrapper() {
    fun toDepositResponse(): DepositResponse {
        // When both are null, a placeholder DepositDetails is built so the result always holds
        // details.
        val details = error ?: depositInfo ?: DepositDetails(
            0,
            null,
            null,
            String.orDefault()
        )
        // A cancel without its own error code is reported as a PayPal cancellation
        val token = if (details.errorCode == 0) {
            // copy keeps every other field and replaces only the error code.
            details.copy(errorCode = FundingErrors.PAYPAL_CANCELED.code)
        } else {
            details
        }
        return DepositResponse(token)
    }
}
