/*
 * Holds the cash amount received from a redemption. It is converted from the response's
 * dollarAmountReceieved field by parseCurrencyOrDefault, with zero as the default.
 */
package rewards

import com.zalrolin.android.data.network.models.rewards.RewardsRedemptionResponse
import com.zalrolin.android.utilities.parseCurrencyOrDefault

import java.math.BigDecimal

data class RewardsRedemption(
    val dollarAmountReceived: BigDecimal
) {
    companion object {
        fun fromResponse(rewardsRedemptionResponse: RewardsRedemptionResponse): RewardsRedemption {
            return RewardsRedemption(
                rewardsRedemptionResponse.dollarAmountReceieved.parseCurrencyOrDefault(0L)
            )
        }
    }
}
