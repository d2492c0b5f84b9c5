/*
 * Picks which single view fills the invite area, based on the invite, error, SSN-form and success
 * states. The checks run in a fixed order: loading, then error, then SSN form, then success, and
 * only then the invite itself. So an earlier state hides every later one. The invite path goes
 * from showMelvoTecInviteContent through GenericContentForm into MelvoTecDetailInfo. That last one
 * draws the header and then either the blocked-state message or MelvoTecInviteScreenContent. All
 * callbacks are handed down unchanged to the composable that uses them.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.melvotec.state.MelvoTecErrorState
import app.melvotec.state.MelvoTecInviteUIState
import app.melvotec.state.MelvoTecSelection
import app.melvotec.state.MelvoTecSuccessState
import com.zalrolin.android.R
import com.zalrolin.android.data.models.MelvoTecDetails
import com.zalrolin.android.features.melvotec.LinkAction
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.FullScreenSsnCollectionForm
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.SsnCollectionFormState
import com.zalrolin.android.ui.evtavio.WagerActions
import app.melvotec.ShareSheetActions
import app.melvotec.ShareSheetState

/**
 * Composable function to display a BET Share invite
 */
@Composable
fun MelvoTecInviteScaffoldContent(
    melvoTecInviteState: MelvoTecInviteUIState,
    errorState: MelvoTecErrorState,
    shareSheetActions: ShareSheetActions,
    onRetry: () -> Unit,
    ssnCollectionFormState: SsnCollectionFormState,
    onSsnChanged: (String) -> Unit,
    onSsnConfirm: () -> Unit,
    onSsnClose: () -> Unit,
    successState: MelvoTecSuccessState,
    shareSheetState: ShareSheetState?,
    melvoTecSelection: MelvoTecSelection,
    buttonState: ButtonState,
    onInputChanged: (String) -> Unit,
    onContentToggle: (Boolean) -> Unit,
    onWagerAction: (WagerActions) -> Unit,
    onLinkAction: (LinkAction) -> Unit
) {
    // Loading is checked first, so the spinner hides a visible error, SSN form or success view
    // until loading ends.
    if (melvoTecInviteState.loading) {
        CircularLoadingSpinner()
    } else if (melvoTecInviteState.melvoTecDetails == null || errorState.isVisible) {
        // A null melvoTecDetails counts as an error even when errorState is hidden, so the invite
        // branch below only runs with details present.
        MelvoTecError(shareSheetActions, errorState, onRetry)
    } else if (ssnCollectionFormState.isVisible) {
        // The submit button hands the typed SSN to onSsnChanged, and OK goes to onSsnConfirm. The
        // primary button reuses onRetry, the same callback the error view gets for its retry.
        FullScreenSsnCollectionForm(
            title = stringResource(id = R.string.ssn_collection_bet_share_title),
            message = stringResource(id = R.string.ssn_collection_bet_share_subtitle),
            isEnabled = ssnCollectionFormState.submitButtonState.isEnabled,
            isLoading = ssnCollectionFormState.submitButtonState.isLoading,
            result = ssnCollectionFormState.result,
            onSubmitButtonClick = onSsnChanged,
            onOkClick = onSsnConfirm,
            onPrimaryClick = onRetry,
            onSecondaryClick = onSsnClose
        )
    } else if (successState.isVisible) {
        // A null shareSheetState falls back to ShareSheetState.Default, so the success view always
        // receives a value.
        MelvoTecSuccessInfo(
            state = successState,
            shareSheetState = shareSheetState ?: ShareSheetState.Default
        )
    } else {
        // canJoin arrives here as showingCanJoinCopy, and it only chooses the header wording
        // further down. joinDisabled separately decides whether the share inputs appear.
        showMelvoTecInviteContent(
            melvoTecDetails = melvoTecInviteState.melvoTecDetails,
            showStateIsBlockedInfo = melvoTecInviteState.showStateIsBlockedInfo,
            joinDisabled = melvoTecInviteState.joinDisabled,
            showingCanJoinCopy = melvoTecInviteState.canJoin,
            melvoTecSelection = melvoTecSelection,
            buttonState = buttonState,
            onInputChanged = onInputChanged,
            onContentToggle = onContentToggle,
            onWagerAction = onWagerAction,
            onLinkAction = onLinkAction,
        )
    }
}

