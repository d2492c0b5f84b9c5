/*
 * Binds a fixed amount to a selection callback, giving a no-argument click handler.
 */
package com.zalrolin.android.ui.rewards

internal class `SelectAmountAction`(
	private val onSelect: (Int) -> Unit,
	private val amount: Int,
) : () -> Unit {
	override fun invoke() {
		this@SelectAmountAction.select()
	}

	private fun select() {
		onSelect.invoke(amount)
	}
}
