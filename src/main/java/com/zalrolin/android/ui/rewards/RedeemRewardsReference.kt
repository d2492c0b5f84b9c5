/*
 * Turns the view model's redeemRewardsPoints into a no-argument callback.
 */
package com.zalrolin.android.ui.rewards

internal class `RedeemRewardsReference`(
	private val receiver: RewardsViewModel,
) : () -> Unit {
	override fun invoke() {
		receiver.redeemRewardsPoints()
	}
}
