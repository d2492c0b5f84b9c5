/*
 * Holds the state of a runner stats panel with horse, sire and dam tabs: a loading flag and
 * optional data for each tab, the runner name, and a top tab row and a sub-tab row. The selected
 * top tab comes from the top tab row.
 */
package app.dalteria

import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.races.dalteria.enums.HorseStatsSubTabs
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import com.zalrolin.android.utilities.empty
import app.galrenor.RunnerStatsData
import dalteria.DamSireDetails

data class PpsReplaysScreenState(
    val isVisible: Boolean = false,
    val horseStatsIsLoading: Boolean = false,
    val sireStatsIsLoading: Boolean = false,
    val damStatsIsLoading: Boolean = false,
    val runnerName: String = String.empty(),
    val thoroughbredStats: RunnerStatsData? = null,
    val sireStats: DamSireDetails? = null,
    val damStats: DamSireDetails? = null,
    val tabRowState: TabRowState = TabRowState(
        tabs = listOf(
            RunnerStatsTabs.HORSE,
            RunnerStatsTabs.SIRE,
            RunnerStatsTabs.DAM
        ),
        selectedTabIndex = RunnerStatsTabs.HORSE.ordinal
    ),
    val subTabRowState: TabRowState = TabRowState(
        tabs = HorseStatsSubTabs.entries,
        selectedTabIndex = HorseStatsSubTabs.RECORDS.ordinal,
        scrollable = true
    )
) {
    /**
     * Computed in the constructor, so copy() with a new tabRowState recomputes it. It is left out
     * of equals. The unchecked cast throws ClassCastException if the selected tab is not a
     * RunnerStatsTabs.
     */
    val selectedTab: RunnerStatsTabs = tabRowState.selectedTab as RunnerStatsTabs
}
