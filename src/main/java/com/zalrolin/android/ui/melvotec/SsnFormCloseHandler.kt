/*
 * Tells the view model the SSN collection form was closed.
 */
package com.zalrolin.android.ui.melvotec

class SsnFormCloseHandler(
    private val viewModel: MelvoTecCreationViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onSsnFormClosed()
    }
}
