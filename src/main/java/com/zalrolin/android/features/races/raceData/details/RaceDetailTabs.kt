/*
 * Names the two tabs of the race detail view, each with its display label.
 */
package com.zalrolin.android.features.races.raceData.details

import com.zalrolin.android.ui.common.Tab

enum class RaceDetailTabs(
    val displayName: String
) : Tab {
    RACE_DETAILS("Race Details"),
    SCR_CHANGES("SCR & Changes")
}
