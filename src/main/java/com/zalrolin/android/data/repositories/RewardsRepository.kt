/*
 * Loads the rewards summary and redeems reward points through the ZalroLin API. fetchRewards never
 * throws a CdiNetworkException: it returns a fixed summary on 422 and null on any other status.
 * claimRewards lets such failures reach the caller.
 */
package com.zalrolin.android.data.repositories

import app.analytics.EventManager
import rewards.RewardsRedemption
import rewards.Rewards
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import java.math.BigDecimal

class RewardsRepository(
    private val cdiApi: ZalroLinApi,
    private val eventManager: EventManager
) {
    suspend fun fetchRewards(): Rewards? {
        try {
            val response = cdiApi.getRewards()
            return Rewards.fromResponse(response)
        } catch (ex: CdiNetworkException) {
            // A 422 status yields an empty summary instead of null
            if (ex.statusCode == 422) {
                return Rewards(
                    0,
                    BigDecimal.ZERO,
                    0,
                    0,
                    1,
                    true
                )
            }
            // Callers cannot tell a network failure apart from any other null result here.
            return null
        }
    }

    @Throws(CdiNetworkException::class)
    suspend fun claimRewards(pointsToRedeem: Int): BigDecimal {
        val response = cdiApi.redeemRewardPoints(pointsToRedeem)

        // Only dollarAmountReceived is returned; the rest of the parsed redemption is dropped.
        return RewardsRedemption.fromResponse(response).dollarAmountReceived
    }

    companion object
}
