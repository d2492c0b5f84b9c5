/*
 * Builds the Today's Races screen in Jetpack Compose. The public TodaysRacesScreen collects the
 * view model's flows, keeps a modal filters sheet in step with the filter state and sets up back
 * handling, then passes plain values and callbacks to a stateless private overload. That overload
 * shows a snackbar, the tutorial dialog, and either a spinner or a collapsing app bar above the
 * filter bar and TrackList. TrackList fills one LazyColumn with sticky-headed sections for
 * favorites, featured and all tracks. Each row there is either a single current race or a
 * sideways-scrolling row of races.
 */
package com.zalrolin.android.ui.races.todaysraces

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.unit.IntOffset
import inbox.InboxManager
import kotlin.math.roundToInt
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.asFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.TrackListItem
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.Track
import com.zalrolin.android.features.races.todaysRaces.TodaysRacesFragmentDirections
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiBottomSheet
import com.zalrolin.android.ui.common.FavoriteIcon
import com.zalrolin.android.ui.common.FilterBar
import com.zalrolin.android.ui.common.ListHeader
import com.zalrolin.android.ui.common.MtpChip
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.TrackInfoRow
import com.zalrolin.android.ui.common.filters.CdiFiltersBottomSheetContent
import com.zalrolin.android.ui.common.state.getAppBarHeight
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.common.state.enterAlwaysScrollBehavior
import com.zalrolin.android.utilities.findActivity
import com.zalrolin.android.utilities.isAtCurrentDestination
import java.util.Locale
import theme.sectionHeaderBackground
import ui.theme.affiliate.primaryOnSurface
import screenstate.RacesScreenState

/**
 * Sample list item built once, when this file's top-level values are first initialised.
 * postTimestamp is 1,560,000 ms ahead of that moment, which is 1,560,000 / 60,000 = 26 minutes and
 * matches mtp = 26. The timestamp is fixed at that first access, so the gap to the real clock
 * grows as time passes.
 */
val previewTrack = TrackListItem.RaceListItem(
    track = Track(
        "trackKey",
        "brisCode",
        TrackType.Thoroughbred,
        "Churchill Downs",
        TrackRaceStatus.OPEN,
        5,
        "raceDate"
    ),
    trackName = "Churchill Downs",
    race = Race(
        track = "brisCode",
        raceName = "Kentucky Derby",
        trackType = TrackType.Thoroughbred,
        race = 1,
        trackKey = "trackKey",
        raceKey = "raceKey",
        raceDate = "raceDate",
        mtp = 26,
        postTimestamp = System.currentTimeMillis() + 1560000,
        raceStatus = TrackRaceStatus.OPEN,
        distance = "1 1/4 M",
        surface = "Dirt",
        ageRestrictions = "3YO",
        sexRestrictions = "Mare",
        country = "USA",
        description = "The biggest race in all of horse racing.",
        grade = "G3",
        purse = "2000000"
    ),
    hasBrisPicks = true,
    listId = "id"
)

