/*
 * Wraps a FormValidator's numeric check as a function from InputState to InputValidation,
 * depending on the validator rather than LoginViewModel.
 */
package com.zalrolin.android.ui.auth.login

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import com.zalrolin.android.utilities.FormValidator

/*
 * Validates that the MFA code input is numeric.
 */
class LoginViewModelMfaCodeInputState1(
  private val validator: FormValidator,
) : (InputState) -> InputValidation {
  override fun invoke(inState: InputState): InputValidation {
    // What counts as numeric, including for empty input, is decided by FormValidator.
    return validator.validateNumeric(inState)
  }
}
