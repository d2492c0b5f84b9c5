/*
 * Shows the offers hub. One composable reads several view-model flows and picks what to show: the
 * offer details screen first, then the claimed-offer summary sheet, and otherwise a tabbed,
 * searchable offers list. Boolean or nullable flow values act as requests. Each one starts a
 * LaunchedEffect that navigates, opens login or opens funding, and the activity results go back to
 * the view model. Back presses, tab switches, search events and offer buttons are passed to
 * view-model methods, and offer buttons become an OfferActions value plus an optional offer.
 */
package com.zalrolin.android.ui.offers

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.zalrolin.android.R
import app.offers.Offer
import com.zalrolin.android.features.funding.FundingActivity
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.FullSheetContent
import com.zalrolin.android.ui.common.TextTab
import com.zalrolin.android.ui.common.search.SearchBarState
import com.zalrolin.android.ui.common.search.rememberSearchBarState
import com.zalrolin.android.ui.offers.state.OfferListTypeTabs
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.navigateToRaces
import offerstate.OfferDetailsViewState
import offerstate.OfferSummaryViewState
import offerstate.OffersViewState
import app.ui.components.CdiSurface

@Composable
fun OffersListScreen(
    viewModel: OffersListViewModel,
    navController: NavController,
    onBackPressed: () -> Unit = ::noOpBackAction,
) {
    val context = LocalContext.current
    // Each lifecycle-aware collection recomposes the screen when its flow emits, and the values
    // read here pick the branch below.
    val offersState = viewModel.offersStateFlow.collectAsStateWithLifecycle().value
    val offerDetailsState = viewModel.detailsStateFlow.collectAsStateWithLifecycle().value
    val claimedOfferState = viewModel.summaryStateFlow.collectAsStateWithLifecycle().value
    // These list states are remembered here, not in the scaffold, because the scaffold leaves
    // composition while details or the summary are shown; hoisting them keeps each tab's scroll
    // position when the list returns.
    val activeListState = rememberLazyListState()
    val endedListState = rememberLazyListState()

    val navigateRequest = viewModel.navigateRequestFlow.collectAsStateWithLifecycle().value

    if (navigateRequest) {
        // Keyed on Unit, the effect runs once while the flag stays true; it can fire again only
        // after the flag turns false and the effect leaves composition.
        LaunchedEffect(Unit) {
            navController.navigateToRaces()
        }
    }

    // Both launchers are remembered across recompositions; their results go to the private
    // handlers at the end of the file.
    val fundingLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { activityResult ->
            onFundingResult(viewModel, navController, activityResult)
        }
    )

    val loginLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { activityResult ->
            onLoginResult(viewModel, activityResult)
        }
    )

    val launchLogin = viewModel.launchLogin.collectAsStateWithLifecycle().value
    if (launchLogin) {
        LaunchedEffect(Unit) {
            // Registration is requested only when a selected offer exists and requires it; with no
            // selected offer this is false.
            val isLoginRequired = offerDetailsState.selectedOffer?.requiresRegistration == true
            // With no selected offer, the offer code falls back to the empty-string helper.
            val subText = offerDetailsState.selectedOffer?.offerCode ?: String.empty()
            loginLauncher.launch(LoginActivity.newIntent(context, launchRegistration = isLoginRequired, offerCode = subText))
        }
    }

    val depositOffer = viewModel.depositOfferFlow.collectAsStateWithLifecycle().value
    // A non-null deposit offer is a pending funding request. onFundingResult clears it, which
    // removes this effect so a later offer can launch again. A different offer arriving without a
    // null in between would not restart the effect.
    depositOffer?.let { offer ->
        LaunchedEffect(Unit) {
            // The formatted minimum amount and the redirection message are both passed only when
            // minAmount is non-null; otherwise both arguments are null.
            fundingLauncher.launch(
                FundingActivity.newIntent(
                    context,
                    offer.minAmount?.formatCurrency(),
                    if (offer.minAmount != null) context.getString(R.string.offer_claim_redirection_needed) else null,
                    offer.fundingIds
                )
            )
        }
    }

    // Handle back button
    BackHandler(
        enabled = offerDetailsState.isVisible || claimedOfferState.isVisible || viewModel.state.isVisible,
    ) {
        // The handler is enabled only while details, the summary or the search bar is visible;
        // otherwise the back press goes to whatever handles back outside this handler.
        handleBackPress(
            offerDetailsState,
            viewModel,
            claimedOfferState,
            navController
        )
    }

    // Details win over the summary, so if both flags are true only the details screen is drawn.
    if (offerDetailsState.isVisible) {
        // The snackbar flow is collected only while details are shown, so its value is read only
        // in this branch.
        val snackbarState = viewModel.snackbarStateFlow.collectAsStateWithLifecycle().value
        OfferDetailsScreen(
            viewState = offerDetailsState,
            snackbarState = snackbarState,
            onBackClick = viewModel::onOfferDetailsClosed,
            onBetClick = { onBetNow(viewModel) },
            onDepositClick = { onDepositNow(viewModel, offerDetailsState) },
            onClaimClick = { onClaimNow(viewModel, offerDetailsState) },
            onSnackbarResult = viewModel::onSnackbarDismissed,
        )
    } else if (claimedOfferState.isVisible) {
        FullSheetContent(
            title = stringResource(id = R.string.offer_claim_summary_title),
            visible = true,
            onAction = viewModel::clearOfferSummary,
        ) {
            // A visible summary with no offer shows the error content instead of the summary.
            claimedOfferState.offer?.let { offer ->
                ClaimedOfferSummaryContent(
                    offer = offer,
                    actions = viewModel::onOfferAction
                )
            } ?: ClaimedOfferSummaryError()
        }
    } else {
        // Search events map onto loading state: opening search calls setLoading and closing it
        // calls stopLoading, while submit searches by the code typed so far.
        OffersListScaffold(
            onBackPressed = onBackPressed,
            offersState = offersState,
            onTabSelected = viewModel::onTabSelected,
            onOfferAction = viewModel::onOfferAction,
            onAllOffersPageChanged = viewModel::setCurrentPage,
            searchState = viewModel.state,
            onSearchClicked = viewModel::setLoading,
            onSearchCleared = viewModel::clearQuery,
            onSearchClosed = viewModel::stopLoading,
            onSearchSubmit = viewModel::searchOfferByCode,
            onSearchInputChanged = viewModel::updateSearchText,
            activeListState = activeListState,
            endedListState = endedListState,
        )
    }

}

