package com.zalrolin.android.ui.auth.login

/**
 * Function for toggling the remember username checkbox
 */
internal class OnRememberUsernameCheckedFunction(
    private val viewModel: LoginViewModel
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        // The view model keeps the checkbox value, so this class holds no state of its own.
        viewModel.onRememberUsernameCheckedChange(isChecked)
    }

}
