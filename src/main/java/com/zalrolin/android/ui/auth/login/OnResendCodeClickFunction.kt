/*
 * A () -> Unit adapter that forwards resend-code taps to the view model.
 */
package com.zalrolin.android.ui.auth.login

internal class OnResendCodeClickFunction(
    private val viewModel: LoginViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onResendCodeClick()
    }

}
