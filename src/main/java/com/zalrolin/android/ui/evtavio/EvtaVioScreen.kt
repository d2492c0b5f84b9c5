/*
 * Builds a wager-history screen that shows exactly one of three views: a transaction-details
 * sheet, a tooltip sheet, or the main tabbed list. The public composable reads every state object
 * and handler from the view model and passes them to a private overload that takes only plain
 * values and callbacks. That overload keeps one scaffold state, shows a snackbar when the snackbar
 * state asks for one, and sends the system back button to whichever overlay is open. The main
 * content stacks the app bar, the tab row, an optional SSN collection banner and a pull-to-refresh
 * box that picks error, empty or list content.
 */
package com.zalrolin.android.ui.evtavio

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.evtavio.EvtaVioListState
import app.evtavio.EvtaVioToolTip
import app.melvotec.state.MelvoTecActionState
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.account.accountHistory.CancelWagerActionState
import com.zalrolin.android.ui.account.accounthistory.TransactionDetailsScreen
import com.zalrolin.android.ui.common.FullSheetContent
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.SSNCollectionView
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.common.rememberCdiTabRowState
import com.zalrolin.android.ui.common.state.TransactionDetailsState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.common.state.SsnCollectionViewState
import com.zalrolin.android.utilities.empty

/**
 * Connects the view model to the stateless overload below, so that overload never touches the view
 * model directly.
 */
@Composable
fun EvtaVioScreen(
    viewModel: EvtaVioViewModel,
    locationProvider: LocationProvider,
    onDrawerIconClick: () -> Unit,
    onPageChange: (page: Int) -> Unit = {},
) {
    // These state objects are read once per composition and passed down, so the whole tree
    // recomposes from one snapshot of view model state.
    val tabState = viewModel.tabsState
    val betListState = viewModel.listState
    val cancelWagerState = viewModel.cancelWagerState
    val melvoTecState = viewModel.shareState
    val snackbarState = viewModel.snackBarState
    val errorsState = viewModel.errorsState
    val sheetState = viewModel.betDetailsSheetState
    val betDetailsState = viewModel.screenState
    val closeWagersDetailsView = viewModel::resetCancelState
    // Both this and onCancelWagerViewClosedSnack point at dismissCancelWager. This one is used by
    // the back handler, and the other is handed to the details sheet.
    val onCancelWagerViewClosed = viewModel::dismissCancelWager
    val onActionClicked = viewModel::onActionClick
    val onRefreshBetsList = viewModel::onRefresh
    // The stateless overload passes only the transaction, so this lambda captures locationProvider
    // and adds it when it calls the view model.
    val onBetSelected = { wager: AccountTransaction ->
        viewModel.onBetDetailsClick(wager, locationProvider)
    }
    val onTabSelected = viewModel::onTabSelected
    val onHelpToolTipClick = viewModel::onToolTipClick
    val onSnackbarDismissed = viewModel::onSnackbarDismissed
    val onCancelWagerViewClosedSnack = viewModel::dismissCancelWager
    val onPlaceCancelWager: () -> Unit = viewModel::onCancelWager
    val submitSsnClicked: (String) -> Unit = viewModel::onSubmitSSNClick
    val onSsnBannerToggled: () -> Unit = viewModel::toggleSsnBanner
    val onSheetClosed: () -> Unit = viewModel::resetShareState
    val onToolTipClosed: () -> Unit = viewModel::onToolTipDismissed

    // The named arguments only match the private overload's parameter list, so this call goes
    // there and does not recurse into this function.
    EvtaVioScreen(
        tabRowState = tabState,
        betListState = betListState,
        cancelWagerState = cancelWagerState,
        melvoTecState = melvoTecState,
        errors = errorsState,
        detailsSheetState = sheetState,
        snackbarState = snackbarState,
        betDetailsState = betDetailsState,
        onActionClicked = onActionClicked,
        onBetSelected = onBetSelected,
        closeWagersDetailsView = closeWagersDetailsView,
        onCancelWagerViewClosed = onCancelWagerViewClosed,
        onDrawerIconClick = onDrawerIconClick,
        onRefreshBetsList = onRefreshBetsList,
        onTabSelected = onTabSelected,
        onPageChange = onPageChange,
        onHelpToolTipClick = onHelpToolTipClick,
        onSnackbarDismissed = onSnackbarDismissed,
        onCancelWagerViewClosedSnack = onCancelWagerViewClosedSnack,
        onPlaceCancelWager = onPlaceCancelWager,
        submitSsnClicked = submitSsnClicked,
        onSsnBannerToggled = onSsnBannerToggled,
        onSheetClosed = onSheetClosed,
        onToolTipClosed = onToolTipClosed,
    )
}

/**
 * Every parameter has a default, so this overload can be composed with empty states and no-op
 * callbacks.
 */
