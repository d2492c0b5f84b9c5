package com.zalrolin.android.ui.auth.login

/*
 * Updates whether the sign-in button is enabled.
 */
class LoginViewModelUsernameInputState2(
  private val viewModel: LoginViewModel,
) : () -> Unit {
  /**
   * Recomputes the sign-in button's enabled state whenever this field's callback fires.
   */
  override fun invoke() {
    viewModel.updateSignInButtonEnableState()
  }
}
