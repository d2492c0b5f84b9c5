package com.zalrolin.android.ui.auth.login

/*
 * Updates whether the sign-in button is enabled.
 */
class LoginViewModelLoginUiState3(
  private val viewModel: LoginViewModel,
) : () -> Unit {
  /**
   * Recomputes the sign-in button's enabled state from the view model's current form state.
   */
  override fun invoke() {
    viewModel.updateSignInButtonEnableState()
  }
}
