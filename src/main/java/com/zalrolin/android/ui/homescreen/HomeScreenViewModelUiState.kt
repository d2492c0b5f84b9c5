/*
 * Turns repository flows into home-screen UI state by combining observed tracks, open races used
 * as picks, and the racesLoaded flag. For each combined value it emits a copy of the view model's
 * current _uiState with the home sections filled in. Each include flag decides whether its section
 * is computed at all, and filterNames removes tracks before the sections are built. The copy
 * starts from _uiState.value as read at emission time, so fields not set here keep whatever the
 * view model last held.
 */
package com.zalrolin.android.ui.homescreen

import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.races.excludeFilteredTracks
import com.zalrolin.android.data.models.races.homeScreenFavorites
import com.zalrolin.android.data.models.races.openCarryovers
import com.zalrolin.android.data.models.races.sortedFeaturedTracks
import com.zalrolin.android.data.models.races.upcomingRaces
import com.zalrolin.android.ui.common.filters.activeFilterShortNames
import com.zalrolin.android.ui.homescreen.state.HomeScreenUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import java.math.BigDecimal

internal suspend fun FlowCollector<HomeScreenUiState>.emitUiState(
    viewModel: HomeScreenViewModel,
    filterNames: List<Int>,
    includeUpcomingRaces: Boolean,
    includeFeaturedTracks: Boolean,
    includeFavorites: Boolean,
    includeFeaturedPicks: Boolean,
    includeCarryovers: Boolean,
) {
    // emitAll suspends for as long as the combined flow keeps producing values, so this call does
    // not return while the upstream flows stay open.
    emitAll(
        combine(
            viewModel.trackRepo.observeTracks(),
            viewModel.trackRepo.observeOpenRaces(),
            viewModel.racesLoaded,
        ) { tracks, picks, racesLoaded ->
            viewModel.updateGreyhoundFilter(tracks)
            val filteredTracks = tracks.excludeFilteredTracks(filterNames)
            // The placeholder stays until races have loaded and there are either upcoming races or no races at all.
            val shouldShowSkeleton = !(racesLoaded && (tracks.upcomingRaces().isNotEmpty() || tracks.isEmpty()))
            val upcomingRaces = if (includeUpcomingRaces) {
                filteredTracks.upcomingRaces()
            } else {
                emptyList()
            }
            val featuredTracks = if (includeFeaturedTracks && !shouldShowSkeleton) {
                filteredTracks.sortedFeaturedTracks()
            } else {
                emptyList()
            }
            val favoriteTracks = if (includeFavorites && !shouldShowSkeleton) {
                filteredTracks.homeScreenFavorites()
            } else {
                emptyList()
            }
            val featuredPicks = if (includeFeaturedPicks && !shouldShowSkeleton) {
                viewModel.groupPicks(picks, filterNames)
            } else {
                emptyMap()
            }
            // Needs both the caller's flag and the SHOW_CARRYOVERS toggle. Amounts are compared as
            // BigDecimal, so 5000.00 passes and 4999.99 does not, and an amount BigDecimal cannot
            // parse throws NumberFormatException out of the combine lambda.
            val carryovers = if (includeCarryovers && FeatureToggles.SHOW_CARRYOVERS.enabled && !shouldShowSkeleton) {
                // Only carryovers of at least 5000 are shown.
                filteredTracks.openCarryovers()
                    .filter { BigDecimal(it.amount) >= BigDecimal.valueOf(5000) }
            } else {
                emptyList()
            }
            val currentUiState = viewModel._uiState.value

            // Lists are cut to 15 items while the see-all flags use the full size, so 16 upcoming
            // races show 15 with showSeeAllUpcoming true, and exactly 15 show all of them with it
            // false. Picks are not trimmed, and showNoWagerContentError needs loaded races and an
            // empty unfiltered track list.
            currentUiState.copy(
                upcomingRaces = upcomingRaces.take(15),
                featuredTracks = featuredTracks.take(15),
                carryovers = carryovers.take(15),
                showSeeAllUpcoming = upcomingRaces.size > 15,
                showSeeAllFeatured = featuredTracks.size > 15,
                showSeeAllFavorites = favoriteTracks.size > 15,
                favoriteTracks = favoriteTracks.take(15),
                trackWithPicks = featuredPicks,
                enabledFilters = viewModel.filterBottomSheetStateFlow.value.filters.activeFilterShortNames(),
                showSeeAllFeaturedPicks = FeatureToggles.PICKS_HUB.enabled,
                showNoWagerContentError = racesLoaded && tracks.isEmpty(),
                loading = shouldShowSkeleton,
            )
        },
    )
}
