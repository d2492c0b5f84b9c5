package com.zalrolin.android.ui.common

data class TabRowState(
    val tabs: List<Tab>,
    val selectedTabIndex: Int = 0,
    val scrollable: Boolean = false
) {
    /**
     * Computed once at construction, so an empty tabs list or an index outside 0 until tabs.size
     * throws IndexOutOfBoundsException here.
     */
    val selectedTab: Tab = tabs[selectedTabIndex]
}
