/*
 * Adapts the view model's validatePassword into a function object from InputState to
 * InputValidation, keeping no state beyond the view model.
 */
package com.zalrolin.android.ui.auth.login

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

/*
 * Validates the password field.
 */
class LoginViewModelLoginUiState2(
  private val viewModel: LoginViewModel,
) : (InputState) -> InputValidation {
  override fun invoke(inState: InputState): InputValidation {
    // Every password rule is applied inside validatePassword, and this call adds none.
    return viewModel.validatePassword(inState)
  }
}
