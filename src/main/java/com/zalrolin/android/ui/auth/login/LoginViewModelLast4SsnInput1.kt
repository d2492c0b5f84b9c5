package com.zalrolin.android.ui.auth.login

/*
 * Runs the password form validation.
 */
class LoginViewModelLast4SsnInput1(
  private val viewModel: LoginViewModel,
) : () -> Unit {
  /**
   * Re-runs the whole password form validation, so this field's change can affect the form's
   * overall result.
   */
  override fun invoke() {
    viewModel.onValidatePasswordForm()
  }
}
