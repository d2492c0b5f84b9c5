/*
 * Forwards a no-argument click to the view model's result charts handler.
 */
package com.zalrolin.android.features.races.program.race

internal class RaceFragmentResultChartsClick(
    private val viewModel: RaceViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onResultChartsClick()
    }
}
