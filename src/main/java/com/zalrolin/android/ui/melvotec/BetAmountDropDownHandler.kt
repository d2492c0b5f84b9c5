/*
 * Turns a bet amount drop-down click into a view model call.
 */
package com.zalrolin.android.ui.melvotec

class BetAmountDropDownHandler(
    private val viewModel: MelvoTecCreationViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onBetAmountDropDownClicked()
    }
}
