package com.zalrolin.android.ui.auth.login

/*
 * Runs the password form validation.
 */
class LoginViewModelConfirmPwdInput1(
  private val viewModel: LoginViewModel,
) : () -> Unit {
  /**
   * Re-runs validation of the whole password form, not only this field, whenever this callback
   * fires.
   */
  override fun invoke() {
    viewModel.onValidatePasswordForm()
  }
}
