/*
 * Shows the user's saved favourites screen and swaps it for one full-screen subview at a time,
 * choosing by the visibility flags the view model exposes. When the view model's event flow
 * reports the user as signed out, it starts the login activity; a cancelled login leaves the
 * screen and a successful one reloads the data. The main scaffold pairs a tab row with a
 * horizontal pager and keeps both tied to the selected tab in the UI state, in both directions.
 * Each page shows a spinner, an empty view, or a list of favourites running today (collapsible)
 * followed by the others. Every user action goes back to the view model as a callback, and the
 * state it changes drives the next recomposition.
 */
package com.zalrolin.android.ui.brinezo

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.CdiAlertDialog
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.search.SearchBarState
import com.zalrolin.android.ui.common.search.SearchFilter
import com.zalrolin.android.ui.common.search.rememberSearchBarState
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.races.dalteria.JockeyTrainerStatsScreen
import com.zalrolin.android.ui.races.dalteria.PpsReplaysScreen
import com.zalrolin.android.ui.brinezo.state.BrineZoResultStatus
import com.zalrolin.android.utilities.dpToPx
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.navigateBack
import infoscreen.FullScreenInfo
import infoscreen.FullScreenInfoStyle
import infoscreen.InfoScreenButton
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.ui.state.BrineZoDialogState
import app.ui.state.BrineZoInfoScreenState
import app.ui.state.BrineZoTab
import app.ui.state.BrineZoUIState
import java.util.Locale
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.ui.common.ListHeader
import com.zalrolin.android.ui.common.TextTab
import theme.cdiError

/**
 * Picks what to draw from the view model's flags in a fixed order: item dialog, then header
 * (see-all), then stats, then runner stats, otherwise the main scaffold. If several flags are
 * true, the earliest one in that order wins. The info screen is composed after that choice, so it
 * lies over whichever view was picked.
 */
