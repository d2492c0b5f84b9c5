/*
 * Nullable reply model carrying status, error fields, balance and pending strings, and the offered
 * delivery methods.
 */
package com.zalrolin.android.data.network.models.funding

data class DeliveryInfoResponse(
    val status: String?,
    val errorCode: Int?,
    val errorMessage: String?,
    val response: String?,
    val messageArgs: String?,
    val balance: String?,
    val pending: String?,
    val deliveryMethods: List<DeliveryMethodResponse>?
)
