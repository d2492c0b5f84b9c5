package com.zalrolin.android.ui.auth.login

/*
 * Runs the password form validation.
 */
class LoginViewModelDateOfBirthInput1(
  private val viewModel: LoginViewModel,
) : () -> Unit {
  /**
   * Re-runs the whole password form validation, the same call the other field callbacks in this
   * form make.
   */
  override fun invoke() {
    viewModel.onValidatePasswordForm()
  }
}