/**
 * Every parameter has a default, and the default callbacks do nothing, so callers can wire only
 * the events they need.
 */
@Composable
private fun OffersListScaffold(
    onBackPressed: () -> Unit = ::noOpAction,
    offersState: OffersViewState = OffersViewState(),
    onTabSelected: (Int) -> Unit = ::ignoreTabIndex,
    onOfferAction: (OfferActions, Offer?) -> Unit = ::ignoreOfferAction,
    onAllOffersPageChanged: (Int) -> Unit = ::ignorePageChange,
    searchState: SearchBarState = rememberSearchBarState(),
    onSearchClicked: () -> Unit = ::ignoreSearchClicked,
    onSearchCleared: () -> Unit = ::ignoreSearchCleared,
    onSearchClosed: () -> Unit = ::ignoreSearchClosed,
    onSearchSubmit: () -> Unit = ::ignoreSearchSubmit,
    onSearchInputChanged: (String) -> Unit = ::ignoreSearchInput,
    activeListState: LazyListState = rememberLazyListState(),
    endedListState: LazyListState = rememberLazyListState(),
) {
    Scaffold(
        topBar = {
            Column {
                CdiAppBar(
                    title = stringResource(R.string.hub_offers_title),
                    searchBarState = searchState,
                    navigationIcon = Icons.Filled.Menu,
                    onNavigationClick = onBackPressed,
                    onSearchClick = onSearchClicked,
                    onSearchClear = onSearchCleared,
                    onSearchClose = onSearchClosed,
                    onSearchSubmit = onSearchSubmit,
                    onSearchInput = onSearchInputChanged
                )
                // The tab row appears only when the state asks for tabs; its lambda receives each
                // tab with its index and whether it is selected.
                if (offersState.showTabs) {
                    CdiTabRow(tabRowState = offersState.tabState) { (tab, index, isSelected) ->
                        val listTypeTab = tab as OfferListTypeTabs
                        TextTab(
                            selected = isSelected,
                            onClick = { onTabSelected(index) },
                            text = listTypeTab.displayName,
                        )
                    }
                }
            }
        },
        content = { paddingValues ->
            CdiSurface(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                color = MaterialTheme.colors.background
            ) {
                // The selected tab decides which content is drawn, and the same cast assumption
                // applies here.
                val listTypeTabs = offersState.tabState.selectedTab as OfferListTypeTabs
                when {
                    // A failed load falls through to the tab's content, which shows its error
                    // content while no offers are held.
                    offersState.isLoading -> {
                        CircularLoadingSpinner(color = MaterialTheme.colors.secondary)
                    }

                    else -> {
                        // The ALL tab starts from the stored currentPage and reports page changes
                        // through setCurrentPage, so its page is restored when the list is
                        // recomposed.
                        if (listTypeTabs == OfferListTypeTabs.ALL) {
                            AllOffersContent(
                                offers = offersState.offers,
                                initialPage = offersState.currentPage,
                                onAction = onOfferAction,
                                onPageChanged = onAllOffersPageChanged,
                            )
                        } else if (listTypeTabs == OfferListTypeTabs.ACTIVE) {
                            ActiveOffersContent(
                                offers = offersState.offers,
                                onRetry = { onTabSelected(OfferListTypeTabs.ALL.ordinal) },
                                state = activeListState,
                                onOfferAction = onOfferAction,
                            )
                        } else if (listTypeTabs == OfferListTypeTabs.ENDED) {
                            // A selected tab outside these three values draws nothing inside the
                            // surface.
                            EndedOffersContent(
                                offers = offersState.offers,
                                onRetry = { onTabSelected(OfferListTypeTabs.ALL.ordinal) },
                                onOfferAction = onOfferAction,
                                state = endedListState,
                            )
                        }
                    }
                }
            }
        }
    )

}

