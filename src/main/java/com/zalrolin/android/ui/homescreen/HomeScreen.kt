/*
 * Builds the home screen from three view model flows: the list state, the carousel state and a
 * navigation request. Lifecycle-aware collection keeps them live only while the screen is at least
 * started. Clicks go to the view model first. The view model answers with a navigation state,
 * which an effect turns into a navigate call and then reports back. Carousel clicks are routed
 * here directly by item type. The list is one lazy column: an optional carousel, an optional
 * error, then one horizontally scrolling row per backend section.
 */
package com.zalrolin.android.ui.homescreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.video.carousel.CarouselBanner
import app.video.carousel.CarouselItem
import app.video.carousel.CarouselPromotion
import app.video.carousel.VideoCarouselItem
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.homepage.HomeScreenFragmentDirections
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.homescreen.carousel.HomeScreenCarousel
import com.zalrolin.android.ui.homescreen.state.HomeScreenSection
import com.zalrolin.android.ui.races.todaysraces.AppTutorialPrompt

/**
 * The home screen: the carousel, then the sections the backend lists, each a row of cards. A card
 * opens its race (a pick or carryover with its bet), a carousel card its race, offers or replay;
 * pulling down reloads.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreen(
    viewModel: HomeScreenViewModel,
    navController: NavController,
    onMenuClicked: () -> Unit,
    onPlayReplay: (String) -> Unit,
) {
    // Each collected value recomposes the screen when its flow emits; collection pauses below the
    // started lifecycle state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val carousel by viewModel.carouselUiState.collectAsStateWithLifecycle()
    val navigation by viewModel.navigationStateFlow.collectAsStateWithLifecycle()
    // Despite the flow's name, a true value here only ever shows the tutorial prompt below.
    val showTutorialAlert by viewModel.reloadFavoritesOnReturnState.collectAsStateWithLifecycle()

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewInitialized()
        viewModel.onHomeScreenViewed()
    }
    // Keyed on the navigation state, so it runs again only when the view model emits a different
    // value; the same request is therefore handled once.
    LaunchedEffect(navigation) {
        if (navigation.navigateToProgram) {
            // Missing fields fall back before navigating: an empty track code, Thoroughbred, race
            // 0 and an empty track name.
            navController.navigate(
                HomeScreenFragmentDirections.actionHomeScreenFragmentToRacesGraph(
                    navigation.brisCode.orEmpty(), navigation.trackType ?: TrackType.Thoroughbred, navigation.raceNumber ?: 0,
                    navigation.trackName.orEmpty(), navigation.quickBet, navigation.navigationToSection
                )
            )
            // Reported only after navigate is called, so the view model hears of a request once it
            // has actually been acted on.
            viewModel.onNavigateToDestination()
        }
    }
    // The prompt stays composed while the flag is true; dismissing or accepting goes to the view
    // model, and accepting also opens the tutorial.
    if (showTutorialAlert) {
        AppTutorialPrompt(viewModel::onAppTutorialAlertDismissed) {
            viewModel.onAppTutorialAlertAccepted()
            navController.navigate(HomeScreenFragmentDirections.actionHomeScreenFragmentToAppTutorialFragment())
        }
    }

    // The view model hears of every click first, then the first matching branch picks the
    // destination. A promotion with both a track code and the "offers" route opens the race,
    // because that branch comes earlier. A banner with an empty code, or anything else unmatched,
    // only reports the click.
    val onCarouselItemClicked = { item: CarouselItem ->
        viewModel.onCarouselItemClicked(item)
        when {
            item is VideoCarouselItem -> onPlayReplay(item.videoUrl)
            // Only a banner with a non-empty code leads anywhere, and that is always the offers
            // destination; the code itself is not passed along.
            item is CarouselBanner && item.code.isNotEmpty() -> navController.navigate(R.id.nav_offers)
            // The track code is lowercased before use, so "ABC" becomes "abc". A missing race
            // number becomes 0 and a missing name an empty string, and the type is always
            // Thoroughbred.
            item is CarouselPromotion && item.trackCode != null -> navController.navigate(
                HomeScreenFragmentDirections.actionHomeScreenFragmentToRacesGraph(item.trackCode.lowercase(),
                    TrackType.Thoroughbred, item.raceNumber ?: 0, item.trackName.orEmpty(), null, null)
            )
            item is CarouselPromotion && item.route == "offers" -> navController.navigate(R.id.nav_offers)
        }
    }
    // Refreshing is always false, so the indicator shows only while the user pulls; a completed
    // pull calls onPullRefresh.
    val refreshState = rememberPullRefreshState(refreshing = false, onRefresh = viewModel::onPullRefresh)

    Scaffold(
        topBar = {
            CdiAppBar(title = stringResource(R.string.app_name), navigationIcon = Icons.Default.Menu, onNavigationClick = onMenuClicked)
        }
    ) { padding ->
        Box(Modifier.padding(padding).pullRefresh(refreshState)) {
            LazyColumn(Modifier.fillMaxSize()) {
                // The carousel is the first list item, and only while the carousel state enables
                // it.
                if (carousel.isCarouselEnabled) item {
                    HomeScreenCarousel(carousel, viewModel::onCarouselItemDismissed, onCarouselItemClicked)
                }
                // The no-content error sits between the carousel and the sections, so both can
                // show with it.
                if (uiState.showNoWagerContentError) item { HomeScreenNoWagerContentError() }
                // Sections render in the order the list holds them; a section whose data list is
                // empty adds nothing (see section).
                uiState.homeScreenSections.forEach { section ->
                    when (section) {
                        HomeScreenSection.UPCOMING_RACES -> raceSection(R.string.upcoming_races, section, uiState.upcomingRaces, viewModel)
                        HomeScreenSection.FEATURED_TRACKS -> raceSection(R.string.featured_tracks, section, uiState.featuredTracks, viewModel)
                        HomeScreenSection.FAVORITE_TRACKS -> raceSection(R.string.favorites, section, uiState.favoriteTracks, viewModel)
                        HomeScreenSection.CARRYOVERS -> section(R.string.carryovers_title, uiState.carryovers) { carryover ->
                            HomeCard(carryover.trackDisplayName, "${carryover.poolName} \$${carryover.amount}") {
                                viewModel.onCarryoverClicked(carryover)
                            }
                        }
                        // Picks of all tracks are flattened into one row and nulls are dropped:
                        // {A: [p1, null], B: [p2]} gives [p1, p2] in the map's iteration order.
                        HomeScreenSection.FEATURED_PICKS -> section(R.string.expert_picks, uiState.trackWithPicks.values.flatten().filterNotNull()) { pick ->
                            HomeCard("${pick.trackName} R${pick.raceNumber}", "${pick.header}: ${pick.picks.joinToString("-")}") {
                                viewModel.onPickClicked(pick)
                            }
                        }
                    }
                }
            }
            // Drawn over the list at the top centre and given the same always-false refreshing
            // flag as the state.
            PullRefreshIndicator(false, refreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}

/**
 * Shares one card layout across the three race sections, and passes the section to onRaceClicked
 * so the view model knows where the tap came from. The third argument joins the section's
 * eventOriginName, track name and time label.
 */
