/*
 * Forwards a no-argument call to the view model to close the angle helper dialog.
 */
package com.zalrolin.android.features.races.program.race

internal class RaceFragmentAngleHelperClose(
    private val viewModel: RaceViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onAngleHelperDialogClose()
    }
}
