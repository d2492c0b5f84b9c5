/*
 * Builds the captain's bet-share creation screen in Compose from MelvoTecCreationViewModel state.
 * The public MelvoTecCreationScreen ties the ViewModel's state to a modal bottom sheet, to back
 * handling and to activity launches. It then passes plain state and handler callbacks to a private
 * overload, which frames the page and hands rendering to MelvoTecCreationContent.
 * showMelvoTecCreationContent lays out the ticket card, the share fields and the submit button.
 * Data flows one way: the ViewModel's state decides what is drawn, and each user action goes back
 * as a ViewModel call that replaces that state and triggers recomposition.
 */
package com.zalrolin.android.ui.melvotec

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.melvotec.MelvoTecCreationUIData
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackRaceStatus
import app.melvotec.ShareSheetState
import app.melvotec.state.MelvoTecCreationUIState
import app.melvotec.state.MelvoTecErrorState
import app.melvotec.state.MelvoTecSelection
import app.melvotec.state.MelvoTecSuccessState
import app.ui.components.CdiButton
import app.ui.components.solidCdiButtonColors
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.melvotec.LinkAction
import com.zalrolin.android.features.funding.FundingActivity
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.DropdownBottomSheet
import com.zalrolin.android.ui.common.ErrorBottomSheet
import com.zalrolin.android.ui.common.bringIntoView
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.state.AboutListState
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.SsnCollectionFormState
import com.zalrolin.android.utilities.EMPTY
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.hasCents
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import jalranix.ModalScaffold
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.appPalette
import java.util.concurrent.TimeUnit

