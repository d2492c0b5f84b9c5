/*
 * Tells the view model when the error bottom sheet closes.
 */
package com.zalrolin.android.ui.melvotec

class ErrorBottomSheetCloseHandler(
    private val viewModel: MelvoTecCreationViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onErrorBottomSheetClosed()
    }
}
