/*
 * Builds the MelvoTec invite screen, wiring a MelvoTecInviteViewModel to a stateless layout. The
 * public MelvoTecInviteScreen reads view-model state on each composition. It routes system back,
 * and sends the user to login or funding through an activity-result launcher. It then passes state
 * and view-model callbacks to the private overload, which wraps MelvoTecInviteScaffoldContent in a
 * Scaffold and ModalScaffold. MelvoTecInviteScreenContent draws the countdown clock, details card,
 * links, share inputs and join row, and ShareData builds the share rows and summary.
 * launchZenDeskChat opens support chat and then tells the view model the screen resumed.
 */
package com.zalrolin.android.ui.melvotec

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.melvotec.state.MelvoTecErrorState
import app.melvotec.state.MelvoTecInviteUIState
import app.melvotec.state.MelvoTecSelection
import app.melvotec.state.MelvoTecSuccessState
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.models.MelvoTecDetails
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.features.melvotec.LinkAction
import com.zalrolin.android.features.funding.FundingActivity
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.CountDownClockSection
import com.zalrolin.android.ui.common.bringIntoView
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.SsnCollectionFormState
import com.zalrolin.android.ui.evtavio.WagerActionIcons
import com.zalrolin.android.ui.evtavio.WagerActions
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.toDate
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import app.ui.components.CdiButton
import app.ui.components.solidCdiButtonColors
import java.math.BigDecimal
import kotlinx.coroutines.launch
import jalranix.ModalScaffold
import app.melvotec.ShareSheetActions
import app.melvotec.ShareSheetState

@Composable
fun MelvoTecInviteScreen(
    viewModel: MelvoTecInviteViewModel,
    zenDeskChat: ZenDeskChat,
    onClose: () -> Unit = {},
    onActionClicked: (action: LinkAction) -> Unit = {},
    shareSheetState: ShareSheetState = ShareSheetState.Default
) {

    val context = LocalContext.current
    // Fetched from the view model on every recomposition and passed to the error view for its
    // share-sheet handling.
    val shareSheetActions = viewModel.getShareSheetActions()
    val scope = rememberCoroutineScope()

    // Runs the suspend chat launch in the composition's remembered scope, so a click handler can
    // start it without blocking.
    fun launchZenDeskChat() {
        scope.launch {
            // The fully qualified name targets the top-level suspend function defined at the end
            // of this file, not this local function of the same name.
            com.zalrolin.android.ui.melvotec.launchZenDeskChat(zenDeskChat, context, viewModel)
        }
    }

    // Only intercepts back while the success, SSN or error view is visible; otherwise back goes to
    // other handlers. The SSN form is checked first, then the error (treated as its OK), and only
    // the success view closes the screen.
    BackHandler(
        enabled = viewModel.successState.isVisible || viewModel.ssnState.isVisible || viewModel.errorState.isVisible,
        onBack = {
            if (viewModel.ssnState.isVisible) {
                viewModel.onSsnFormClosed()
            } else if (viewModel.errorState.isVisible) {
                viewModel.onErrorOkClick()
            } else {
                onClose()
            }
        }
    )

    // Whatever result code login or funding returns, the view model's onActivityClosed runs once
    // the activity finishes.
    val onActivityResult =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.onActivityClosed()
        }
    // Both values are effect keys, so the effect reruns whenever either changes between
    // compositions.
    val launchLogin = viewModel.launchLogin
    val insufficientFunds = viewModel.isInsufficientFunds()
    // Sends the user to login or funding with the amount needed for the entered shares
    LaunchedEffect(launchLogin, insufficientFunds) {
        // The cost is shares times the per-share price, computed as a Float. For example,
        // shareText "4" with pricePerShare 2.5 gives 10.0. A non-integer shareText gives null, and
        // a missing price counts as 0.
        val requiredAmount =
            viewModel.selection.shareText.toIntOrNull()?.let { share ->
                share * (viewModel.uiState.melvoTecDetails?.pricePerShare?.toFloat() ?: 0f)
            }
        // Stays null when requiredAmount is null; that null then reaches parseCurrency and the
        // activity intents below.
        val amount = requiredAmount?.let { MoneyUtils.toCurrencyDecimal(it).toPlainString() }
        // Login wins over funding. Both conditions are read from the view model again here, not
        // from the effect keys.
        if (viewModel.launchLogin) {
            val intent = LoginActivity.newIntent(
                context,
                melvoTecAmount = amount,
                amountWarningText = context.getString(
                    R.string.autoLoginWarningMsg,
                    MoneyUtils.formatCurrency(MoneyUtils.parseCurrency(amount)),
                    context.getString(R.string.betSharingLbl)
                )
            )
            // Launched through the result launcher so onActivityClosed runs when the user comes
            // back.
            onActivityResult.launch(intent)
        } else if (viewModel.isInsufficientFunds()) {
            // The funding intent carries the needed amount and an insufficient-balance message
            // that contains the same amount formatted as currency.
            val intent = FundingActivity.newIntent(
                context,
                amount,
                context.getString(
                    R.string.insufficientBalanceMessage,
                    MoneyUtils.formatCurrency(MoneyUtils.parseCurrency(amount))
                )
            )
            onActivityResult.launch(intent)
        }
    }
    val selection = viewModel.selection

    // Most callbacks go straight to view-model methods. Link clicks go to the caller's
    // onActionClicked, and live chat goes to the local launcher above.
    MelvoTecInviteScreen(
        uiState = viewModel.uiState,
        errorState = viewModel.errorState,
        ssnState = viewModel.ssnState,
        successState = viewModel.successState,
        buttonState = viewModel.buttonState,
        selection = selection,
        onBackClick = onClose,
        onActionClick = viewModel::onActionClick,
        onLinkClick = onActionClicked,
        onShareValueChanged = viewModel::onShareValueChanged,
        onShareFocusChanged = viewModel::onShareFieldFocusChanged,
        onSsnFormClosed = viewModel::onSsnFormClosed,
        onSsnTryAgainClick = viewModel::onSsnTryAgainClick,
        onSubmitSsnClick = viewModel::onSubmitSSNClick,
        onLiveChatClick = { launchZenDeskChat() },
        shareSheetState = shareSheetState,
        shareSheetActions = shareSheetActions
    )
}

