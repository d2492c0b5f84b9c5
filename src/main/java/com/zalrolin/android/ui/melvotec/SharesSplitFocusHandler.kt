/*
 * Reports focus changes of the shares split field to the view model, through either invoke or
 * onFieldFocusChanged.
 */
package com.zalrolin.android.ui.melvotec

class SharesSplitFocusHandler(
    private val viewModel: MelvoTecCreationViewModel
) : (Boolean) -> Unit {

    override fun invoke(focused: Boolean) {
        onFieldFocusChanged(focused)
    }

    fun onFieldFocusChanged(focused: Boolean) {
        viewModel.onSharesSplitFieldFocusChanged(focused)
    }
}
