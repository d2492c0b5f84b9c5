/*
 * A no-argument callback that resets the view model's filters when invoked.
 */
package com.zalrolin.android.ui.races.todaysraces

private class DiscardFilterChanges(private val viewModel: TodaysRacesViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.resetFilters()
    }
}