/**
 * Stateful entry point that reads every piece of state straight from viewModel, so each
 * reassignment there recomposes this tree. Sign-in and funding start as activities for result. The
 * bottom sheet follows the ViewModel's selection and error flags, and the chat opens on a
 * coroutine scope tied to this composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MelvoTecCreationScreen(
    viewModel: MelvoTecCreationViewModel,
    locationProvider: LocationProvider,
    zenDeskChat: ZenDeskChat,
    onSelect: (LinkAction) -> Unit = {},
    onBack: () -> Unit = {},
    shareSheetState: ShareSheetState = ShareSheetState.Default
) {
    val context = LocalContext.current
    // Any result other than RESULT_OK from sign-in or funding leaves the screen through onBack.
    // Either way, onActivityClosed then sets launchLogin back to false. When it was true, that
    // changes a key of the LaunchedEffect below and runs it again.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            onBack()
        }
        viewModel.onActivityClosed()
    }
    // Every change to Hidden, whether from a swipe, a scrim tap or hide(), reports
    // onSelectionSheetDismissed, so the ViewModel's flag matches the sheet. Returning true lets
    // every change go through.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { newValue ->
            if (newValue == ModalBottomSheetValue.Hidden) {
                viewModel.onSelectionSheetDismissed()
            }
            true
        },
        skipHalfExpanded = viewModel.selectionSheetState.isVisible
    )
    // Scope tied to this composition; coroutines it launches are cancelled when the screen leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // Inside its own initializer the local name is not yet visible, so this calls the top-level
    // hideBottomSheet, which launches the suspending hide() on coroutineScope.
    val hideBottomSheet: () -> Unit = {
        hideBottomSheet(coroutineScope, bottomSheetState)
    }
    // Message shown on the login / funding screen when the bet total is known
    val activityMessage = if (viewModel.uiState.launchFunding || viewModel.uiState.launchLogin) {
        // Null when the bet total is not known yet, so the launched activity then gets no message.
        viewModel.uiState.melvoTecCreationData?.betTotal?.let { totalCost ->
            stringResource(2132017296, totalCost.formatCurrency())
        }
    } else {
        null
    }

    // Keyed on both flags, so it runs on first composition and again whenever either flips.
    // Sign-in wins when both are set. The total is formatted once here for sign-in, while the
    // funding branch formats it again inline.
    LaunchedEffect(viewModel.uiState.launchLogin, viewModel.uiState.launchFunding) {
        val formattedTotal = viewModel.uiState.melvoTecCreationData?.betTotal?.formatCurrency()
        if (viewModel.uiState.launchLogin) {
            launcher.launch(
                LoginActivity.newIntent(
                    context,
                    melvoTecAmount = formattedTotal,
                    amountWarningText = activityMessage
                )
            )
        } else if (viewModel.uiState.launchFunding) {
            launcher.launch(
                FundingActivity.newIntent(
                    context,
                    viewModel.uiState.melvoTecCreationData?.betTotal?.formatCurrency(),
                    activityMessage
                )
            )
        }
    }
    // The ViewModel's two flags drive the sheet: it is shown while either the amount sheet or the
    // error sheet is flagged visible, and hidden once both are off. A user dismissal comes back
    // the other way through confirmValueChange, which clears the selection flag.
    LaunchedEffect(viewModel.selectionSheetState.isVisible, viewModel.errorBottomSheetState.isVisible) {
        if (!viewModel.selectionSheetState.isVisible && !viewModel.errorBottomSheetState.isVisible) {
            bottomSheetState.hide()
        } else {
            bottomSheetState.show()
        }
    }

    // Back is only intercepted while some overlay is open; with none open, system back falls
    // through to its default handling.
    val backEnabled = viewModel.aboutState.isVisible ||
        viewModel.selectionSheetState.isVisible ||
        viewModel.ssnFormState.isVisible ||
        viewModel.successState.isVisible ||
        viewModel.errorBottomSheetState.isVisible
    BackHandler(enabled = backEnabled) {
        // Order matters when several overlays are flagged: success first, then the amount sheet,
        // the SSN form and the error sheet. The final branch is reached only when the tooltip list
        // alone is open, and toggling it closes it.
        if (viewModel.successState.isVisible) {
            shareSheetState.onOkClicked()
        } else if (viewModel.selectionSheetState.isVisible) {
            viewModel.onSelectionSheetDismissed()
        } else if (viewModel.ssnFormState.isVisible) {
            viewModel.onSsnFormClosed()
        } else if (viewModel.errorBottomSheetState.isVisible) {
            viewModel.onErrorBottomSheetClosed()
        } else {
            viewModel.onToolTipVisibilityAction()
        }
    }

    // When both the amount sheet and the error sheet are flagged, the amount sheet is the one
    // drawn.
    ModalBottomSheetLayout(
        sheetContent = {
            if (viewModel.selectionSheetState.isVisible) {
                DropdownBottomSheet(
                    label = stringResource(R.string.bet_share_base_bet_amount_label),
                    options = viewModel.selectionSheetState.listItems,
                    selected = viewModel.selectionSheetState.initialValue,
                    contentThing = BetAmountValidator(viewModel),
                    onDismiss = { hideBottomSheet() },
                    onSelect = BetAmountChangeHandler(viewModel),
                    enabled = true,
                    expanded = viewModel.selectionSheetState.loading
                )
            } else if (viewModel.errorBottomSheetState.isVisible) {
                // The error sheet is always shown without a title.
                val title: String? = null
                // A missing message id falls back to String.EMPTY instead of a resource lookup.
                val message = viewModel.errorBottomSheetState.messageTextId?.let { stringResource(it) } ?: String.EMPTY
                ErrorBottomSheet(
                    title,
                    message,
                    onSheetClosed = ErrorBottomSheetCloseHandler(viewModel),
                    onPrimaryActionClicked = ErrorBottomSheetActionHandler(viewModel)
                )
            }
        },
        sheetState = bottomSheetState
    ) {
        // Passes plain values and callbacks to the private overload; sharesSplitInput and
        // sharesReservedInput travel as amountInput and noteInput. The location provider is handed
        // to onSubmitClicked at tap time, because submission passes it on to the wager call.
        MelvoTecCreationScreen(
            uiState = viewModel.uiState,
            errorState = viewModel.errorState,
            aboutState = viewModel.aboutState,
            successState = viewModel.successState,
            amountInput = viewModel.sharesSplitInput,
            noteInput = viewModel.sharesReservedInput,
            buttonState = viewModel.buttonState,
            ssnFormState = viewModel.ssnFormState,
            onBack = onBack,
            onToolTipClick = ToolTipVisibilityHandler(viewModel),
            onSelect = onSelect,
            onAmountChange = SharesSplitValueHandler(viewModel),
            onNoteChange = SharesReservedValueHandler(viewModel),
            onAmountFocusChange = SharesSplitFocusHandler(viewModel),
            onNoteFocusChange = SharesReservedFocusHandler(viewModel),
            onShareClick = { viewModel.onSubmitClicked(locationProvider) },
            onBetAmountClick = BetAmountDropDownHandler(viewModel),
            onSsnBack = SsnFormCloseHandler(viewModel),
            onSsnRetry = SsnTryAgainHandler(viewModel),
            onSsnSubmit = SsnSubmitHandler(viewModel),
            onOpenChat = {
                coroutineScope.launch {
                    // Launched on the composition's scope, so leaving the screen cancels a chat
                    // launch still in progress.
                    launchZenDeskChat(zenDeskChat, context, viewModel)
                }
            },
            shareSheetState = shareSheetState
        )
    }
}

/**
 * Stateless layout: every parameter has a default, and nothing here reads the ViewModel.
 */
