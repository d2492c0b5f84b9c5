/*
 * Rewards balance and redemption limits, all nullable, with points held as a Float and cash as
 * preformatted text.
 */
package com.zalrolin.android.data.network.models.rewards

data class RewardsResponse(
    val totalPointsAvailable: Float?,
    val cashValue: String?,
    val pointsRedemptionMinimum: Int?,
    val pointsRedemptionMaximum: Int?,
    val pointsRedemptionMultiple: Int?
)
