/*
 * Forwards each edited shares split string to the view model unchanged.
 */
package com.zalrolin.android.ui.melvotec

class SharesSplitValueHandler(
    private val viewModel: MelvoTecCreationViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        viewModel.onSharesSplitValueChanged(value)
    }
}