@Composable
private fun MelvoTecCreationScreen(
    uiState: MelvoTecCreationUIState = MelvoTecCreationUIState(),
    errorState: MelvoTecErrorState = MelvoTecErrorState(),
    aboutState: AboutListState = AboutListState(),
    successState: MelvoTecSuccessState = MelvoTecSuccessState(),
    amountInput: MelvoTecSelection = MelvoTecSelection(),
    noteInput: MelvoTecSelection = MelvoTecSelection(),
    buttonState: ButtonState = ButtonState(),
    ssnFormState: SsnCollectionFormState = SsnCollectionFormState(),
    onBack: () -> Unit = {},
    onToolTipClick: () -> Unit = {},
    onSelect: (LinkAction) -> Unit = {},
    onAmountChange: (String) -> Unit = {},
    onNoteChange: (String) -> Unit = {},
    onAmountFocusChange: (Boolean) -> Unit = {},
    onNoteFocusChange: (Boolean) -> Unit = {},
    onShareClick: () -> Unit = {},
    onBetAmountClick: () -> Unit = {},
    onSsnBack: () -> Unit = {},
    onSsnRetry: () -> Unit = {},
    onSsnSubmit: (String) -> Unit = {},
    onOpenChat: () -> Unit = {},
    shareSheetState: ShareSheetState = ShareSheetState.Default
) {
    // The back arrow is hidden on the success screen, on the error screen and while an SSN result
    // is shown. When shown, it closes the innermost layer first: the tooltip list, then the SSN
    // form, and only otherwise the whole screen. Close (onDismiss) always leaves the screen.
    Scaffold { paddingValues ->
        ModalScaffold(
            modifier = Modifier.padding(paddingValues),
            visibleState = MutableTransitionState(true),
            title = stringResource(2132017317).uppercase(),
            showBack = !successState.isVisible && !errorState.isVisible && ssnFormState.result == null,
            showClose = true,
            onDismiss = onBack,
            onBack = if (aboutState.isVisible) {
                onToolTipClick
            } else if (ssnFormState.isVisible) {
                onSsnBack
            } else {
                onBack
            }
        ) {
            // After a failed SSN check with no tries left, OK hands the captain to support.
            val onSsnOk = { if (ssnFormState.result?.success == false) onOpenChat() else onSsnBack() }
            // Arguments are positional, so their order must match MelvoTecCreationContent's
            // constructor exactly; swapping two callbacks of the same function type would still
            // compile.
            MelvoTecCreationContent(
                uiState, onBack, errorState, onSsnRetry, aboutState, successState, shareSheetState, ssnFormState,
                onSsnSubmit, onSsnBack, onSsnOk, amountInput, noteInput, buttonState, onSelect,
                onBetAmountClick, onToolTipClick, onAmountChange, onNoteChange, onAmountFocusChange, onNoteFocusChange, onShareClick
            ).renderContent()
        }
    }
}