@Composable
fun BrineZoScreen(
    viewModel: BrineZoViewModel,
    navController: NavController,
    onBack: () -> Unit = {},
    onSelect: (FavoriteItemRace) -> Unit = {},
) {
    // Captured here because the login result callback runs outside composition and has no effect
    // scope of its own, so it borrows this owner's lifecycleScope to reload.
    val owner = LocalLifecycleOwner.current
    val context = LocalContext.current

    val loginFlow = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            if (it.resultCode != Activity.RESULT_OK) {
                navController.navigateBack()
            } else {
                owner.lifecycleScope.launch {
                    viewModel.onViewInitialized()
                }
            }
        }
    )

    // Runs the initial load once for each owner and view model pair, and runs it again only if
    // either key changes.
    LaunchedEffect(owner, viewModel) {
        viewModel.onViewInitialized()
    }

    // This is null until the flow emits for the first time. In that case isSignedOut fails the
    // check below, and isLoggedIn falls back to false, so the pager shows its spinner.
    val loginState by viewModel.uiEventFlow.collectAsStateWithLifecycle(initialValue = null)

    if (loginState?.isSignedOut == true) {
        // Keyed on Unit, so the login starts once for as long as this branch stays composed; it
        // starts again only if the state leaves signed-out and later comes back.
        LaunchedEffect(Unit) {
            loginFlow.launch(LoginActivity.newIntent(context))
        }
    }

    // Only the four subview flags count here; the alert dialog state does not. On the main
    // scaffold the back press is therefore not intercepted, and the app bar's back arrow uses
    // onBack instead.
    val isDialog = viewModel.itemDialogState.isVisible || viewModel.headerState.isVisible ||
            viewModel.statsState.isVisible || viewModel.runnerStatsState.isVisible

    BackHandler(enabled = isDialog) {
        viewModel.onBackClick()
    }

    when {
        viewModel.itemDialogState.isVisible -> {
            BrineZoAddEditScreen(
                viewModel.itemDialogState, viewModel.snackBarState,
                onBack = { viewModel.onBackClick() },
                onSave = { viewModel.onSaveClick() },
                onCancel = { viewModel.onBackClick() },
                onSnackbarResult = { viewModel.onSnackbarDismissed(it) }
            )
        }
        viewModel.headerState.isVisible -> {
            BrineZoSeeAllScreen(
                viewModel.headerState,
                onBackClick = { viewModel.onBackClick() },
                onItemClick = onSelect
            )
        }
        viewModel.statsState.isVisible -> {
            JockeyTrainerStatsScreen(viewModel.statsState,
                onBackClick = { viewModel.onBackClick() },
                onTabSelected = { viewModel.onStatsTabClicked(it) }
            )
        }
        viewModel.runnerStatsState.isVisible -> {
            PpsReplaysScreen(
                viewModel.runnerStatsState,
                viewModel.snackBarState,
                onBackClick = { viewModel.onBackClick() },
                onPrimaryTabClick = { viewModel.onRunnerStatsTabClicked(it) },
                onItemClick = { viewModel.onHorseStatsTabClicked(it) },
                onVideoReplayClick = { race, s -> viewModel.onVideoReplayClicked(race, s) },
                onSnackbarClosed = { viewModel.onSnackbarDismissed(it) }
            )
        }
        else -> {
            BrineZoScaffold(
                viewModel.favoritesState,
                loginState?.isLoggedIn ?: false,
                viewModel.dialogState, viewModel.snackBarState,
                onBack,
                onRunningTodayHeaderClick = { viewModel.onFilterClick() },
                onSortIconClick = { viewModel.onSortClick() },
                onRemoveClick = { viewModel.onAddFavoriteClick(it) },
                onEditClick = { t, s -> viewModel.onCommentClick(t, s) },
                onAlertDialogAction = { action, item -> viewModel.onAlertDialogAction(action, item) },
                onAllEntriesClick = { t, s -> viewModel.onRaceSelected(t, s) },
                onRaceClick = onSelect,
                onSnackbarDismissed = { viewModel.onSnackbarDismissed(it) },
                onSearchClick = { navigateToSearch(viewModel, navController) },
                onScrollComplete = { viewModel.onScrolledToItem() },
                onTabClick = { viewModel.onFavoriteTypeTabClicked(it) },
                onItemHeaderActionClick = { t, s -> viewModel.onFavoriteItemActive(t, s) },
            )
        }
    }

    // Always composed, whatever branch the when above picked; whether it shows depends only on
    // alertState.showInfoScreen.
    InfoScreenContent(viewModel.alertState,
        onOk = { viewModel.onInfoScreenDismiss() }
    )
}

