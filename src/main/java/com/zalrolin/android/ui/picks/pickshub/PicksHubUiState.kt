/*
 * Holds the picks hub screen state: a loading flag, picks grouped under string keys, and enabled
 * filter ids.
 */
package com.zalrolin.android.ui.picks.pickshub

import app.picks.race.PickWithRaceData

data class PicksHubUiState(
    val loading: Boolean = false,
    val trackWithPicks : Map<String, List<PickWithRaceData>> = emptyMap(),
    val enabledFilters : List<Int> = emptyList()
)