/**
 * Stateful entry point. It reads the view model, owns the sheet state and back handling, and
 * passes everything else to the private overload of the same name, so that overload never touches
 * the view model.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TodaysRacesScreen(
    viewModel: TodaysRacesViewModel,
    navController: NavController,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onBackPressed: () -> Unit = {},
    onLoginPressed: () -> Unit = {},
    onRaceClicked: (Race, String) -> Unit = { _, _ -> }
) {
    val context = LocalContext.current
    // The home-screen toggle is read as false until its source emits, so back handling is first
    // computed as if the toggle were off.
    val isHomeScreenEnabled = viewModel.homeScreenFeatureToggle().asFlow().collectAsState(false).value

    // Any move to Hidden, whether by swipe, scrim tap or code, resets the filters first. The
    // lambda returns true, so no state change is ever vetoed.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { newValue ->
            if (newValue == ModalBottomSheetValue.Hidden) viewModel.resetFilters()
            true
        }
    )
    val filtersViewState = viewModel.getFilterState().collectAsStateWithLifecycle().value

    // Keyed on isVisible, so the sheet is shown or hidden only when that flag flips, not on every
    // recomposition.
    LaunchedEffect(key1 = filtersViewState.isVisible) {
        if (filtersViewState.isVisible) sheetState.show() else sheetState.hide()
    }

    // Without a screen to go back to, back closes the activity.
    val shouldEnableBackHandler =
        !navController.isAtCurrentDestination() && !isHomeScreenEnabled

    // The handler is enabled while either back should close the activity or the sheet is open.
    // When neither holds, back goes to the next handler.
    BackHandler(shouldEnableBackHandler || sheetState.isVisible) {
        // When both conditions hold, only the sheet close is reported and the activity stays open.
        if (shouldEnableBackHandler && !sheetState.isVisible) {
            // findActivity may find no Activity, so the safe call makes finish a no-op in that
            // case.
            val activity: Activity? = context.findActivity()
            activity?.finish()
        }

        // Back never hides the sheet directly here; it only calls resetFilters, the same call the
        // sheet makes when confirming Hidden.
        if (sheetState.isVisible) viewModel.resetFilters()
    }

    // Arguments are positional. resetFilters is handed to the sheet as a callback, and the filter
    // content reports selections through selectFilterItem.
    CdiBottomSheet(
        true,
        stringResource(R.string.filters_modal_heading),
        sheetState,
        viewModel::resetFilters,
        {
            CdiFiltersBottomSheetContent(filtersViewState, viewModel::selectFilterItem)
        }
    ) {
        val uiState = viewModel.getUiState().collectAsStateWithLifecycle().value
        // The tutorial dialog flag is taken from the view model's loading flow, and the prompt
        // flag from indicatorVisible.
        val showAppTutorialDialog = viewModel.loading.collectAsStateWithLifecycle().value
        val showAppTutorialPrompt = viewModel.indicatorVisible.collectAsStateWithLifecycle().value
        val isLoadingFavorites = viewModel.favoritesUpdating.collectAsStateWithLifecycle().value
        // Named arguments select the private stateless overload below, not a recursive call to
        // this function.
        TodaysRacesScreen(
            uiState = uiState,
            isLoadingFavorites = isLoadingFavorites,
            showAppTutorialDialog = showAppTutorialDialog,
            showAppTutorialPrompt = showAppTutorialPrompt,
            snackBarState = viewModel.getSnackBarState(),
            scaffoldState = scaffoldState,
            navController = navController,
            onNavigationClicked = onBackPressed,
            onFiltersClicked = viewModel::openFilterDialog,
            onClearFiltersClicked = viewModel::discardFilterChanges,
            onSearchClicked = viewModel::openSettings,
            onLoginClicked = onLoginPressed,
            onFavoriteIconClicked = viewModel::onToggleFavoriteTrack,
            onRaceClicked = onRaceClicked,
            onSnackbarResult = viewModel::onSnackbarDismissed,
            onAppTutorialPromptClicked = viewModel::toggleIndicator,
            onAppTutorialAccepted = {
                viewModel.confirmTutorialAlert()
                navController.navigate(
                    TodaysRacesFragmentDirections.actionTodaysRacesFragmentToAppTutorialFragment()
                )
            },
            onAppTutorialDismissed = viewModel::declineTutorialAlert,
            inboxManager = viewModel.getUiInboxManager(),
            onCalendarClicked = viewModel::refreshSortOrder,
        )
    }
}

/**
 * Stateless overload: every value comes in as a parameter and every user action leaves through a
 * callback, so it can be composed without a view model. navController is passed only to the
 * app-bar and filter-bar action composables.
 */
