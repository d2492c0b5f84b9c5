package com.zalrolin.android.ui.carryovers.state

/**
 * The sort dialog's visibility and the sort applied to the carryover lists.
 */
data class CarryoverSortState(
    val showDialog: Boolean = false,
    val selectedSort: CarryoverSortTypes = CarryoverSortTypes.SORT_BY_AMOUNT_DESC
)
