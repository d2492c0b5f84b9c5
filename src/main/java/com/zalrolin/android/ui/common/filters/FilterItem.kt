/*
 * A filter option: label resource ids, with the short label defaulting to the full one, plus
 * visibility and active flags.
 */
package com.zalrolin.android.ui.common.filters

import androidx.annotation.StringRes

data class FilterItem(
    @StringRes val filterName: Int,
    @StringRes val shortName: Int = filterName,
    val isVisible: Boolean = true,
    val active: Boolean = true
)
