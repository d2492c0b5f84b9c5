/*
 * Extension helpers that return updated copies of JockeyTrainerStatsState and leave the receiver
 * unchanged.
 */
package app.dalteria

import com.zalrolin.android.data.models.races.dalteria.StatType
import dalteria.StatRow
import dalteria.toEntries

fun JockeyTrainerStatsState.selectTab(tabIndex: Int): JockeyTrainerStatsState {
    return copy(tabRowState = tabRowState.copy(selectedTabIndex = tabIndex))
}

fun JockeyTrainerStatsState.withStatsForType(
    statType: StatType,
    statRows: List<StatRow>
): JockeyTrainerStatsState {
    // Each stat type converts its rows with toEntries and replaces only its own list. The when is
    // exhaustive over StatType, so a new type needs a branch here.
    return when (statType) {
        StatType.ALL -> copy(allStats = statRows.toEntries())
        StatType.KEY -> copy(keyStats = statRows.toEntries())
        StatType.COMBO -> copy(comboStats = statRows.toEntries())
    }
}
