/*
 * Submits the entered SSN string to the view model's onSubmitSSNClick.
 */
package com.zalrolin.android.ui.melvotec

class SsnSubmitHandler(
    private val viewModel: MelvoTecCreationViewModel
) : (String) -> Unit {

    override fun invoke(ssn: String) {
        viewModel.onSubmitSSNClick(ssn)
    }
}
