/*
 * Immutable snapshot the home screen renders: section order, race lists per section, carryovers,
 * picks grouped under string keys, filter ids, and flags for see-all links, loading and a
 * no-wager-content error.
 */
package com.zalrolin.android.ui.homescreen.state

import app.homescreen.state.HomeScreenRace
import app.picks.race.PickWithRaceData
import com.zalrolin.android.data.models.CarryoverData

/**
 * Defaults form the initial state: loading is true, every list is empty and sections follow enum
 * order.
 */
data class HomeScreenUiState(
    val homeScreenSections: List<HomeScreenSection> = HomeScreenSection.getAll(),
    val upcomingRaces : List<HomeScreenRace> = emptyList(),
    val featuredTracks : List<HomeScreenRace> = emptyList(),
    val carryovers : List<CarryoverData> = emptyList(),
    val favoriteTracks : List<HomeScreenRace> = emptyList(),
    val trackWithPicks: Map<String, List<PickWithRaceData?>> = mapOf(),
    val enabledFilters : List<Int> = emptyList(),
    val showSeeAllUpcoming: Boolean = false,
    val showSeeAllFeatured: Boolean = false,
    val showSeeAllFavorites: Boolean = false,
    val showSeeAllFeaturedPicks: Boolean = false,
    val loading: Boolean = true,
    val showNoWagerContentError: Boolean = false
)
