/*
 * Forwards each edited shares reserved value, as the raw string, to the view model.
 */
package com.zalrolin.android.ui.melvotec

class SharesReservedValueHandler(
    private val viewModel: MelvoTecCreationViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        viewModel.onSharesReservedValueChanged(value)
    }
}
