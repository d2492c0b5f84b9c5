/*
 * Turns the view model's selectAmount into a callback that takes the chosen amount.
 */
package com.zalrolin.android.ui.rewards

internal class `SelectAmountReference`(
	private val receiver: RewardsViewModel,
) : (Int) -> Unit {
	override fun invoke(selectedAmount: Int) {
		receiver.selectAmount(selectedAmount)
	}
}
