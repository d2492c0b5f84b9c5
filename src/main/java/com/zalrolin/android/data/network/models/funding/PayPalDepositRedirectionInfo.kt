/*
 * Holds PayPal deposit redirection URLs for mobile and web, plus nullable error, status and
 * platform fields.
 */
package com.zalrolin.android.data.network.models.funding

data class PayPalDepositRedirectionInfo(
    val mobileRedirectionUrl: String?,
    val webRedirectionUrl: String?,
    val errorMessage: String?,
    val errorCode: Int?,
    val status: String?,
    val response: String?,
    val messageArgs: String?,
    val platformId: String?
)
