package com.zalrolin.android.ui.auth.login

import androidx.compose.material.SnackbarResult

// Forwards the result of a dismissed snackbar to the view model
internal class OnSnackbarDismissedFunction(
    private val viewModel: LoginViewModel
) : Function1<SnackbarResult, Unit> {

    override operator fun invoke(res: SnackbarResult) {
        // The result says whether the snackbar timed out or its action was taken, and the view
        // model decides what to do with it.
        viewModel.onSnackbarDismissed(res)
    }

}
