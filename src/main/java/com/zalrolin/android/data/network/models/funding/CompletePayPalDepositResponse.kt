/*
 * Turns a PayPal deposit completion reply into a DepositResponse.
 */
package com.zalrolin.android.data.network.models.funding

import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class CompletePayPalDepositResponse(val depositInfo: DepositDetails?,
                                         val error: DepositDetails?) : LegacyApiResponseWrapper() {
    /**
     * Prefers error over depositInfo. When both are null, it builds fallback DepositDetails
     * holding FundingErrors.GENERIC_ERROR.code and "failure", so the result always has details.
     */
    fun toDepositResponse() =
            DepositResponse(error ?: depositInfo ?: DepositDetails(FundingErrors.GENERIC_ERROR.code, null, null, "failure", null, null))
}
