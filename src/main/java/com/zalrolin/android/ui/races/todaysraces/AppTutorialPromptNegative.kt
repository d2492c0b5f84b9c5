/*
 * Wraps the view model's tutorial-decline call as a no-argument callback.
 */
package com.zalrolin.android.ui.races.todaysraces

private class AppTutorialPromptNegative(private val viewModel: TodaysRacesViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.declineTutorialAlert()
    }
}
