/*
 * Turns the view model's toggleBottomSheet into a no-argument callback.
 */
package com.zalrolin.android.ui.rewards

internal class `ToggleBottomSheetReference`(
	private val receiver: RewardsViewModel,
) : () -> Unit {
	override fun invoke() {
		receiver.toggleBottomSheet()
	}
}
