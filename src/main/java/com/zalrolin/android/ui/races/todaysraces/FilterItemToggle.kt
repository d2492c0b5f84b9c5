package com.zalrolin.android.ui.races.todaysraces

import com.zalrolin.android.ui.common.filters.FilterItem

/**
 * Forwards a filter toggle with its position to the view model.
 */
private class FilterItemToggle(private val viewModel: TodaysRacesViewModel) : Function2<FilterItem, Int, Unit> {
    fun toggleFilter(item: FilterItem, index: Int) {
        viewModel.selectFilterItem(item, index)
    }

    /**
     * item is the filter item and index its position, in the order the view model expects.
     */
    override fun invoke(item: FilterItem, index: Int) {
        toggleFilter(item, index)
    }
}
