/*
 * A no-argument callback that asks the view model to toggle the indicator setting.
 */
package com.zalrolin.android.ui.races.todaysraces

private class ToggleIndicatorSetting(private val viewModel: TodaysRacesViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.toggleIndicator()
    }
}
