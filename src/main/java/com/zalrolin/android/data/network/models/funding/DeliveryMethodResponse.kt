/*
 * One delivery method entry; every field is nullable, and cost stays a string.
 */
package com.zalrolin.android.data.network.models.funding

data class DeliveryMethodResponse(
    val id: Int?,
    val code: String?,
    val displayName: String?,
    val cost: String?,
)