/**
 * Holds no state of its own, and every parameter has a default, so it can be composed with no
 * arguments and an empty invite.
 */
@Composable
private fun MelvoTecInviteScreen(
    uiState: MelvoTecInviteUIState = MelvoTecInviteUIState(),
    errorState: MelvoTecErrorState = MelvoTecErrorState(),
    ssnState: SsnCollectionFormState = SsnCollectionFormState(),
    successState: MelvoTecSuccessState = MelvoTecSuccessState(),
    buttonState: ButtonState = ButtonState(LocalizedString(R.string.joinBetLbl)),
    selection: MelvoTecSelection = MelvoTecSelection(),
    onBackClick: () -> Unit = {},
    onActionClick: (WagerActions) -> Unit = {},
    onLinkClick: (LinkAction) -> Unit = {},
    onShareValueChanged: (value: String) -> Unit = {},
    onShareFocusChanged: (value: Boolean) -> Unit = {},
    onSsnFormClosed: () -> Unit = {},
    onSsnTryAgainClick: () -> Unit = {},
    onSubmitSsnClick: (value: String) -> Unit = {},
    onLiveChatClick: () -> Unit = {},
    shareSheetState: ShareSheetState = ShareSheetState.Default,
    shareSheetActions: ShareSheetActions = ShareSheetActions.Default,
) {
    // The Scaffold's inner padding is applied to the ModalScaffold so content clears the
    // Scaffold's insets.
    Scaffold { paddingValues ->
        val title = stringResource(id = R.string.melvoTecTitleLbl).uppercase()
        // A new MutableTransitionState(true) is built on each recomposition, so the modal is
        // always treated as visible. The back arrow shows only for the invite itself: details
        // present, no SSN result, and no error or success view. Close is always shown and
        // dismisses through onBackClick.
        ModalScaffold(
            modifier = Modifier.padding(paddingValues),
            visibleState = MutableTransitionState(true),
            title = title,
            showBack = !successState.isVisible && uiState.melvoTecDetails != null && ssnState.result == null && !errorState.isVisible,
            showClose = true,
            onDismiss = onBackClick,
            // While the SSN form is open, back closes the form instead of the screen
            onBack = if (ssnState.isVisible) onSsnFormClosed else onBackClick
        ) {
            // One of loading, error, SSN form, success or the invite itself fills the screen.
            Box {
                MelvoTecInviteScaffoldContent(
                    melvoTecInviteState = uiState,
                    errorState = errorState,
                    shareSheetActions = shareSheetActions,
                    onRetry = onSsnTryAgainClick,
                    ssnCollectionFormState = ssnState,
                    onSsnChanged = onSubmitSsnClick,
                    // After a failed SSN check with no tries left, OK hands the user to support.
                    onSsnConfirm = { if (ssnState.result?.success == false) onLiveChatClick() else onSsnFormClosed() },
                    onSsnClose = onSsnFormClosed,
                    successState = successState,
                    shareSheetState = shareSheetState,
                    melvoTecSelection = selection,
                    buttonState = buttonState,
                    onInputChanged = onShareValueChanged,
                    onContentToggle = onShareFocusChanged,
                    onWagerAction = onActionClick,
                    onLinkAction = onLinkClick
                )
            }
        }
    }
}

