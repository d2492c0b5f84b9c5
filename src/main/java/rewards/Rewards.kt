/*
 * Models a rewards balance read from a network response and works out which point amounts can be
 * redeemed. fromResponse turns missing numbers into zero and keeps redeemInterval at one or more.
 * redeemablePoints picks the largest amount allowed, and redeemOptions counts down from that
 * amount to the minimum in redeemInterval steps.
 */
package rewards

import com.zalrolin.android.data.network.models.rewards.RewardsResponse
import com.zalrolin.android.utilities.parseCurrencyOrDefault

import java.math.BigDecimal

data class Rewards(
    val totalPointsAvailable:Int,
    val totalCashValue: BigDecimal,
    val redeemInterval: Int,
    val minRedeemable: Int,
    val affiliateRedemptionMaximum: Int,
    val hasInvalidPin: Boolean = false
) {

    val redeemablePoints: Int
        get() = when {
            // Example: with 1,250 points, a minimum of 500, a maximum of 2,000 and an interval of
            // 100, the result is 1,250 − 50 = 1,200. A balance below the minimum still yields the
            // minimum.
            totalPointsAvailable >=  minRedeemable -> when {
                totalPointsAvailable <= affiliateRedemptionMaximum ->
                    totalPointsAvailable.minus((totalPointsAvailable % redeemInterval))
                else -> affiliateRedemptionMaximum
            }
            else -> minRedeemable
        }

    val redeemOptions: List<Int>
        get() {
        val redeemOptions = mutableListOf<Int>().apply {
            // With those numbers the options are 1,200, 1,100 … 500. If redeemablePoints is below
            // minRedeemable, the range is empty and the fallback below supplies the minimum.
            addAll((redeemablePoints downTo minRedeemable step redeemInterval))
        }
        if (redeemOptions.isEmpty()) {
            redeemOptions.add(minRedeemable)
        }
        return redeemOptions
    }

    companion object {
        fun fromResponse(rewardsResponse: RewardsResponse): Rewards {
            return Rewards(
                rewardsResponse.totalPointsAvailable?.toInt() ?: 0,
                rewardsResponse.cashValue.parseCurrencyOrDefault(0L),
                // Redeem interval is never below one, it is used as a divisor
                1.coerceAtLeast(rewardsResponse.pointsRedemptionMultiple ?: 0),
                rewardsResponse.pointsRedemptionMinimum ?: 0,
                rewardsResponse.pointsRedemptionMaximum ?: 0
            )
        }
    }
}
