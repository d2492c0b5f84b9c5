/*
 * Converts a PayPal initiate-deposit response into a redirect URL and an optional funding error,
 * read for the deposit action; a missing URL becomes an empty string.
 */
package com.zalrolin.android.data.models.funding

import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.data.network.models.funding.PayPalInitiateDepositResponse
import com.zalrolin.android.utilities.empty

class PayPalDepositRedirect(val mobileRedirectionUrl: String, val error: FundingErrors?) {
    companion object {
        fun fromResponse(payPalResponse: PayPalInitiateDepositResponse): PayPalDepositRedirect {
            val redirectionInfo = payPalResponse.redirectionInfo
            val error = payPalResponse.error
            val redirectionUrl = redirectionInfo?.mobileRedirectionUrl ?: String.empty()

            val errorCode = if (error != null) {
                FundingErrors.fromCode(error.errorCode ?: 0, FundingActions.DEPOSIT)
            } else {
                // With no error in the response, a blank URL still counts as a failure, so a null
                // error never comes with a blank URL.
                if (redirectionUrl.isBlank()) FundingErrors.GENERIC_ERROR else null
            }

            return PayPalDepositRedirect(
                redirectionUrl, errorCode
            )
        }
    }
}
