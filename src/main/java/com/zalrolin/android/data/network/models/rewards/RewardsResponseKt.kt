/*
 * Sample rewards balance and redemption for use without a live response.
 */
@file:JvmName("RewardsResponseKt")

package com.zalrolin.android.data.network.models.rewards

val mockRewardsResponse = RewardsResponse(
    totalPointsAvailable = 12250f,
    cashValue = "$12.25",
    pointsRedemptionMinimum = 100,
    pointsRedemptionMaximum = 12250,
    pointsRedemptionMultiple = 100
)

/**
 * Its 1500 points for $1.50 keep the balance mock's rate of 12250 points to $12.25, which is 1000
 * points per dollar.
 */
val mockRewardsRedemptionResponse = RewardsRedemptionResponse(
    numberOfPointsUsed = 1500,
    dollarAmountReceieved = "$1.50",
    orderId = "123456789"
)
