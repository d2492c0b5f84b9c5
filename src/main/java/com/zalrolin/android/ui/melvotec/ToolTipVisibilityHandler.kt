/*
 * Passes each tooltip visibility action through to the view model.
 */
package com.zalrolin.android.ui.melvotec

class ToolTipVisibilityHandler(
    private val viewModel: MelvoTecCreationViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onToolTipVisibilityAction()
    }
}