/**
 * These named no-op functions serve as default callbacks; the suppressions silence warnings for
 * parameters they never read.
 */
private fun noOpAction(): Unit = Unit
private fun noOpBackAction(): Unit = Unit
private fun ignoreTabIndex(@Suppress("UNUSED_PARAMETER") tabIndex: Int): Unit = Unit
private fun ignoreOfferAction(
    @Suppress("UNUSED_PARAMETER") offerAction: OfferActions,
    @Suppress("UNUSED_PARAMETER") offer: Offer?
): Unit = Unit

private fun ignorePageChange(@Suppress("UNUSED_PARAMETER") page: Int): Unit = Unit
private fun ignoreSearchClicked(): Unit = Unit
private fun ignoreSearchCleared(): Unit = Unit
private fun ignoreSearchClosed(): Unit = Unit
private fun ignoreSearchSubmit(): Unit = Unit
private fun ignoreSearchInput(@Suppress("UNUSED_PARAMETER") string: String): Unit = Unit

/**
 * The deposit request is cleared whatever the result, so the launch effect can run again for the
 * next request.
 */
private fun onFundingResult(
    model: OffersListViewModel,
    controller: NavController,
    activityResult: ActivityResult,
) {
    model.clearDepositOffer()
    // Only a successful funding result moves on to races; a cancelled one leaves the user on the
    // offers screen.
    if (activityResult.resultCode == Activity.RESULT_OK) {
        controller.navigateToRaces()
    }
}

private fun onLoginResult(model: OffersListViewModel, activityResult: ActivityResult) {
    // The result data is passed on as is and can be null, for example when login is cancelled.
    model.handleLoginResult(activityResult.data)
}

/**
 * The states are the snapshots captured when the handler was composed, not fresh reads from the
 * view model.
 */
private fun handleBackPress(
    offerDetailsState: OfferDetailsViewState,
    model: OffersListViewModel,
    summaryState: OfferSummaryViewState,
    controller: NavController,
) {
    // The first two checks are independent, so one press closes both details and the summary if
    // both are flagged visible.
    if (offerDetailsState.isVisible) {
        model.onOfferDetailsClosed()
    }

    if (summaryState.isVisible) {
        model.clearOfferSummary()
    }

    // Because this check uses the same snapshots, it runs only when neither panel was open. For
    // example, with details and search both visible, one press only closes details, and a second
    // press stops loading and navigates to races.
    if (!offerDetailsState.isVisible && !summaryState.isVisible && model.state.isVisible) {
        model.stopLoading()
        controller.navigateToRaces()
    }
}

private fun onBetNow(model: OffersListViewModel) {
    // Bet Now passes no offer; only the action value reaches the view model.
    model.onOfferAction(OfferActions.BET_NOW, null)
}

private fun onDepositNow(model: OffersListViewModel, state: OfferDetailsViewState) {
    // The selected offer is passed as is and may be null if none is selected.
    model.onOfferAction(OfferActions.DEPOSIT_NOW, state.selectedOffer)
}

private fun onClaimNow(model: OffersListViewModel, state: OfferDetailsViewState) {
    // Claiming also uses the selected offer from the details snapshot, which may be null.
    model.onOfferAction(OfferActions.CLAIM_NOW, state.selectedOffer)
}
