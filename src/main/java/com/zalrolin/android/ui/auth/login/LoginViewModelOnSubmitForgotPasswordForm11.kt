/*
 * Forwards a SnackbarResult to the view model's onSnackbarDismissed, packaged as a function object
 * that can serve as a callback.
 */
package com.zalrolin.android.ui.auth.login

import androidx.compose.material.SnackbarResult

/*
 * Snackbar dismiss callback.
 */
class LoginViewModelOnSubmitForgotPasswordForm11(
  private val viewModel: LoginViewModel,
) : (SnackbarResult) -> Unit {
  override fun invoke(result: SnackbarResult) {
    viewModel.onSnackbarDismissed(result)
  }
}
