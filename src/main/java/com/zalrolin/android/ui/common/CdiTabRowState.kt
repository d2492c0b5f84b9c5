package com.zalrolin.android.ui.common

data class TabRowState(
    val tabs: List<Tab>,
    val selectedTabIndex: Int = 0,
    val scrollable: Boolean = false
) {
    /**
     * Looked up on each read, so an empty tabs list or an index outside 0 until tabs.size
     * throws IndexOutOfBoundsException here.
     */
    val selectedTab: Tab get() = tabs[selectedTabIndex]
}
