/*
 * Adapts the view model's username check into a stateless function object taking an InputState and
 * returning an InputValidation.
 */
package com.zalrolin.android.ui.auth.login

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

/*
 * Validates the username field.
 */
class LoginViewModelUsernameInputState1(
  private val viewModel: LoginViewModel,
) : (InputState) -> InputValidation {
  override fun invoke(inState: InputState): InputValidation {
    // Whatever validateUsername decides, including for blank input, is the result.
    return viewModel.validateUsername(inState)
  }
}