@Composable
private fun BrineZoScaffold(
    state: BrineZoUIState = BrineZoUIState(),
    isAuthenticated: Boolean = false,
    dialogState: BrineZoDialogState = BrineZoDialogState(),
    snackBarState: SnackbarState = SnackbarState(),
    onBackAction: () -> Unit = {},
    onRunningTodayHeaderClick: () -> Unit = {},
    onSortIconClick: () -> Unit = {},
    onRemoveClick: (IFavoriteItem) -> Unit = {},
    onEditClick: (IFavoriteItem, String) -> Unit = { _, _ -> },
    onAlertDialogAction: (AlertDialogState.Companion.AlertDialogActions, IFavoriteItem) -> Unit = { _, _ -> },
    onAllEntriesClick: (List<FavoriteItemRace>, String) -> Unit = { _, _ -> },
    onRaceClick: (FavoriteItemRace) -> Unit = {},
    onSnackbarDismissed: (SnackbarResult) -> Unit = {},
    onSearchClick: () -> Unit = {},
    onScrollComplete: () -> Unit = {},
    onTabClick: (BrineZoTab) -> Unit = {},
    onItemHeaderActionClick: (IFavoriteItem, Boolean) -> Unit = { _, _ -> },
) {
    // Its snackbarHostState is shared by ShowSnackbar below and by the Scaffold's snackbar host,
    // so both work on the same queue.
    val scaffoldState = rememberScaffoldState()
    // Page index and FavoriteItemType ordinal are treated as the same thing: a tab whose type has
    // ordinal 2 opens on the third page. The pageCount lambda is read lazily, so a change in the
    // tab list changes the page count without a new pager state.
    val pagerState = rememberPagerState(
        initialPage = state.tab.type.ordinal,
        initialPageOffsetFraction = 0f,
        pageCount = { state.tabRowState.tabs.size }
    )
    val coroutineScope = rememberCoroutineScope()

    // Reports swiped pages back as tab selections; the first page shown is no selection
    LaunchedEffect(pagerState) {
        // drop(1) skips the value snapshotFlow emits at once for the starting page, so only real
        // page changes are reported. The page index is mapped back through
        // FavoriteItemType.values(), so the pager must not have more pages than the enum has
        // constants.
        snapshotFlow { pagerState.currentPage }.drop(1).collect { currentPage ->
            onTabClick(BrineZoTab(FavoriteItemType.values()[currentPage]))
        }
    }

    // Keeps the pager on the tab selected in the state
    LaunchedEffect(pagerState.currentPage, state.tab) {
        // Keyed on both the page and the tab, so a change from either side is checked. If
        // state.tab has ordinal 1 while the pager shows page 0, it jumps to page 1 without
        // animation; when they already match, it does nothing.
        if (pagerState.currentPage != state.tab.type.ordinal) {
            pagerState.scrollToPage(state.tab.type.ordinal)
        }
    }

    // The snackbar is composed only while the state marks it visible; its result is passed on
    // through onSnackbarDismissed.
    if (snackBarState.isVisible) {
        ShowSnackbar(
            scaffoldState.snackbarHostState,
            snackBarState,
            onSnackbarDismissed,
        )
    }

    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = MaterialTheme.colors.surface,
        topBar = {
            Column {
                // The search entry in the app bar follows the selected tab's searchEnabled flag,
                // so it can differ from tab to tab.
                BrineZoAppBar(
                    isSearchActive = state.tab.searchEnabled,
                    onBackAction = onBackAction,
                    onSearchClick = onSearchClick,
                )
                // With no tabs, the tab row is left out and the pager's page count is zero.
                if (state.tabRowState.tabs.isNotEmpty()) {
                    CdiTabRow(tabRowState = state.tabRowState) { indexedTab ->
                        val tab = indexedTab.tab as BrineZoTab
                        BrineZoTabItem(
                            tab = tab,
                            selected = indexedTab.selected,
                            onClick = {
                                onTabClick(tab)
                                coroutineScope.launch { pagerState.animateScrollToPage(tab.type.ordinal) }
                            },
                        )
                    }
                }
            }
        },
        snackbarHost = { SnackbarHost(hostState = it) { data -> SnackbarHostContent(snackBarState).SnackbarContent(data) } },
    ) {
        // padding(it) applies the Scaffold's inner padding, so the pager starts below the app bar
        // and tab row.
        BrineZoContent(
            Modifier.padding(it),
            state,
            isAuthenticated,
            pagerState,
            onRunningTodayHeaderClick,
            onSortIconClick,
            onRemoveClick,
            onEditClick,
            onAllEntriesClick,
            onRaceClick,
            onScrollComplete,
            onItemHeaderActionClick,
        )

        // The non-null check happens at composition. The action lambda reads dialogState.item
        // again when the button is pressed and asserts it is non-null at that moment.
        if (dialogState.isVisible && dialogState.item != null) {
            CdiAlertDialog(
                state = AlertDialogState(
                    true, dialogState.title, dialogState.text,
                    null,
                    dialogState.positiveButtonText, dialogState.negativeButtonText,
                ),
                action = { action, _ -> onAlertDialogAction(action, dialogState.item!!) },
            )
        }
    }
}

/**
 * onFilterTypeClick runs before the tab type is read, so the when sees any change that call makes
 * to favoritesState.
 */
