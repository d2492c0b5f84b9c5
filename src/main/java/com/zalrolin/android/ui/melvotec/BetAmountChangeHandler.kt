/*
 * Passes every bet amount change, untyped, straight to the view model.
 */
package com.zalrolin.android.ui.melvotec

class BetAmountChangeHandler(
    private val viewModel: MelvoTecCreationViewModel
) : (Any) -> Unit {

    override fun invoke(amount: Any) {
        viewModel.onBetAmountChanged(amount)
    }
}
