/*
 * Holds the carryovers screen state. selectedTab reads the tab row's selection back as a
 * CarryoversTabs value.
 */
package com.zalrolin.android.ui.carryovers.state

import com.zalrolin.android.data.models.CarryoversData
import com.zalrolin.android.ui.carryovers.CarryoversTabs
import com.zalrolin.android.ui.common.TabRowState

/**
 * The carryovers screen: loading and empty flags, the lists, and the tab row whose selected tab
 * picks today's or the future list.
 */
data class CarryoversScreenState(
    val showLoadingIndicator: Boolean = false,
    val showEmptyMessage: Boolean = false,
    val carryovers: CarryoversData = CarryoversData(),
    val tabState: TabRowState = TabRowState(tabs = CarryoversTabs.entries)
) {
    /**
     * The cast holds only while tabState contains CarryoversTabs entries, as the default does. Any
     * other tab type throws ClassCastException.
     */
    val selectedTab: CarryoversTabs
        get() = tabState.selectedTab as CarryoversTabs
}