@Composable
private fun TodaysRacesScreen(
    uiState: RacesScreenState,
    isLoadingFavorites: Boolean = false,
    showAppTutorialDialog: Boolean = false,
    showAppTutorialPrompt: Boolean = true,
    snackBarState: SnackbarState = SnackbarState(),
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    navController: NavController,
    onNavigationClicked: () -> Unit = {},
    onFiltersClicked: () -> Unit = {},
    onClearFiltersClicked: () -> Unit = {},
    onSearchClicked: () -> Unit = {},
    onLoginClicked: () -> Unit = {},
    onFavoriteIconClicked: (TrackListItem) -> Unit = {},
    onRaceClicked: (Race, String) -> Unit = { _, _ -> },
    onSnackbarResult: (SnackbarResult) -> Unit = {},
    onAppTutorialPromptClicked: () -> Unit = {},
    onAppTutorialAccepted: () -> Unit = {},
    onAppTutorialDismissed: () -> Unit = {},
    inboxManager: InboxManager,
    onCalendarClicked: () -> Unit = {},
) {
    // The snackbar composable is only entered while the state is visible. Its result goes back
    // through onSnackbarResult.
    if (snackBarState.isVisible) {
        ShowSnackbar(scaffoldState.snackbarHostState, snackBarState, onSnackbarResult)
    }
    if (showAppTutorialDialog) {
        AppTutorialPrompt(onAppTutorialDismissed, onAppTutorialAccepted)
    }
    val appBarState = enterAlwaysScrollBehavior()
    // As an app bar does for its scroll behaviour: the bar collapses by its own height at most.
    val heightOffsetLimit = with(LocalDensity.current) { -getAppBarHeight().dp.toPx() }
    // SideEffect runs after each successful composition, so the limit follows density changes. For
    // example, a 56 dp bar at density 2.0 gives a limit of -112 px.
    SideEffect { appBarState.state.heightOffsetLimit = heightOffsetLimit }
    Scaffold(
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },
        backgroundColor = MaterialTheme.colors.surface
    ) { paddingValues ->
        if (uiState.loading) {
            // While loading, only a centred spinner fills the padded area; the app bar and list
            // are not composed.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.clearAndSetSemantics {
                        contentDescription = "Loading Today's Tracks"
                    }
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // The bar is shifted up by the current height offset, which runs from 0 (fully
                // shown) down to the negative limit (fully hidden).
                CdiAppBar(
                    title = stringResource(R.string.todays_races),
                    modifier = Modifier.offset { IntOffset(0, appBarState.state.getHeightOffset().roundToInt()) },
                    navigationIcon = Icons.Filled.ArrowBack,
                    onNavigationClick = onNavigationClicked,
                    actions = {
                        TodaysRacesAppBarActions(uiState, inboxManager, navController)
                    }
                )
                // The top padding is the bar height plus the negative offset. For example, 56 dp
                // at density 2.0 is 112 px; with an offset of -112 px the padding is 0, so the
                // list rises as the bar leaves. nestedScroll passes the list's scroll deltas to
                // the bar state, which changes that offset.
                val density = LocalDensity.current
                // The list starts below the collapsing app bar.
                Column(
                    modifier = Modifier
                        .padding(
                            PaddingValues(
                                top = with(density) {
                                    (getAppBarHeight().dp.toPx() + appBarState.state.getHeightOffset()).toDp()
                                }
                            )
                        )
                        .nestedScroll(appBarState.nestedScrollConnection)
                ) {
                    FilterBar(uiState.activeFilters, onFiltersClicked, onClearFiltersClicked) {
                        TodaysRacesFilterActions(onCalendarClicked, navController, onSearchClicked, uiState)
                    }
                    // The featured section is fed from tomorrow's lists. Favorites are the entries
                    // of today's list flagged isFavorite, and favoritesEnabled decides whether the
                    // login row is shown.
                    TrackList(
                        modifier = Modifier.semantics { contentDescription = "Track List" },
                        featuredTracks = uiState.raceListsForTomorrow,
                        allTracks = uiState.raceListsForToday,
                        favoriteTracks = uiState.raceListsForToday.filter { it.isFavorite },
                        onLoginClicked = onLoginClicked,
                        onFavoriteIconClicked = onFavoriteIconClicked,
                        isLoadingFavorites = isLoadingFavorites,
                        isLoggedIn = uiState.favoritesEnabled,
                        onRaceClicked = onRaceClicked,
                        showAppTutorialPrompt = showAppTutorialPrompt,
                        onAppTutorialPromptClicked = onAppTutorialPromptClicked,
                    )
                }
            }
        }
    }
}

/**
 * Section order is: an optional tutorial prompt row, then Favorites, then Featured only when it
 * has items, then All Tracks. For Favorites, loading wins over not logged in, which wins over an
 * empty list; only logged-in users with favorites see track rows. An empty All Tracks list shows a
 * no-tracks message under its header.
 */
