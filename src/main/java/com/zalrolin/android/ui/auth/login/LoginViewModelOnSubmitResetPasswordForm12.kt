/*
 * Passes the SnackbarResult through to the view model untouched, so both result kinds reach
 * onSnackbarDismissed the same way.
 */
package com.zalrolin.android.ui.auth.login

import androidx.compose.material.SnackbarResult

/*
 * Callback when snackbar is dismissed.
 */
class LoginViewModelOnSubmitResetPasswordForm12(
  private val viewModel: LoginViewModel,
) : (SnackbarResult) -> Unit {
  override fun invoke(snackbarResult: SnackbarResult) {
    viewModel.onSnackbarDismissed(snackbarResult)
  }
}