private fun navigateToSearch(model: BrineZoViewModel, controller: NavController) {
    model.onFilterTypeClick()

    // The when is an expression with no else, so it must cover every FavoriteItemType constant;
    // adding a new constant stops this from compiling until it is mapped to a filter.
    val type = when (model.favoritesState.tab.type) {
        FavoriteItemType.RUNNER -> SearchFilter.STABLE_ALERTS_RUNNERS
        FavoriteItemType.TRAINER -> SearchFilter.STABLE_ALERTS_TRAINERS
        FavoriteItemType.JOCKEY -> SearchFilter.STABLE_ALERTS_JOCKEY
    }

    // The chosen filter goes to the search destination in a bundle under the "searchType" key.
    controller.navigate(R.id.action_brineZoScreenFragment_to_searchFragment, bundleOf("searchType" to type))
}

@Composable
fun BrineZoAppBar(
    isSearchActive: Boolean = false,
    onBackAction: () -> Unit = {},
    searchBarState: SearchBarState = rememberSearchBarState(),
    onSearchClick: () -> Unit = {},
) {
    // Both variants share the title and back arrow. Only the search variant passes the search bar
    // state, the search callback and extra padding.
    if (isSearchActive) {
        CdiAppBar(
            title = stringResource(id = R.string.my_stable_alerts),
            searchBarState = searchBarState,
            navigationIcon = Icons.Filled.ArrowBack,
            onNavigationClick = onBackAction,
            onSearchClick = onSearchClick,
            modifier = Modifier.padding(start = 3.dp, top = 10.dp, end = 3.dp)
        )
    } else {
        CdiAppBar(
            title = stringResource(id = R.string.my_stable_alerts),
            navigationIcon = Icons.Filled.ArrowBack,
            onNavigationClick = onBackAction,
        )
    }
}

@Composable
private fun BrineZoContent(
    modifier: Modifier = Modifier,
    uiState: BrineZoUIState = BrineZoUIState(),
    isAuthenticated: Boolean = false,
    pagerState: PagerState = rememberPagerState(initialPage = 0, pageCount = { 1 }),
    onRunningTodayHeaderClick: () -> Unit = {},
    onSortIconClick: () -> Unit = {},
    onRemoveClick: (IFavoriteItem) -> Unit = {},
    onEditClick: (IFavoriteItem, String) -> Unit = { _, _ -> },
    onAllEntriesClick: (List<FavoriteItemRace>, String) -> Unit = { _, _ -> },
    onRaceClick: (FavoriteItemRace) -> Unit = {},
    onScrollComplete: () -> Unit = {},
    onItemHeaderActionClick: (IFavoriteItem, Boolean) -> Unit = { _, _ -> },
) {

    // All pages draw from the same uiState, so a page shows content only when it is the current
    // page, loading has finished and the user is authenticated. Any page that is off-screen or
    // partly swiped in shows the spinner.
    HorizontalPager(state = pagerState, modifier = modifier) { page ->
        if (!uiState.loading && pagerState.currentPage == page && isAuthenticated) {
            // hasItems false gives the empty view even when loading has finished.
            if (!uiState.hasItems) {
                StableEmptyState()
            } else {
                StableItemsList(
                    uiState = uiState,
                    onItemClick = { item -> onEditClick(item, item.comment) },
                    onItemRemove = { item -> onRemoveClick(item) },
                    onSortClick = onSortIconClick,
                    onHeaderAction = onRunningTodayHeaderClick,
                    onFavoriteSelect = onRaceClick,
                    onAllEntriesClick = onAllEntriesClick,
                    onScrollComplete = onScrollComplete,
                    onItemToggle = onItemHeaderActionClick,
                )
            }
        } else {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = MaterialTheme.colors.primary)
            }
        }
    }
}

