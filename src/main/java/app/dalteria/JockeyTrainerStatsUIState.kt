/*
 * Describes a jockey or trainer stats panel: its tab row, person details and three stat lists. The
 * list for the selected tab is chosen when each instance is built.
 */
package app.dalteria

import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.races.dalteria.state.StatsTabs
import com.zalrolin.android.utilities.empty
import dalteria.StatRowData

data class JockeyTrainerStatsState(
    val isVisible: Boolean = false,
    val tabRowState: TabRowState = TabRowState(
        tabs = listOf(StatsTabs.KEY_STATS, StatsTabs.ALL_STATS)
    ),
    val statsLoading: Boolean = false,
    val personDisplayName: String = String.empty(),
    val personShortenedName: String = String.empty(),
    val isActive: Boolean = false,
    val statsYear: String = String.empty(),
    val showStableIndicator: Boolean  = false,
    val isInStable: Boolean = false,
    val allStats: List<StatRowData> = listOf(),
    val keyStats: List<StatRowData> = listOf(),
    val comboStats: List<StatRowData> = listOf()
) {
    /**
     * The cast requires the tab row's selected tab to be a StatsTabs value; any other type throws
     * ClassCastException.
     */
    val statsTab: StatsTabs = tabRowState.selectedTab as StatsTabs
    /**
     * Recomputed on every copy, so selectTab or withStatsForType changes what is visible in the
     * returned state.
     */
    val visibleStats: List<StatRowData> = when (statsTab) {
        StatsTabs.KEY_STATS -> keyStats
        StatsTabs.ALL_STATS -> allStats
        StatsTabs.COMBO_STATS -> comboStats
    }
}
