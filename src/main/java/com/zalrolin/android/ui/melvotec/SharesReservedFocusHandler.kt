/*
 * Reports focus changes of the shares reserved field to the view model, through either invoke or
 * onFieldFocusChanged.
 */
package com.zalrolin.android.ui.melvotec

class SharesReservedFocusHandler(
    private val viewModel: MelvoTecCreationViewModel
) : (Boolean) -> Unit {

    override fun invoke(focused: Boolean) {
        onFieldFocusChanged(focused)
    }

    fun onFieldFocusChanged(focused: Boolean) {
        viewModel.onSharesReservedFieldFocusChanged(focused)
    }
}