@Composable
private fun EvtaVioScreen(
    tabRowState: TabRowState = rememberCdiTabRowState(EvtaVioTabs.values().toList()),
    betListState: EvtaVioListState = EvtaVioListState(),
    cancelWagerState: CancelWagerActionState = CancelWagerActionState(),
    melvoTecState: MelvoTecActionState = MelvoTecActionState(),
    errors : EvtaVioErrors? = null,
    detailsSheetState: TransactionDetailsState = TransactionDetailsState(),
    snackbarState: SnackbarState = SnackbarState(),
    betDetailsState: SsnCollectionViewState = SsnCollectionViewState(),
    onActionClicked : (WagerActions) -> Unit = {},
    onBetSelected: (AccountTransaction) -> Unit = {},
    closeWagersDetailsView: () -> Unit = {},
    onCancelWagerViewClosed: () -> Unit = {},
    onDrawerIconClick: () -> Unit = {},
    onRefreshBetsList: () -> Unit = {},
    onTabSelected: (EvtaVioTabs) -> Unit = {},
    onPageChange: (page: Int) -> Unit = {},
    onHelpToolTipClick: () -> Unit = {},
    onSnackbarDismissed: (SnackbarResult) -> Unit = {},
    onCancelWagerViewClosedSnack: () -> Unit = {},
    onPlaceCancelWager: () -> Unit = {},
    submitSsnClicked: (String) -> Unit = {},
    onSsnBannerToggled: () -> Unit = {},
    onSheetClosed: () -> Unit = {},
    onToolTipClosed: () -> Unit = {},
) {
    // The scaffold state is remembered here rather than inside EvtaVioMainContent. That way the
    // same snackbar host state survives while the main content leaves composition for the sheet or
    // tooltip and comes back.
    val scaffoldState = rememberScaffoldState()
    // ShowSnackbar uses the shared host state, but the SnackbarHost that draws it is composed only
    // inside EvtaVioMainContent.
    if (snackbarState.isVisible) {
        ShowSnackbar(
            scaffoldState.snackbarHostState,
            snackbarState,
            onSnackbarClosed = onSnackbarDismissed
        )
    }

    // True whenever any of the three overlays is open; the BackHandler is enabled only then, so
    // with no overlay open the back press goes to the outer dispatcher.
    val isSheetCollapsed = detailsSheetState.show ||
            cancelWagerState.showCancelWagerView ||
            betListState.toolTipState.show

    // Back closes the cancel view first, then the tooltip, then the details sheet.
    BackHandler(isSheetCollapsed) {
        // Example: with the details sheet and the cancel view both open, the first back press runs
        // onCancelWagerViewClosed and leaves the sheet showing. Because the handler is enabled
        // only when a flag is set, the else branch runs only when the details sheet alone is
        // shown.
        when {
            cancelWagerState.showCancelWagerView -> onCancelWagerViewClosed()
            betListState.toolTipState.show -> onToolTipClosed()
            else -> closeWagersDetailsView()
        }
    }
    // The details sheet wins over the tooltip. If both flags are true, the tooltip is not composed
    // until the sheet closes.
    if (detailsSheetState.show) {
        EvtaVioDetailsScreen(
            detailsSheetState = detailsSheetState,
            cancelWagerState = cancelWagerState,
            melvoTecState = melvoTecState,
            onActionClicked = onActionClicked,
            onCancelWagerViewClosed = onCancelWagerViewClosedSnack,
            onPlaceCancelWager = onPlaceCancelWager,
            onSheetClosed = onSheetClosed,
            onDismiss = closeWagersDetailsView,
        )
    } else {
        if (betListState.toolTipState.show) {
            EvtaVioToolTipScreen(
                toolTipState = betListState.toolTipState,
                onToolTipClosed = onToolTipClosed,
                )
        } else {
            // Main content is composed only when neither overlay is shown. Its remembered
            // pull-refresh and scroll states are reset each time it comes back, but the scaffold
            // state passed in is not.
            EvtaVioMainContent(
                scaffoldState = scaffoldState,
                snackbarState = snackbarState,
                tabRowState = tabRowState,
                betListState = betListState,
                errors = errors,
                betDetailsState = betDetailsState,
                onActionClicked = onActionClicked,
                onBetSelected = onBetSelected,
                onDrawerIconClick = onDrawerIconClick,
                onRefreshBetsList = onRefreshBetsList,
                onTabSelected = onTabSelected,
                onHelpToolTipClick = onHelpToolTipClick,
                onPageChange = onPageChange,
                submitSsnClicked = submitSsnClicked,
                onSsnBannerToggled = onSsnBannerToggled,
            )
        }
    }

}