/**
 * The captain's form: the ticket, the base bet amount (a sheet of amounts), the shares to split the
 * bet into and those to keep, what one share costs, and the button that places the bet share.
 * [amountInput] and [noteInput] are the split and kept share counts; [onSummaryClick] opens the
 * amounts sheet and [onInfoClick] the tooltip.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun showMelvoTecCreationContent(
    melvoTecCreationData: MelvoTecCreationUIData = MelvoTecCreationUIData(),
    amountInput: MelvoTecSelection = MelvoTecSelection(),
    noteInput: MelvoTecSelection = MelvoTecSelection(),
    scrollState: ScrollState = rememberScrollState(),
    buttonState: ButtonState = ButtonState(),
    onSelect: (LinkAction) -> Unit = {},
    onSummaryClick: () -> Unit = {},
    onInfoClick: () -> Unit = {},
    onAmountChange: (String) -> Unit = {},
    onNoteChange: (String) -> Unit = {},
    onAmountFocusChange: (Boolean) -> Unit = {},
    onNoteFocusChange: (Boolean) -> Unit = {},
    onShareClick: () -> Unit = {}
) {
    // One requester and one scope serve both share fields through the bringIntoView modifier.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Ticket card at 90% of the width. Minutes to post are whole minutes, truncated toward
        // zero: a post time 630,000 ms ahead gives 10, and a post time already passed gives a
        // negative count. The race status is fixed at OPEN here, not read from the race.
        MelvoTecDetailsCard(
            Modifier
                .fillMaxWidth(0.9f),
            melvoTecCreationData.trackName,
            melvoTecCreationData.runnerList,
            melvoTecCreationData.raceNumber,
            melvoTecCreationData.betType,
            TimeUnit.MILLISECONDS.toMinutes(melvoTecCreationData.postTime - System.currentTimeMillis()).toInt(),
            raceStatus = TrackRaceStatus.OPEN,
            postTime = melvoTecCreationData.postTime,
            baseBetAmount = melvoTecCreationData.betAmount,
            totalTicketCost = melvoTecCreationData.betTotal
        )
        MelvoTecLinkSection(onSelect, true)
        Spacer(modifier = Modifier.height(14.dp))
        // Text that is not a whole number is passed as 0 shares: "12" gives 12, while "" or "1a"
        // gives 0.
        val costPerShare = melvoTecCreationData.calculateAmountPerShare(amountInput.shareText.toIntOrNull() ?: 0)
        val totalCost = melvoTecCreationData.betTotal
        // Cents appear only when hasCents reports them for the total.
        val formattedTotal = totalCost.formatCurrency(showCents = totalCost.hasCents())
        MelvoTecDataColumn {
            BaseBetDataRow(melvoTecCreationData.betAmount, onSummaryClick)
            ShareDataRow(stringResource(2132017284), formattedTotal, stringResource(2132017285))
            // Split-count field; its error text comes from the ViewModel's last
            // refreshMelvoTecData run.
            ShareDataRowWithTextField(
                Modifier.bringIntoView(bringIntoViewRequester, coroutineScope),
                amountInput.shareText,
                stringResource(R.string.melvotec_shares_split_label),
                onValueChange = onAmountChange,
                onFocusChange = onAmountFocusChange,
                errorMessage = amountInput.errorMessage
            )
            // Kept-count field; its info icon opens the tooltip list through onInfoClick.
            ShareDataRowWithTextField(
                Modifier.bringIntoView(bringIntoViewRequester, coroutineScope),
                noteInput.shareText,
                stringResource(R.string.melvotec_shares_reserved_label),
                showIcon = true,
                onIconClick = onInfoClick,
                onValueChange = onNoteChange,
                onFocusChange = onNoteFocusChange,
                errorMessage = noteInput.errorMessage
            )
            // Cost of one share, derived above from the typed split count.
            ShareDataRow(
                stringResource(2132017293),
                costPerShare.formatCurrency(showCents = costPerShare.hasCents()),
            )
        }
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(2132017286),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Text, enabled flag and loading flag all come from the ViewModel's buttonState.
        // refreshMelvoTecData sets the enabled flag and submission turns loading on. The test tag
        // comes from a string resource.
        CdiButton(
            modifier = Modifier
                .testTag(stringResource(2132018765))
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            text = cdiStringResource(buttonState.buttonText).uppercase(),
            onClick = onShareClick,
            isEnabled = buttonState.isEnabled,
            isLoading = buttonState.isLoading,
            colors = ButtonDefaults.solidCdiButtonColors(MaterialTheme.colors.appPalette())
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

/**
 * Returns at once; hide() suspends while the sheet animates, so it runs in a coroutine on the
 * given scope.
 */
fun hideBottomSheet(scope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
    scope.launch {
        bottomSheetState.hide()
    }
}
