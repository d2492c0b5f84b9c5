/*
 * Forwards the error bottom sheet's action click to the view model.
 */
package com.zalrolin.android.ui.melvotec

class ErrorBottomSheetActionHandler(
    private val viewModel: MelvoTecCreationViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onErrorBottomSheetActionClick()
    }
}