@Composable
fun TrackList(
    modifier: Modifier = Modifier,
    featuredTracks: List<TrackListItem>,
    allTracks: List<TrackListItem>,
    favoriteTracks: List<TrackListItem> = emptyList(),
    onLoginClicked: () -> Unit = {},
    onFavoriteIconClicked: (TrackListItem) -> Unit = {},
    isLoadingFavorites: Boolean = false,
    isLoggedIn: Boolean = false,
    onRaceClicked: (Race, String) -> Unit = { _, _ -> },
    showAppTutorialPrompt: Boolean = true,
    onAppTutorialPromptClicked: () -> Unit = {},
) {
    // Titles are resolved here because stringResource is composable, while the LazyColumn builder
    // lambda is not.
    val allTracksTitle = stringResource(R.string.all_tracks)
    val featuredTracksTitle = stringResource(R.string.featured_tracks)
    val favoritesTitle = stringResource(R.string.favorites)
    LazyColumn(modifier = modifier) {
        if (showAppTutorialPrompt) {
            item {
                // This row is the only place the tutorial prompt click is wired into the list.
                TrackRowItem(onClick = onAppTutorialPromptClicked)
            }
        }
        SectionHeader(favoritesTitle)
        if (isLoadingFavorites) {
            LoadingRow()
        } else if (!isLoggedIn) {
            LoginRow(onLoginClicked)
        } else if (favoriteTracks.isEmpty()) {
            NoFavoritesRow()
        } else {
            TrackListItems(favoriteTracks, favoritesTitle, onRaceClicked, onFavoriteIconClicked)
        }
        if (featuredTracks.isNotEmpty()) {
            SectionHeader(featuredTracksTitle)
            TrackListItems(featuredTracks, featuredTracksTitle, onRaceClicked, onFavoriteIconClicked)
        }
        SectionHeader(allTracksTitle)
        TrackListItems(allTracks, allTracksTitle, onRaceClicked, onFavoriteIconClicked)
    }
}

/**
 * stickyHeader pins the title to the top while its section scrolls, until the next header pushes
 * it out.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.SectionHeader(title: String) {
    stickyHeader {
        RaceListHeader(title)
    }
}

private fun LazyListScope.LoadingRow() {
    item {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * The login content is wrapped in NoFavoritesItem, which puts 16 dp above and below it.
 */
private fun LazyListScope.LoginRow(onLoginClicked: () -> Unit) {
    item {
        NoFavoritesItem {
            LoginRowContent(onLoginClicked).content()
        }
    }
}

private fun LazyListScope.NoFavoritesRow() {
    item {
        NoFavoritesMessage()
    }
}

/**
 * Adds one section's rows, or a single no-tracks message when the list is empty. The section title
 * is used both in item keys and as the caller's title text.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.TrackListItems(
    items: List<TrackListItem>,
    section: String,
    onRaceClicked: (Race, String) -> Unit,
    onFavoriteIconClicked: (TrackListItem) -> Unit,
) {
    // Keys must be unique within a section, because LazyColumn rejects repeated keys. Stable keys
    // also let animateItemPlacement animate rows moving when the list reorders.
    if (items.isNotEmpty()) {
        // The same track can appear in several sections, so the key includes the section.
        itemsIndexed(items, key = { _, item -> "${item.listKey}-$section" }) { index, item ->
            val backgroundColor = if (item is TrackListItem.TrackRaceListItem) {
                Color.Transparent
            } else if (index % 2 == 0) {
                Color.Transparent
            } else {
                Color.Black.copy(alpha = 0.025f)
            }
            Surface(
                modifier = Modifier.animateItemPlacement(),
                color = backgroundColor,
                contentColor = MaterialTheme.colors.onSurface
            ) {
                // The when has one branch per subtype handled here; a TrackListItem of any other
                // subtype renders nothing inside the Surface.
                when (item) {
                    is TrackListItem.RaceListItem -> TrackWithCurrentRace(
                        item = item,
                        onRaceClicked = onRaceClicked,
                        onFavoriteIconClicked = onFavoriteIconClicked
                    )

                    is TrackListItem.TrackRaceListItem -> RaceListRow(
                        item = item,
                        onFavoriteIconClicked = onFavoriteIconClicked,
                        onRaceClicked = onRaceClicked
                    )
                }
            }
        }
    } else {
        item {
            NoTracksMessage()
        }
    }
}

/**
 * Locale.ROOT keeps the upper-casing the same whatever the device locale is.
 */
