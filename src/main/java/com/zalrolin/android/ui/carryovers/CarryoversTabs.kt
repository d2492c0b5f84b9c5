/*
 * Defines the carryovers tabs with their label string resources, and their order sets each tab's
 * index.
 */
package com.zalrolin.android.ui.carryovers

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.Tab

enum class CarryoversTabs(val displayName: Int): Tab {
    TODAY(R.string.today),
    FUTURE(R.string.carryovers_tab_future)
}