@Composable
fun StableItemsList(
    modifier: Modifier = Modifier,
    uiState: BrineZoUIState = BrineZoUIState(),
    onItemClick: (IFavoriteItem) -> Unit = {},
    onItemRemove: (IFavoriteItem) -> Unit = {},
    onSortClick: () -> Unit = {},
    onHeaderAction: () -> Unit = {},
    onFavoriteSelect: (FavoriteItemRace) -> Unit = {},
    onAllEntriesClick: (List<FavoriteItemRace>, String) -> Unit = { _, _ -> },
    onScrollComplete: () -> Unit = {},
    onItemToggle: (IFavoriteItem, Boolean) -> Unit = { _, _ -> },
) {
    val listState = rememberLazyListState()

    // Keyed on scrollToItem, so setting the same index twice in a row does not scroll again unless
    // the value changes in between. The index counts lazy list entries, header rows included. The
    // negative offset of 36 dp stops the target a little below the top edge. onScrollComplete
    // fires only once the animation has finished.
    LaunchedEffect(uiState.scrollToItem) {
        uiState.scrollToItem?.let { itemIndex ->
            listState.animateScrollToItem(itemIndex, -(36.dpToPx().toInt()))
            onScrollComplete()
        }
    }

    // With no runnerLinkRes, the prefix is an empty string. Uppercasing with Locale.ROOT keeps the
    // result the same whatever the device language, avoiding locale rules such as Turkish dotted
    // and dotless i.
    val raceBulletPrefix = uiState.runnerLinkRes?.let {
        stringResource(it).uppercase(Locale.ROOT)
    } ?: String.empty()

    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState
    ) {

        // Order of rows: the running-today header, its items, an extra plain header while
        // expanded, then the header and rows for the other favourites.
        if (uiState.activeFavoriteItems.isNotEmpty()) {
            item {

                // The two branches differ only in the arrow: a collapsed group shows the down
                // arrow, an expanded one shows the up arrow. Either way, a tap goes to
                // onHeaderAction.
                if (uiState.collapseActiveItemsGroup) {
                    StickyHeaderContent(
                        value = stringResource(R.string.saved_as_favorites),
                        onClick = onHeaderAction,
                        isRotate = false,
                    )
                } else {
                    StickyHeaderContent(
                        value = stringResource(R.string.saved_as_favorites),
                        onClick = onHeaderAction,
                        isRotate = true,
                    )
                }
            }

            // Items stay in the list even while the group is collapsed; FavoriteItemRaceContent
            // hides each one itself, so collapsing does not remove these entries.
            items(uiState.activeFavoriteItems) { item ->
                FavoriteItemRaceContent(
                    item = item,
                    uiState = uiState,
                    prefix = raceBulletPrefix,
                    onItemClick = onItemClick,
                    onItemRemove = onItemRemove,
                    onClick = onFavoriteSelect,
                    onItemToggle = onItemToggle,
                    onAllEntriesClick = onAllEntriesClick,
                )
            }

            // Added only while the group is expanded. Its onClick is null, so it has no arrow and
            // does nothing when tapped.
            if (!uiState.collapseActiveItemsGroup) {
                item {
                    StickyHeaderContent(
                        value = stringResource(R.string.other_saved_alerts),
                        onClick = null,
                        isRotate = false,
                    )
                }

            }
        }

        if (uiState.nonActiveFavoriteItems.isNotEmpty()) {
            item {
                // This header's arrow calls onSortClick instead of toggling a group.
                StickyHeaderContent(
                    value = stringResource(R.string.other_saved_alerts),
                    onClick = onSortClick,
                    isRotate = false,
                )
            }

            items(uiState.nonActiveFavoriteItems) { item ->
                ItemContent(
                    item = item,
                    prefix = raceBulletPrefix,
                    onClick = { onItemClick(it) },
                    onToggle = { it, b -> onItemToggle(it, b) },
                    onRemove = onItemRemove,
                )
            }
        }
    }
}

@Composable
private fun InfoScreenContent(state: BrineZoInfoScreenState, onOk: () -> Unit = {}) {
    // Only the title is uppercased. A missing title, subtitle or message resource gives an empty
    // string instead of skipping the call.
    val title = state.title?.let { cdiStringResource(it).uppercase(Locale.ROOT) } ?: String.empty()
    val subtitle = state.subTitle?.let { cdiStringResource(it) } ?: String.empty()
    val message = state.message?.let { cdiStringResource(it) } ?: String.empty()
    // A new MutableTransitionState is built from showInfoScreen at every recomposition, so the
    // info screen's visibility follows the state directly.
    FullScreenInfo(
        title,
        subtitle,
        message,
        {
            InfoScreenButton(
                text = stringResource(2132018204),
                onClick = onOk,
            )
        },
        getJalraNixStyle(state),
        MutableTransitionState(state.showInfoScreen),
    )
}

