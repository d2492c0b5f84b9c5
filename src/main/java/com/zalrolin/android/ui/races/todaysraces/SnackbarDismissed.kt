/*
 * Passes the snackbar's result to the view model, so it can tell a dismissal from an action.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.material.SnackbarResult

private class SnackbarDismissed(private val viewModel: TodaysRacesViewModel) : Function1<SnackbarResult, Unit> {
    override fun invoke(result: SnackbarResult) {
        viewModel.onSnackbarDismissed(result)
    }
}
