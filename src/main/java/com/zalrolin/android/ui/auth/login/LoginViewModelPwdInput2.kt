/*
 * Turns the view model's validateResetPassword into a function from InputState to InputValidation
 * that keeps no state of its own.
 */
package com.zalrolin.android.ui.auth.login

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

/*
 * Validates the reset password field.
 */
class LoginViewModelPwdInput2(
  private val viewModel: LoginViewModel,
) : (InputState) -> InputValidation {
  override fun invoke(inState: InputState): InputValidation {
    // The reset-password rules come from the view model, and its verdict is returned unchanged.
    return viewModel.validateResetPassword(inState)
  }
}
