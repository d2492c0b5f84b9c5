/*
 * Lists the sort orders offered for carryovers, each tied to the string resource shown as its
 * label.
 */
package com.zalrolin.android.ui.carryovers.state

import androidx.annotation.StringRes
import com.zalrolin.android.R

/**
 * For amount the descending entry comes before the ascending one, unlike the other two keys.
 */
enum class CarryoverSortTypes(@StringRes val displayName: Int) {
    SORT_ALPHABETICALLY_ASC(R.string.carryovers_filter_alphabetical_asc),
    SORT_ALPHABETICALLY_DESC(R.string.carryovers_filter_alphabetical_desc),
    SORT_BY_TYPE_ASC(R.string.carryovers_filter_type_asc),
    SORT_BY_TYPE_DESC(R.string.carryovers_filter_type_desc),
    SORT_BY_AMOUNT_DESC(R.string.carryovers_filter_amount_desc),
    SORT_BY_AMOUNT_ASC(R.string.carryovers_filter_amount_asc)
}
