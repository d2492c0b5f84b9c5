/*
 * Turns the view model's clearState into a no-argument callback.
 */
package com.zalrolin.android.ui.rewards

internal class `DismissErrorReference`(
	private val receiver: RewardsViewModel,
) : () -> Unit {
	override fun invoke() {
		receiver.clearState()
	}
}
