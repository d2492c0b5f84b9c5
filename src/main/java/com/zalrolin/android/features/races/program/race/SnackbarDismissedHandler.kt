/*
 * Adapts the view model's onSnackbarDismissed to a plain function type, so it can be passed
 * wherever a (SnackbarResult) -> Unit is expected.
 */
package com.zalrolin.android.features.races.program.race

import androidx.compose.material.SnackbarResult

internal class SnackbarDismissedHandler(
    private val viewModel: RaceViewModel
) : (SnackbarResult) -> Unit {
    override fun invoke(result: SnackbarResult) = viewModel.onSnackbarDismissed(result)
}