/**
 * The opt-in is required by the Material pull-refresh API used below.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun EvtaVioMainContent(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    //Scaffold level elements
    snackbarState: SnackbarState = SnackbarState(),

    //Screen State Elements
    tabRowState: TabRowState = rememberCdiTabRowState(EvtaVioTabs.values().toList()),
    betListState: EvtaVioListState = EvtaVioListState(),
    errors : EvtaVioErrors? = null,

    betDetailsState: SsnCollectionViewState = SsnCollectionViewState(),

    //Actions
    onActionClicked: (WagerActions) -> Unit = {},
    onBetSelected: (AccountTransaction) -> Unit = {},
    onDrawerIconClick: () -> Unit = {},
    onRefreshBetsList: () -> Unit = {},
    onTabSelected: (EvtaVioTabs) -> Unit = {},
    onHelpToolTipClick: () -> Unit = {},
    onPageChange: (page: Int) -> Unit = {},

    submitSsnClicked: (String) -> Unit = {},
    onSsnBannerToggled: () -> Unit = {},
) {
    // The scaffold's inner padding is applied to the column so the tab row and list start below
    // the top bar.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            EvtaVioAppBar(onDrawerIconClick, onHelpToolTipClick, onPageChange)
        },
        snackbarHost = {
            SnackbarHost(it) { data ->
                Snackbar(snackbarData = data)
            }
        },
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(it)
        ) {
            EvtaVioTabRow(
                state = tabRowState,
                onTabSelected = onTabSelected,
            )

            // When visible, the banner sits between the tab row and the bet content. Its
            // value-change callback goes to submitSsnClicked and its submit callback goes to
            // onSsnBannerToggled.
            if (betDetailsState.isVisible) {
                SSNCollectionView(
                    state = betDetailsState,
                    onValueChange = submitSsnClicked,
                    onSubmit = onSsnBannerToggled,
                )
            }

            // The indicator's refreshing state follows betListState.loading. A pull calls
            // onRefreshBetsList, which is expected to set loading while the request runs.
            val pullRefreshState = rememberPullRefreshState(betListState.loading, onRefreshBetsList)
            Box(Modifier.pullRefresh(pullRefreshState)) {
                // Errors show only when not loading. Example: with errors present and loading
                // true, control goes to the else branch, where the empty check fails because
                // loading is true, so EvtaVioList is shown during the refresh.
                if(errors != null && !betListState.loading){
                    EvtaVioErrorContent(
                        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                        evtaVioErrors = errors,
                        onActionClicked = onActionClicked)
                }else {
                    // verticalScroll makes this non-list content scrollable, so a drag on it
                    // produces the nested scroll events that pullRefresh reacts to. The boolean
                    // tells NoBetsContent whether the ACTIVE tab is selected.
                    if (!betListState.hasAnyBets() && !betListState.loading) {
                        NoBetsContent(
                            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                            tabRowState.selectedTab == EvtaVioTabs.ACTIVE,
                            onActionClicked = onActionClicked
                        )
                    } else {
                        EvtaVioList(betListState = betListState, onBetSelected = onBetSelected)
                    }
                }
                // The indicator is declared last in the Box, so it draws over whichever content
                // branch was chosen, centred at the top.
                PullRefreshIndicator(
                    refreshing = betListState.loading,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }
        }
    }
}

/**
 * Wraps the transaction details in a full sheet whose title comes from the sheet state. The
 * sheet's close action calls onDismiss, which is wired to closeWagersDetailsView.
 */
@Composable
private fun EvtaVioDetailsScreen(
    detailsSheetState: TransactionDetailsState,
    cancelWagerState: CancelWagerActionState,
    melvoTecState: MelvoTecActionState,
    onActionClicked: (WagerActions) -> Unit = {},
    onCancelWagerViewClosed: () -> Unit = {},
    onPlaceCancelWager: () -> Unit = {},
    onSheetClosed: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // The sheet is marked not visible while the cancel-wager view is showing, and the cancel view
    // is handled by TransactionDetailsScreen.
    FullSheetContent(
        title = when {
            // Falls back to an empty title when no resource id is set. The !! comes after an
            // explicit null check because a property of another class does not smart-cast.
            detailsSheetState.titleResId != null -> stringResource(detailsSheetState.titleResId!!)
            else -> String.empty()
        },
        visible = !cancelWagerState.showCancelWagerView,
        onAction = onDismiss
    ) {
        // Arguments are positional, so their order must match TransactionDetailsScreen's parameter
        // order.
        TransactionDetailsScreen(
            detailsSheetState,
            cancelWagerState,
            melvoTecState,
            onActionClicked,
            onCancelWagerViewClosed,
            onPlaceCancelWager,
            onSheetClosed
        )
    }
}

/**
 * Shows the tooltip as a full sheet with only a title, taken from messageResId, and an empty body.
 */
@Composable
private fun EvtaVioToolTipScreen(
    toolTipState: EvtaVioToolTip,
    onToolTipClosed: () -> Unit = {}
) {
    // The sheet's action closes the tooltip through onToolTipClosed. This is the same path the
    // back handler uses when no cancel view is open.
    FullSheetContent(
        title = stringResource(toolTipState.messageResId),
        onAction = onToolTipClosed,
    ) {}
}
