/*
 * Forwards a no-argument call to the view model's onLoadDetails handler.
 */
package com.zalrolin.android.features.races.program.race

internal class RaceFragmentLoadDetails(
    private val viewModel: RaceViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onLoadDetails()
    }
}
