/*
 * Holds the pools screen state: the loading and error flags, the current sort column and
 * direction, the formatted pool totals, the win/place/show rows, the exotic totals and the tab row
 * that switches between them. The totals default to zero formatted as currency, and the tab row
 * lists WPS before OTHER.
 */
package com.zalrolin.android.ui.races.pools

import app.torrolia.PoolTotal
import app.torrolia.WpsPool
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

data class PoolsUIState(
    val loading: Boolean = false,
    val error: Exception? = null,
    val sortColumn: PoolsSorter.PoolsSortField = PoolsSorter.PoolsSortField.PROGRAM_NUMBER,
    val sortOrder: SortOrder = SortOrder.ASC,
    val poolsTotalWin: String = MoneyUtils.formatCurrency(BigDecimal.ZERO),
    val poolsTotalPlace: String = MoneyUtils.formatCurrency(BigDecimal.ZERO),
    val poolsTotalShow: String = MoneyUtils.formatCurrency(BigDecimal.ZERO),
    val poolsRunners: List<WpsPool> = emptyList(),
    val trackType: TrackType = TrackType.Thoroughbred,
    val scrollToTop: Boolean = false,

    val exoticPoolsTotals: List<PoolTotal> = emptyList(),

    val tabRowState: TabRowState = TabRowState(
        tabs = listOf(
            PoolTypeTabs.WPS,
            PoolTypeTabs.OTHER
        )
    )
) {
    /**
     * The branches are checked in order, so an error hides the data even when rows exist;
     * otherwise the selected tab decides which list must be non-empty, and any other selection
     * gives false.
     */
    val hasDisplayablePools: Boolean
        get() {
            return when {
                error != null -> false
                poolsRunners.isNotEmpty() && tabRowState.selectedTab == PoolTypeTabs.WPS -> true
                exoticPoolsTotals.isNotEmpty() && tabRowState.selectedTab == PoolTypeTabs.OTHER -> true
                else -> false
            }
        }

    val isOtherPoolType: Boolean
        get() = tabRowState.selectedTab == PoolTypeTabs.OTHER
}
