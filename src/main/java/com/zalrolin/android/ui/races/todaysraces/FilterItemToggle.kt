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
     * p1 is the filter item and p2 its index, in the order the view model expects.
     */
    override fun invoke(p1: FilterItem, p2: Int) {
        toggleFilter(p1, p2)
    }
}
