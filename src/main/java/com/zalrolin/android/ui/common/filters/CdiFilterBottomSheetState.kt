/*
 * Holds the filter sheet's visibility, its header switch and the filters grouped under header
 * string ids.
 */
package com.zalrolin.android.ui.common.filters

data class CdiFilterBottomSheetState(
    val isVisible: Boolean = false,
    val showHeaders:Boolean = true,
    val filters: Map<Int, List<FilterItem>> = emptyMap()
)
