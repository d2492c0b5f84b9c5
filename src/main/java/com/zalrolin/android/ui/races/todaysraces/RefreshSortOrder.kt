/*
 * A no-argument callback that asks the view model to refresh the sort order.
 */
package com.zalrolin.android.ui.races.todaysraces

private class RefreshSortOrder(private val viewModel: TodaysRacesViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.refreshSortOrder()
    }
}
