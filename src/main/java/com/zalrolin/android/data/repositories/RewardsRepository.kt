package com.zalrolin.android.data.repositories

import app.analytics.EventManager
import rewards.RewardsRedemption
import rewards.RewardsSummary
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import java.math.BigDecimal

class RewardsRepository(
    private val cdiApi: ZalroLinApi,
    private val eventManager: EventManager
) {
    suspend fun fetchRewards(): RewardsSummary? {
        try {
            val response = cdiApi.getRewards()
            return RewardsSummary.fromResponse(response)
        } catch (ex: CdiNetworkException) {
            // A 422 status yields an empty summary instead of null
            if (ex.statusCode == 422) {
                return RewardsSummary(
                    0,
                    BigDecimal.ZERO,
                    0,
                    0,
                    1,
                    true
                )
            }
            return null
        }
    }

    /**
     * Network errors are not caught here and propagate to the caller.
     */
    @Throws(CdiNetworkException::class)
    suspend fun claimRewards(pointsToRedeem: Int): BigDecimal {
        val response = cdiApi.redeemRewardPoints(pointsToRedeem)

        return RewardsRedemption.fromResponse(response).amount
    }

    companion object
}