@Composable
fun StableEmptyState(modifier: Modifier = Modifier) {
    // Only the title is filled in; the image and content slots are empty lambdas.
    CdiInfoView(
        modifier = modifier,
        image = {},
        title = stringResource(2132018704),
        content = {},
    )
}

@Composable
private fun getJalraNixStyle(state: BrineZoInfoScreenState): FullScreenInfoStyle =
    when (state.resultStatus) {
        BrineZoResultStatus.Success -> FullScreenInfoStyle.success()
        BrineZoResultStatus.RemoveAddItemSuccess -> FullScreenInfoStyle.itemUpdated()
        else -> FullScreenInfoStyle.standard()
    }

@Composable
private fun BrineZoTabItem(tab: BrineZoTab, selected: Boolean, onClick: () -> Unit) {
    TextTab(
        selected = selected,
        onClick = onClick,
        // The dot marks a tab with races new since its list was last viewed.
        trailingContent = if (tab.showRedDot) {
            {
                val description = stringResource(R.string.favorites_content_description_new_content_indicator)
                // A 10 dp circle in the theme's error colour. The semantics description lets
                // screen readers announce the dot, which carries no text of its own.
                Box(Modifier.size(10.dp).background(MaterialTheme.colors.cdiError, CircleShape).semantics { contentDescription = description })
            }
        } else null,
        text = pluralStringResource(tab.type.displayName, 2)
    )
}

/** A list section header; with [onClick] it carries the arrow that toggles or sorts its section. */
@Composable
private fun StickyHeaderContent(value: String, onClick: (() -> Unit)?, isRotate: Boolean) {
    // The header text is always uppercased. The icon has a null content description, so only the
    // header text is announced.
    ListHeader(
        headerText = value.uppercase(Locale.ROOT),
        content = onClick?.let {
            { Icon(if (isRotate) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, contentDescription = null) }
        },
        action = onClick
    )
}

/** A favourite running today: its card, hidden while the running-today group is collapsed. */
@Composable
private fun FavoriteItemRaceContent(
    item: FavoriteItemWithRaces,
    uiState: BrineZoUIState,
    prefix: String,
    onItemClick: (IFavoriteItem) -> Unit,
    onItemRemove: (IFavoriteItem) -> Unit,
    onClick: (FavoriteItemRace) -> Unit,
    onItemToggle: (IFavoriteItem, Boolean) -> Unit,
    onAllEntriesClick: (List<FavoriteItemRace>, String) -> Unit,
) {
    // Expanding animates, but ExitTransition.None makes collapsing hide the card at once.
    AnimatedVisibility(visible = !uiState.collapseActiveItemsGroup, enter = expandVertically(), exit = ExitTransition.None) {
        ActiveStableItemRow(
            item, prefix,
            onRowClick = { onItemClick(item.favoriteItem) },
            onButtonClick = { onItemRemove(item.favoriteItem) },
            onRaceSelect = onClick,
            onAction = { onItemToggle(item.favoriteItem, true) },
            onGroupAction = onAllEntriesClick
        )
    }
    // The spacer follows the same flag as the card, so a collapsed group leaves no empty gaps.
    if (!uiState.collapseActiveItemsGroup) {
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/** A favourite not running today: its row, then a divider. */
@Composable
private fun ItemContent(
    item: IFavoriteItem,
    prefix: String,
    onClick: (IFavoriteItem) -> Unit,
    onToggle: (IFavoriteItem, Boolean) -> Unit,
    onRemove: (IFavoriteItem) -> Unit,
) {
    // Tapping the row opens the edit flow, the second action removes the item, and the description
    // action reports a toggle with false.
    StableItemRow(
        item, prefix,
        onFirstAction = { onClick(item) },
        onSecondAction = { onRemove(item) },
        descriptionAction = { onToggle(item, false) }
    )
    // The divider follows every row, including the last one.
    Divider()
}
