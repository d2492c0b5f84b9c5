/*
 * Sample Rewards and RewardsRedemption values, built by passing mock network responses through
 * their fromResponse conversions.
 */
package rewards

import com.zalrolin.android.data.network.models.rewards.mockRewardsRedemptionResponse
import com.zalrolin.android.data.network.models.rewards.mockRewardsResponse

val mockRewards: Rewards = Rewards.fromResponse(mockRewardsResponse)
val mockRedemption : RewardsRedemption = RewardsRedemption.fromResponse(mockRewardsRedemptionResponse)
