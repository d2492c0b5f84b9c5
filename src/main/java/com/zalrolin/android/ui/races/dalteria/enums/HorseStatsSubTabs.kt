/*
 * Lists the horse stats sub-tabs; each label is a string resource ID from R.string.
 */
package com.zalrolin.android.ui.races.dalteria.enums

import com.zalrolin.android.R
import tabs.SubTab

enum class HorseStatsSubTabs(override val displayName: Int): SubTab {
    RECORDS(R.string.stats_sub_tab_records),
    PAST_PERFORMANCES(R.string.last_starts_past_perfs),
    WORKOUTS(R.string.last_starts_workouts)
}