/**
 * The outer Column fills the screen. The inner one scrolls and takes all space left over (weight
 * 1f), so the join button row stays pinned below the scrolling content.
 */
@Composable
fun MelvoTecInviteScreenContent(
    details: MelvoTecDetails,
    showSsn: Boolean = false,
    showLink: Boolean = false,
    isLoading: Boolean = false,
    selection: MelvoTecSelection = MelvoTecSelection(),
    buttonState: ButtonState = ButtonState(LocalizedString(R.string.joinBetLbl)),
    onShareValueChanged: (value: String) -> Unit = {},
    onShareFocusChanged: (value: Boolean) -> Unit = {},
    onActionClick: (WagerActions) -> Unit = {},
    onLinkClick: (LinkAction) -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The countdown is driven by postTime as a date and mtpTimeout. The track name is
            // formatted into its label, and the final flag is true only while not loading.
            CountDownClockSection(
                details.postTime.toDate(),
                details.mtpTimeout,
                stringResource(R.string.melvoTecTrackLbl, details.trackName),
                stringResource(R.string.melvoTecClockTitleLbl),
                stringResource(R.string.melvoTecClockSubtitleLbl),
                !isLoading
            )
            // The card is moved up 30dp so it overlaps the clock, and it takes 90% of the width.
            // The last argument is the bet's total: pricePerShare times melvoTecNumberOfShares,
            // for example 2.50 × 10 = 25.00.
            MelvoTecDetailsCard(
                Modifier.offset(y = (-30).dp).fillMaxWidth(0.9f),
                details.trackName,
                details.runners,
                details.raceNumber,
                details.betTypeName,
                details.mtp,
                details.isOpen,
                details.raceStatus,
                details.postTime,
                details.baseBetAmount,
                details.pricePerShare * details.melvoTecNumberOfShares.toBigDecimal()
            )
            // showLink false means joining is allowed, so the links, share inputs and join message
            // appear. Otherwise only a status line is shown.
            if (!showLink) {
                MelvoTecLinkSection(onLinkClick)
                Spacer(modifier = Modifier.height(14.dp))
                ShareData(
                    availableShares = details.availableShares,
                    pricePerShare = details.pricePerShare,
                    onShareValueChanged = onShareValueChanged,
                    onShareFocusChanged = onShareFocusChanged,
                    selection = selection
                )
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    stringResource(id = R.string.joinBetMessageLbl),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.height(14.dp))
            } else {
                // Empty when the bet is bettable and no SSN is needed. Otherwise the message is
                // chosen in order: SSN required, then sold out when availableShares is 0 or less,
                // else closed. Each gets the open suffix when isOpen. For example, a non-bettable
                // open race with 0 shares shows the sold-out message with the suffix.
                Text(
                    text = if (details.isBettable && !showSsn) {
                        String.empty()
                    } else {
                        stringResource(
                            if (showSsn) {
                                R.string.melvoTecSsnRequiredMsg
                            } else if (details.availableShares <= 0) {
                                R.string.melvoTecSoldOutMsg
                            } else {
                                R.string.melvoTecClosedMsg
                            },
                            if (details.isOpen) stringResource(R.string.melvoTecOpenSuffixLbl) else String.empty()
                        )
                    }
                )
            }
        }
        // The join row is drawn only while the race is open.
        if (details.isOpen) {
            // With joinButtonEnabled false, the row shows no wager icons and appears only when
            // buttonState.isVisible.
            JoinBetButtonRow(
                joinButtonEnabled = false,
                buttonState = buttonState,
                onJoinClick = onActionClick,
            )
        }
    }
}

