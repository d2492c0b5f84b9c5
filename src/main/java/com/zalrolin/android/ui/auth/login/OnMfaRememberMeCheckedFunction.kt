/*
 * A (Boolean) -> Unit adapter that forwards the MFA remember-me checkbox value to
 * setRememberMeChecked.
 */
package com.zalrolin.android.ui.auth.login

internal class OnMfaRememberMeCheckedFunction(
    private val viewModel: LoginViewModel
) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        viewModel.setRememberMeChecked(isChecked)
    }

}