@Composable
private fun RaceListHeader(title: String) {
    ListHeader(
        headerText = title.uppercase(Locale.ROOT),
        color = MaterialTheme.colors.sectionHeaderBackground,
        textStyle = MaterialTheme.typography.subtitle1.copy(
            color = MaterialTheme.colors.primaryOnSurface,
            fontWeight = FontWeight.Bold
        ),
    )
}

/**
 * Row for a track showing one race. A tap anywhere on the row opens that race with the track name.
 * The favorite icon has its own clickable, so a tap on it toggles the favorite instead.
 */
@Composable
private fun TrackWithCurrentRace(
    item: TrackListItem.RaceListItem,
    onRaceClicked: (Race, String) -> Unit = { _, _ -> },
    onFavoriteIconClicked: (TrackListItem) -> Unit = {},
) {
    // mergeDescendants makes accessibility services read the icon, texts and chip as one element.
    Row(
        modifier = Modifier
            .semantics(mergeDescendants = true) {}
            .fillMaxWidth()
            .clickable { onRaceClicked(item.race, item.trackName) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FavoriteIcon(
            Modifier
                .padding(end = 16.dp)
                .clickable { onFavoriteIconClicked(item) },
            item.isFavorite,
            MaterialTheme.colors.primary
        )
        Column(modifier = Modifier.weight(1f)) {
            // The live-video flag is filled from hasExpertPicks.
            TrackInfoRow(
                trackType = item.track.type,
                hasBrisPicks = item.hasBrisPicks,
                hasLiveVideo = item.hasExpertPicks
            )
            // The visible text is displayName, while the spoken description uses trackName.
            Text(
                text = item.displayName.uppercase(Locale.ROOT),
                modifier = Modifier
                    .padding(top = 4.dp)
                    .semantics { contentDescription = "Track ${item.trackName}" },
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "Race ${item.race.raceNumber}".uppercase(Locale.ROOT),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // The chip inherits body1 shrunk to 10 sp through LocalTextStyle, so only this subtree is
        // affected.
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.body1.copy(fontSize = 10.sp)
        ) {
            MtpChip(race = item.race, status = item.status)
        }
    }
}

/**
 * Puts fixed 16 dp spacers above and below the given content, full width.
 */
@Composable
private fun NoFavoritesItem(content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(Modifier.height(16.dp))
        content()
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Track header with a favorite toggle, then a LazyRow of its races. Each row keeps its own scroll
 * state, remembered for as long as the row stays in composition.
 */
@Composable
private fun RaceListRow(
    item: TrackListItem.TrackRaceListItem,
    textStyle: TextStyle = MaterialTheme.typography.subtitle1,
    onFavoriteIconClicked: (TrackListItem) -> Unit = {},
    onRaceClicked: (Race, String) -> Unit = { _, _ -> },
) {
    val rowState = rememberLazyListState()
    // This width is added before the first race and also sets the initial scroll offset below, so
    // both stay in step.
    val FIRST_ITEM_SPACER = 55.dp
    val FIRST_ITEM_SPACER_px = with(LocalDensity.current) { FIRST_ITEM_SPACER.toPx() }

    // Scroll to the saved race, leaving the leading spacer out of view.
    LaunchedEffect(Unit) {
        if (item.selectedIndex != null && item.races.isNotEmpty()) {
            rowState.scrollToItem(item.selectedIndex, FIRST_ITEM_SPACER_px.toInt() * -1)
        }
    }

    Column {
        Spacer(Modifier.height(8.dp))
        Row(modifier = Modifier.padding(start = 15.dp)) {
            FavoriteIcon(
                Modifier
                    .padding(end = 16.dp)
                    .clickable { onFavoriteIconClicked(item) },
                item.isFavorite,
                MaterialTheme.colors.primary
            )
            Text(
                text = item.trackName.uppercase(Locale.ROOT),
                style = textStyle
            )
        }
        Spacer(Modifier.height(8.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = rowState
        ) {
            // The spacer sits inside item 0, so the first race item is 55 dp wider than the
            // others, and index 0 scrolls to include it.
            itemsIndexed(item.races) { index, race ->
                if (index == 0) {
                    Spacer(Modifier.width(FIRST_ITEM_SPACER))
                }
                // Builds the per-race content from the full race list with 0 dp spacing and
                // composes it for this index.
                RaceListRowItemsIndexed(item.races, 0.dp, item, onRaceClicked).run { content(index) }
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}