/**
 * Draws nothing when neither the icons nor the button are wanted. Otherwise a divider sits above a
 * padded row, with the icons at the start and the button at the end.
 */
@Composable
private fun JoinBetButtonRow(
    joinButtonEnabled: Boolean = true,
    buttonState: ButtonState = ButtonState(LocalizedString(R.string.joinBetLbl)),
    onJoinClick: (WagerActions) -> Unit = {},
) {
    if (buttonState.isVisible || joinButtonEnabled) {
        Divider()
        Row(
            modifier = Modifier.fillMaxWidth().padding(15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (joinButtonEnabled) {
                // The icons get the same onJoinClick and report their own WagerActions through it.
                WagerActionIcons(onJoinClick)
            }
            if (buttonState.isVisible) {
                val text = cdiStringResource(buttonState.buttonText).uppercase()
                val colors = ButtonDefaults.solidCdiButtonColors(MaterialTheme.colors.surface)
                // The button always reports WagerActions.JOIN_BET. Its label comes from
                // buttonState, uppercased, and its enabled and loading looks come from buttonState
                // too.
                CdiButton(
                    text = text,
                    onClick = { onJoinClick(WagerActions.JOIN_BET) },
                    isEnabled = buttonState.isEnabled,
                    isLoading = buttonState.isLoading,
                    colors = colors
                )
            }
        }
    }
}

/**
 * Lists available shares and price per share, then the share input with a summary row of count,
 * per-share buy-in and total. The whole column uses the bringIntoView modifier.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ShareData(
    availableShares: Int = 0,
    pricePerShare: BigDecimal = BigDecimal.ZERO,
    onShareValueChanged: (value: String) -> Unit = {},
    onShareFocusChanged: (value: Boolean) -> Unit = {},
    selection: MelvoTecSelection = MelvoTecSelection(),
) {

    // Remembered so the same requester and scope are kept across recompositions for the
    // bringIntoView modifier.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    MelvoTecDataColumn(
        modifier = Modifier.bringIntoView(bringIntoViewRequester, coroutineScope)
    ) {
        ShareDataRow(label = stringResource(R.string.availableSharesLbl)) {
            Text(text = availableShares.toString(), style = it)
        }
        ShareDataRow(label = stringResource(R.string.pricePerShareLbl)) {
            Text(text = MoneyUtils.formatCurrency(pricePerShare), style = it)
        }
        Column {
            // The field shows selection.shareText and its error message. Edits and focus changes
            // go straight to the callbacks, so the displayed value only changes once the caller
            // updates selection.
            ShareDataRowWithTextField(
                textFieldValue = selection.shareText,
                rowLabel = stringResource(R.string.sharesInputHint),
                onValueChange = onShareValueChanged,
                onFocusChange = onShareFocusChanged,
                errorMessage = selection.errorMessage
            )
            Row {
                // A shareText that is not an integer shows as 0 shares.
                ShareDataCount(count = selection.shareText.toIntOrNull() ?: 0)
                // pricePerShare is shown as the per-share buy-in, and the estimate multiplies it
                // by the typed count.
                ShareDataAmount(amount = pricePerShare)
                ShareDataEstimate(selection = selection, amount = pricePerShare)
            }
        }
    }
}

/**
 * Opens support chat with the MelvoTec origin and the user's login state. onScreenResumed is
 * called only after launchChat returns.
 */
suspend fun launchZenDeskChat(chat: ZenDeskChat, context: Context, viewModel: MelvoTecInviteViewModel) {
    chat.launchChat(context, ContactOrigin.MelvoTec, viewModel.isUserLoggedIn())

    viewModel.onScreenResumed()
}
