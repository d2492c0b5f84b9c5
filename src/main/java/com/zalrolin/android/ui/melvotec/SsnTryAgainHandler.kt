/*
 * Forwards the SSN form's try again click to the view model.
 */
package com.zalrolin.android.ui.melvotec

class SsnTryAgainHandler(
    private val viewModel: MelvoTecCreationViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onSsnTryAgainClick()
    }
}
