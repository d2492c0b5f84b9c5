package com.zalrolin.android.ui.auth.login

/**
 * Function for toggling the terms and conditions checkbox
 */
internal class OnTermsConditionsCheckedFunction(
    private val viewModel: LoginViewModel
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        // Passes the new checkbox state straight on, so the view model alone holds whether terms
        // are accepted.
        viewModel.onTermsConditionsCheckedChange(isChecked)
    }

}
