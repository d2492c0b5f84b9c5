/*
 * Shows the account history screen and wires it to AccountHistoryViewModel. The public composable
 * reads state from the view model, maps each user event to a view model method, and wraps the
 * screen in a modal bottom sheet for bet-again wager errors. A private stateless overload then
 * picks between the transaction details view and the main content. The main content draws the app
 * bar, an alert dialog, an SSN collection view and a pull-to-refresh area. That area shows a
 * placeholder, waiting-room info, a no-activity message or the paged transaction list. Loading
 * starts when the screen first enters composition; if the account history toggle is off, or a
 * required login does not return result code -1, the user is sent to races instead.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.melvotec.state.MelvoTecActionState
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.account.accountHistory.CancelWagerActionState
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.CdiAlertDialog
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.SSNCollectionView
import com.zalrolin.android.ui.common.state.TransactionDetailsState
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.common.state.SsnCollectionViewState
import com.zalrolin.android.ui.evtavio.WagerActions
import com.zalrolin.android.utilities.formatDate
import com.zalrolin.android.utilities.isSameDay
import com.zalrolin.android.utilities.navigateToRaces
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import uistate.AccountHistoryUiState
import wager.WagerErrorContent

/**
 * This is the stateful entry point: all screen state comes from viewModel, and the overload below
 * only receives plain values and callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccountHistoryScreen(
    viewModel: AccountHistoryViewModel,
    inAppReviewProvider: InAppReviewProvider,
    locationProvider: LocationProvider,
    navController: NavController,
    onWagerErrorDismiss: (WagerErrors) -> Unit = {},
) {
    val context = LocalContext.current
    // The launcher is registered during composition, so it survives recomposition. Only result
    // code -1 counts as a successful login: onLoginSuccess runs before the history is reloaded.
    // Any other result navigates to races rather than leaving the user on a screen that needs a
    // session.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == -1) {
            viewModel.onLoginSuccess()
            viewModel.loadAccountHistory(inAppReviewProvider)
        } else {
            navController.navigateToRaces()
        }
    }
    // Keyed on Unit, this runs when the screen enters composition, not on every recomposition.
    // With the toggle disabled, no load is attempted at all.
    LaunchedEffect(Unit) {
        if (!FeatureToggles.ACCOUNT_HISTORY.enabled) {
            navController.navigateToRaces()
        } else {
            viewModel.loadAccountHistory(inAppReviewProvider)
        }
    }
    // Send the user through login first when the history needs an authenticated session
    if (viewModel.filterState.loginRequired) {
        // This effect sits inside the if, so it starts each time loginRequired turns true and the
        // branch enters composition. A later true after a false launches login again, while
        // recompositions during one true stretch do not.
        LaunchedEffect(Unit) {
            launcher.launch(LoginActivity.newIntent(context))
        }
    }
    // confirmValueChange always returns true, so no sheet change is vetoed. Its only job is to
    // tell the view model whenever the sheet is moving to Hidden.
    val wagerErrorSheetSate = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { newValue ->
            if (newValue == ModalBottomSheetValue.Hidden) {
                viewModel.onFailedWagerBottomSheetClosed()
            }
            true
        },
    )
    val coroutineScope = rememberCoroutineScope()
    // Sheet hide() is a suspend function. It is launched in the composition-bound scope so a plain
    // click lambda can call it.
    val hideBottomSheet: () -> Unit = {
        coroutineScope.launch { wagerErrorSheetSate.hide() }
    }
    // Keyed on the error itself, so each new error value restarts the effect and opens the sheet,
    // and clearing it to null closes the sheet. This keeps sheet visibility driven by view model
    // state.
    LaunchedEffect(viewModel.betAgainErrorState.error) {
        if (viewModel.betAgainErrorState.error != null) {
            wagerErrorSheetSate.show()
        } else {
            wagerErrorSheetSate.hide()
        }
    }
    ModalBottomSheetLayout(
        sheetContent = {
            val wagerError = viewModel.betAgainErrorState.error
            if (wagerError != null) {
                // This renders only while an error exists. The first callback reports the error to
                // the caller, clears it in the view model and hides the sheet; the second only
                // clears it in the view model.
                WagerErrorContent(
                    wagerError,
                    { error ->
                        onWagerErrorDismiss(error)
                        viewModel.onFailedWagerBottomSheetClosed()
                        hideBottomSheet()
                    },
                    viewModel::onFailedWagerBottomSheetClosed,
                )
            }
        },
        sheetState = wagerErrorSheetSate,
    ) {
        // Calls the private stateless overload. Arguments are passed by name, so its parameter
        // order does not matter here.
        AccountHistoryScreen(
            uiState = viewModel.filterState,
            isWaitingRoom = viewModel.isWaitingRoom,
            cancelWagerActionState = viewModel.cancelWagerState,
            melvoTecActionState = viewModel.melvoTecActionState,
            actionStateHolder = viewModel.detailsScreenState,
            ssnCollectionViewState = viewModel.detailsState,
            snackbarState = viewModel.snackBarState,
            alertDialogState = viewModel.alertDialogState,
            onBackClick = { navController.navigateUp() },
            onToolbarMenuClick = viewModel::onCalendarIconClick,
            onTransactionClick = viewModel::onDetailsClick,
            onCloseActionView = viewModel::onDetailsClosed,
            onWagerAction = { action -> viewModel.handleWagerAction(action, locationProvider) },
            onRefresh = viewModel::onPullRefresh,
            onCloseCancelWager = viewModel::onCancelWagerViewClosed,
            onActionViewPrimaryClick = viewModel::onCancelWager,
            onSnackbarResult = viewModel::onSnackbarDismissed,
            onAlertDialogAction = viewModel::onAlertDialogAction,
            onToolbarActionClick = viewModel::onTooltipClicked,
            onSsnSubmit = viewModel::onSubmitSSNClick,
            onSsnDismiss = viewModel::onSSNBannerToggle,
            onActionViewSecondaryClick = viewModel::onShareSheetClosed,
        )
    }
}

/**
 * Every parameter has a default, so this overload composes with no arguments and holds no view
 * model reference.
 */
