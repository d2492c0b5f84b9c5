/*
 * A no-argument callback that asks the view model to open settings.
 */
package com.zalrolin.android.ui.races.todaysraces

private class OpenSettings(private val viewModel: TodaysRacesViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.openSettings()
    }
}
