/*
 * A no-argument callback that asks the view model to open the filter dialog.
 */
package com.zalrolin.android.ui.races.todaysraces

private class OpenFilterDialog(private val viewModel: TodaysRacesViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.openFilterDialog()
    }
}
