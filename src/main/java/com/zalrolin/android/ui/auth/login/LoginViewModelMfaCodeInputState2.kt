/*
 * Exposes the view model's setUpdateButtonState as a stateless no-argument function object.
 */
package com.zalrolin.android.ui.auth.login

/*
 * Updates the button state.
 */
class LoginViewModelMfaCodeInputState2(
  private val viewModel: LoginViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.setUpdateButtonState()
  }
}
