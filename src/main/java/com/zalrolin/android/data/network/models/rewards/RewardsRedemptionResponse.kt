/*
 * Result of a rewards point redemption, with every field nullable in case the response leaves it
 * out.
 */
package com.zalrolin.android.data.network.models.rewards

data class RewardsRedemptionResponse(
    val numberOfPointsUsed: Int?,
    val dollarAmountReceieved: String?,
    val orderId: String?
)
