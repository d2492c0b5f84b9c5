/*
 * Wraps the view model's date-of-birth check as a function from InputState to InputValidation,
 * holding nothing but the view model reference.
 */
package com.zalrolin.android.ui.auth.login

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

/*
 * Validates the date of birth field.
 */
class LoginViewModelDateOfBirthInput2(
  private val viewModel: LoginViewModel,
) : (InputState) -> InputValidation {
  override fun invoke(inState: InputState): InputValidation {
    // All parsing and range rules live in validateDateOfBirth, not here.
    return viewModel.validateDateOfBirth(inState)
  }
}
