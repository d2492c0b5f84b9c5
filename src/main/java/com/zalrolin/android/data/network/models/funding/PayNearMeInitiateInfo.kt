/*
 * Carries a PayNearMe initiate reply's nullable status, error details, order tracking URL and
 * message.
 */
package com.zalrolin.android.data.network.models.funding

data class PayNearMeInitiateInfo(
    val status: String?,
    val errorCode: Int?,
    val errorMessage: String?,
    val response: String?,
    val messageArgs: String?,
    val orderTrackingURL: String?,
    val message: String?
)
