/*
 * Reply to starting a PayPal deposit, where one redirection type serves for both success and
 * error.
 */
package com.zalrolin.android.data.network.models.funding

import com.zalrolin.android.data.network.models.LegacyApiResponseWrapper

data class PayPalInitiateDepositResponse(
    val redirectionInfo: PayPalDepositRedirectionInfo?,
    val error: PayPalDepositRedirectionInfo?
) : LegacyApiResponseWrapper()