@Composable
private fun AccountHistoryScreen(
    uiState: AccountHistoryUiState = AccountHistoryUiState(),
    alertDialogState: AlertDialogState = AlertDialogState(),
    isWaitingRoom: Boolean = false,
    cancelWagerActionState: CancelWagerActionState = CancelWagerActionState(),
    melvoTecActionState: MelvoTecActionState = MelvoTecActionState(),
    ssnCollectionViewState: SsnCollectionViewState = SsnCollectionViewState(),
    actionStateHolder: TransactionDetailsState = TransactionDetailsState(),
    snackbarState: SnackbarState = SnackbarState(),
    onBackClick: () -> Unit = {},
    onToolbarActionClick: () -> Unit = {},
    onToolbarMenuClick: () -> Unit = {},
    onTransactionClick: (AccountTransaction, Int, Int) -> Unit = { _, _, _ -> },
    onCloseActionView: () -> Unit = {},
    onCloseCancelWager: () -> Unit = {},
    onActionViewPrimaryClick: () -> Unit = {},
    onWagerAction: (WagerActions) -> Unit = {},
    onRefresh: () -> Unit = {},
    onSnackbarResult: (SnackbarResult) -> Unit = {},
    onAlertDialogAction: (AlertDialogActions, String) -> Unit = { _, _ -> },
    onSsnSubmit: (String) -> Unit = {},
    onSsnDismiss: () -> Unit = {},
    onActionViewSecondaryClick: () -> Unit = {},
) {
    // One scaffold state is created here and handed to both branches, so snackbars shown through
    // its host appear in whichever view is on screen.
    val scaffoldState = rememberScaffoldState()
    if (snackbarState.isVisible) {
        ShowSnackbar(scaffoldState.snackbarHostState, snackbarState, onSnackbarResult)
    }
    // Back closes the cancel wager view first, then the action view
    BackHandler(enabled = actionStateHolder.show || cancelWagerActionState.showCancelWagerView) {
        // When both views are open, the cancel wager view is checked first, so one back press
        // closes only that view.
        if (cancelWagerActionState.showCancelWagerView) {
            onCloseCancelWager()
        } else {
            onCloseActionView()
        }
    }
    // The details view replaces the main content rather than overlaying it. While details show,
    // the list, app bar and pull refresh leave composition.
    if (actionStateHolder.show) {
        TransactionDetailsScreen(
            actionStateHolder,
            scaffoldState,
            snackbarState,
            cancelWagerActionState,
            melvoTecActionState,
            onWagerAction,
            onCloseActionView,
            onCloseCancelWager,
            onActionViewPrimaryClick,
            onActionViewSecondaryClick,
        )
    } else {
        AccountHistoryMainContent(
            scaffoldState,
            uiState,
            alertDialogState,
            isWaitingRoom,
            ssnCollectionViewState,
            snackbarState,
            onBackClick,
            onToolbarActionClick,
            onToolbarMenuClick,
            onRefresh,
            onTransactionClick,
            onAlertDialogAction,
            onSsnSubmit,
            onSsnDismiss,
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun AccountHistoryMainContent(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    uiState: AccountHistoryUiState = AccountHistoryUiState(),
    alertDialogState: AlertDialogState = AlertDialogState(),
    isWaitingRoom: Boolean = false,
    ssnCollectionViewState: SsnCollectionViewState = SsnCollectionViewState(),
    snackbarState: SnackbarState = SnackbarState(),
    onBackClick: () -> Unit = {},
    onToolbarActionClick: () -> Unit = {},
    onToolbarMenuClick: () -> Unit = {},
    onRefresh: () -> Unit = {},
    onTransactionClick: (AccountTransaction, Int, Int) -> Unit = { _, _, _ -> },
    onAlertDialogAction: (AlertDialogActions, String) -> Unit = { _, _ -> },
    onSsnSubmit: (String) -> Unit = {},
    onSsnDismiss: () -> Unit = {},
) {
    // The top bar receives !isWaitingRoom as the menu enabled flag, so the menu is disabled while
    // the waiting room is shown.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            AccountHistoryTopAppBar(
                onBackClick,
                onToolbarActionClick,
                onToolbarMenuClick,
                uiState.showToolbarAction,
                !isWaitingRoom,
            )
        },
        snackbarHost = {
            SnackbarHost(it) { snackbarData ->
                SnackbarHostLambda(snackbarState)(snackbarData)
            }
        },
    ) { paddingValues ->
        if (alertDialogState.isVisible) {
            // The dialog is composed inside the scaffold content only while its state says
            // visible; its actions go back with the string the dialog supplies.
            CdiAlertDialog(state = alertDialogState, action = onAlertDialogAction)
        }
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            val lazyPagingItems = uiState.pagedTransactions.collectAsLazyPagingItems()
            // Refreshing is true while any checked paging load state is Loading, or while the view
            // model reports isLoading. A view model reload over an already loaded list therefore
            // still shows the indicator.
            val isRefreshing = hasLoadState(lazyPagingItems.loadState, LoadState.Loading) || uiState.isLoading
            if (ssnCollectionViewState.hasFrozenWager) {
                SSNCollectionView(
                    state = ssnCollectionViewState,
                    onValueChange = onSsnSubmit,
                    onSubmit = onSsnDismiss,
                )
            }
            // isRefreshing is passed on every composition, so the indicator follows paging and
            // view model loading rather than the pull gesture alone.
            val pullRefreshState = rememberPullRefreshState(isRefreshing, onRefresh)
            // With pullRefreshEnabled false, the modifier ignores pulls and the indicator below is
            // not drawn either.
            Box(modifier = Modifier.pullRefresh(pullRefreshState, uiState.pullRefreshEnabled)) {
                val hasTransactions = lazyPagingItems.itemCount > 0
                // The branch order decides what shows. Refreshing with 0 items shows the empty
                // scroll box, even in the waiting room. Refreshing with 12 items falls through to
                // the waiting room check and then the list. The waiting room wins over both the
                // no-activity message and the list.
                if (isRefreshing && !hasTransactions) {
                    // Scrollable placeholder so pull to refresh keeps working while nothing is loaded
                    Box(Modifier.fillMaxSize().verticalScroll(rememberScrollState()))
                } else if (isWaitingRoom) {
                    WaitingRoomInfo()
                } else if (!hasTransactions) {
                    // The end date goes first and the minimum date second, matching the toDate,
                    // fromDate order of NoAccountActivityInfo.
                    NoAccountActivityInfo(uiState.selectedEndDate, uiState.minimumSpecifiedDate)
                } else {
                    // The stored list position and offset are handed to the list together with the
                    // paged items and the click callback.
                    AccountTransactionList(
                        lazyPagingItems,
                        onTransactionClick,
                        uiState.listPosition,
                        uiState.listOffset,
                    )
                }
                if (uiState.pullRefreshEnabled) {
                    PullRefreshIndicator(isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }
}

@Composable
private fun AccountHistoryTopAppBar(
    onBackClick: () -> Unit = {},
    onToolbarActionClick: () -> Unit = {},
    onToolbarMenuClick: () -> Unit = {},
    showToolbarAction: Boolean = false,
    toolbarMenuEnabled: Boolean = false,
) {
    // The info action appears only when showToolbarAction is set. The menu button is always laid
    // out, but clicks are disabled when toolbarMenuEnabled is false.
    CdiAppBar(
        title = stringResource(2132018068),
        navigationIcon = Icons.Filled.ArrowBack,
        onNavigationClick = onBackClick,
        actions = {
            Row {
                if (showToolbarAction) {
                    IconButton(onClick = onToolbarActionClick) {
                        Icon(Icons.Filled.Info, contentDescription = null)
                    }
                }
                // The tint alpha follows toolbarMenuEnabled: high when enabled, the disabled alpha
                // otherwise. This way the icon looks inactive whenever its clicks are off.
                IconButton(onClick = onToolbarMenuClick, enabled = toolbarMenuEnabled) {
                    Icon(
                        Icons.Filled.MoreVert,
                        contentDescription = null,
                        tint = LocalContentColor.current.copy(
                            alpha = if (toolbarMenuEnabled) ContentAlpha.high else ContentAlpha.disabled,
                        ),
                    )
                }
            }
        },
    )
}

@Composable
private fun AccountHistoryInfoView(
    modifier: Modifier = Modifier,
    infoText: String,
    content: @Composable () -> Unit,
) {
    // fillMaxSize is chained after the caller's modifier, so the vertical scroll from
    // WaitingRoomInfo is applied before the size.
    CdiInfoView(
        modifier = modifier.fillMaxSize(),
        image = { Icon(Icons.Filled.Info, contentDescription = null) },
        title = infoText,
        content = { content() },
    )
}

@Composable
private fun NoAccountActivityInfo(toDate: Date, fromDate: Date) {
    // The title is upper-cased with Locale.ROOT, so the casing does not depend on the device
    // locale; the dates below use the default locale.
    AccountHistoryInfoView(
        infoText = stringResource(2132017202).uppercase(Locale.ROOT),
    ) {
        // A single day is shown on its own, otherwise the range from fromDate to toDate
        val text = if (isSameDay(toDate, fromDate)) {
            // When both dates fall on the same day, the one-argument resource gets toDate alone.
            // Otherwise the two-argument resource gets fromDate then toDate. All dates use the
            // same month, day, year pattern.
            stringResource(2132017201, formatDate(toDate, "MMMM, dd, yyyy", Locale.getDefault()))
        } else {
            stringResource(
                2132017200,
                formatDate(fromDate, "MMMM, dd, yyyy", Locale.getDefault()),
                formatDate(toDate, "MMMM, dd, yyyy", Locale.getDefault()),
            )
        }
        Text(text = text, textAlign = TextAlign.Center)
    }
}

@Composable
private fun WaitingRoomInfo() {
    // The vertical scroll keeps this view scrollable, so pull to refresh still receives drags
    // while the waiting room is shown.
    AccountHistoryInfoView(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        infoText = stringResource(2132019022).uppercase(Locale.ROOT),
    ) {
        CircularProgressIndicator()
    }
}

/** True when any of the combined paging load states equals [loadState]. */
private fun hasLoadState(loadStates: CombinedLoadStates, loadState: LoadState): Boolean {
    // Five fields are compared, and any single match gives true. An append while scrolling further
    // down therefore also makes isRefreshing true in the main content.
    return loadStates.source.refresh == loadState || loadStates.source.append == loadState ||
        loadStates.refresh == loadState || loadStates.prepend == loadState || loadStates.append == loadState
}