private fun LazyListScope.raceSection(title: Int, section: HomeScreenSection, races: List<app.homescreen.state.HomeScreenRace>, viewModel: HomeScreenViewModel) =
    section(title, races) { race ->
        HomeScreenRaceCard(race, { viewModel.onRaceClicked(it, section) }, "${section.eventOriginName} ${race.trackName} ${race.raceMtpData?.label}")
    }

// A section's title over its cards in a row; an empty section shows nothing
private fun <T> LazyListScope.section(title: Int, items: List<T>, card: @Composable (T) -> Unit) {
    // Returning before item() means an empty list adds neither the title nor the row.
    if (items.isEmpty()) return
    // The whole section is a single item of the outer column; its cards scroll sideways inside it.
    item {
        Column(Modifier.padding(vertical = 8.dp)) {
            Text(stringResource(title), Modifier.padding(horizontal = 10.dp), style = MaterialTheme.typography.h6)
            LazyRow(contentPadding = PaddingValues(10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                items(items) { card(it) }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeCard(title: String, text: String, onClick: () -> Unit) {
    // A fixed 250dp width keeps every card in a row the same size whatever its text.
    Card(onClick = onClick, modifier = Modifier.width(250.dp), elevation = 5.dp) {
        Column(Modifier.padding(10.dp)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            Text(text)
        }
    }
}