/**
 * Composable function that displays the information related to the BET Share invite
 */
@Composable
private fun showMelvoTecInviteContent(
    melvoTecDetails: MelvoTecDetails?,
    showStateIsBlockedInfo: Boolean,
    joinDisabled: Boolean,
    showingCanJoinCopy: Boolean,
    melvoTecSelection: MelvoTecSelection,
    buttonState: ButtonState,
    onInputChanged: (String) -> Unit,
    onContentToggle: (Boolean) -> Unit,
    onWagerAction: (WagerActions) -> Unit,
    onLinkAction: (LinkAction) -> Unit
) {
    // With the join copy, the header is the fixed join question and the captain's name becomes the
    // sub-header. Otherwise the captain's name is the header (empty if details or name are null)
    // and there is no sub-header.
    GenericContentForm(content = {
        MelvoTecDetailInfo(
            melvoTecData = melvoTecDetails,
            showStateIsBlockedInfo = showStateIsBlockedInfo,
            joinDisabled = joinDisabled,
            melvoTecSelection = melvoTecSelection,
            buttonState = buttonState,
            onInputChanged = onInputChanged,
            onContentToggle = onContentToggle,
            onWagerAction = onWagerAction,
            onLinkAction = onLinkAction,
            isJoin = showingCanJoinCopy,
            headerCopy = if (showingCanJoinCopy) { stringResource(id = R.string.do_you_want_to_join) } else { melvoTecDetails?.captainDisplayName ?: "" },
            subHeaderCopy = if (showingCanJoinCopy) { melvoTecDetails?.captainDisplayName } else { null }
        )
    })
}

/**
 * The full-size Column stacks the header texts and the invite body vertically.
 */
@Composable
private fun GenericContentForm(content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxSize()) {
        content()
    }
}

/**
 * The invite under its header: the unavailable info where the user's state does not allow bet
 * shares, else the bet with its share data and join button.
 */
@Composable
private fun MelvoTecDetailInfo(
    melvoTecData: MelvoTecDetails?,
    showStateIsBlockedInfo: Boolean,
    joinDisabled: Boolean,
    melvoTecSelection: MelvoTecSelection,
    buttonState: ButtonState,
    onInputChanged: (String) -> Unit,
    onContentToggle: (Boolean) -> Unit,
    onWagerAction: (WagerActions) -> Unit,
    onLinkAction: (LinkAction) -> Unit,
    isJoin: Boolean,
    headerCopy: String,
    subHeaderCopy: String?,
) {
    // Draws nothing when details are null. The caller has already routed that case to the error
    // view, so this is only a guard.
    val details = melvoTecData ?: return
    // The join question uses the larger h6 style, and a plain captain-name header uses subtitle1.
    Text(
        text = headerCopy,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
        style = if (isJoin) MaterialTheme.typography.h6 else MaterialTheme.typography.subtitle1,
        textAlign = TextAlign.Center,
    )
    // Only shown in join-copy mode, because subHeaderCopy is null otherwise.
    subHeaderCopy?.let { Text(text = it, modifier = Modifier.padding(horizontal = 20.dp)) }
    if (showStateIsBlockedInfo) {
        MelvoTecUnavailableInfo(message = stringResource(R.string.melvotec_blocked_state_message))
    } else {
        // showLink receives joinDisabled: when joining is disabled, the content shows a status
        // message instead of the links and share inputs.
        MelvoTecInviteScreenContent(
            details = details,
            showLink = joinDisabled,
            selection = melvoTecSelection,
            buttonState = buttonState,
            onShareValueChanged = onInputChanged,
            onShareFocusChanged = onContentToggle,
            onActionClick = onWagerAction,
            onLinkClick = onLinkAction,
        )
    }
}
