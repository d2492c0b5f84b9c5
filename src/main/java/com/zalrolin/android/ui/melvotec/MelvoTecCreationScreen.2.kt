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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.melvotec.MelvoTecCreationUIData
import app.melvotec.ShareSheetState
import app.melvotec.state.MelvoTecCreationUIState
import app.melvotec.state.MelvoTecErrorState
import app.melvotec.state.MelvoTecSelection
import app.melvotec.state.MelvoTecSuccessState
import buttons.PrimaryButton
import app.ui.components.solidCdiButtonColors
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.melvotec.LinkAction
import com.zalrolin.android.features.funding.FundingActivity
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.ErrorBottomSheet
import com.zalrolin.android.ui.common.ScreenHeader
import com.zalrolin.android.ui.common.asString
import com.zalrolin.android.ui.common.bringIntoViewOnFocus
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.LocationState
import com.zalrolin.android.ui.common.state.SsnCollectionFormState
import com.zalrolin.android.utilities.EMPTY
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.formatDisplayDate
import com.zalrolin.android.utilities.hasCents
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import kotlinx.coroutines.launch
import layouts.AnimatedScreen
import sheets.SelectionBottomSheet
import theme.appPalette

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MelvoTecCreationScreen(
    viewModel: MelvoTecCreationViewModel,
    locationProvider: LocationProvider,
    zenDeskChat: ZenDeskChat,
    onSelect: (LinkAction) -> Unit = {},
    onBack: () -> Unit = {},
    shareSheetState: ShareSheetState = ShareSheetState.empty()
) {
    val context = LocalContext.current
    // A result other than RESULT_OK (for example, the user backing out of login or funding) leaves
    // this screen too. onActivityClosed runs for every result, so the view model can reset its
    // needsLogin and needsFunding flags either way.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            onBack()
        }
        viewModel.onActivityClosed()
    }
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
    val coroutineScope = rememberCoroutineScope()
    // hide() is a suspend call, so callbacks that are not suspending run it in the screen's
    // coroutine scope.
    val hideBottomSheet: () -> Unit = {
        coroutineScope.launch {
            bottomSheetState.hide()
        }
    }
    // Message shown on the login / funding screen when the bet total is known
    val activityMessage = if (viewModel.uiState.needsFunding || viewModel.uiState.needsLogin) {
        viewModel.uiState.data?.totalCost?.let { totalCost ->
            stringResource(2132017296, totalCost.formatCurrency())
        }
    } else {
        null
    }

    // This is keyed on both flags, so it only reruns when one of them changes. A flag that stays
    // true does not launch the activity again after recomposition. Login is checked first, so
    // funding waits until login no longer applies.
    LaunchedEffect(viewModel.uiState.needsLogin, viewModel.uiState.needsFunding) {
        val formattedTotal = viewModel.uiState.data?.totalCost?.formatCurrency()
        if (viewModel.uiState.needsLogin) {
            launcher.launch(
                LoginActivity.newIntent(
                    context,
                    amount = formattedTotal,
                    message = activityMessage
                )
            )
        } else if (viewModel.uiState.needsFunding) {
            launcher.launch(
                FundingActivity.newIntent(
                    context,
                    viewModel.uiState.data?.totalCost?.formatCurrency(),
                    activityMessage
                )
            )
        }
    }
    // This keeps the material sheet in step with the view model. It is shown while either sheet
    // state is visible and hidden once both are cleared. Which content appears is decided in
    // sheetContent.
    LaunchedEffect(viewModel.selectionSheetState.isVisible, viewModel.errorBottomSheetState.isVisible) {
        if (!viewModel.selectionSheetState.isVisible && !viewModel.errorBottomSheetState.isVisible) {
            bottomSheetState.hide()
        } else {
            bottomSheetState.show()
        }
    }

    // Back is only intercepted while some overlay or inner state is showing. Otherwise the system
    // back behaviour applies.
    val backEnabled = viewModel.locationState.isVisible ||
        viewModel.selectionSheetState.isVisible ||
        viewModel.ssnFormState.isVisible ||
        viewModel.successState.isVisible ||
        viewModel.errorBottomSheetState.isVisible
    BackHandler(enabled = backEnabled) {
        // The order matters when several states are visible at once. Success takes precedence over
        // the selection sheet, the SSN form and the error sheet, and location is handled only by
        // the final branch.
        if (viewModel.successState.isVisible) {
            shareSheetState.onClose()
        } else if (viewModel.selectionSheetState.isVisible) {
            viewModel.onSelectionSheetDismissed()
        } else if (viewModel.ssnFormState.isVisible) {
            viewModel.onSsnFormClosed()
        } else if (viewModel.errorBottomSheetState.isVisible) {
            viewModel.onErrorBottomSheetClosed()
        } else {
            viewModel.onBackPressed()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            if (viewModel.selectionSheetState.isVisible) {
                SelectionBottomSheet(
                    state = viewModel.selectionSheetState,
                    onItemSelected = viewModel::onSheetItemSelected,
                    onDismiss = { hideBottomSheet() },
                    onInfoClick = viewModel::onSheetInfoClicked
                )
            } else if (viewModel.errorBottomSheetState.isVisible) {
                // The title may be null when no resource is set. The message falls back to an
                // empty string instead.
                val title = viewModel.errorBottomSheetState.titleRes?.let { stringResource(it) }
                val message = viewModel.errorBottomSheetState.messageRes?.let { stringResource(it) } ?: String.EMPTY
                ErrorBottomSheet(
                    title,
                    message,
                    onDismiss = viewModel::onErrorBottomSheetClosed,
                    onConfirm = viewModel::onErrorRetry
                )
            }
        },
        sheetState = bottomSheetState
    ) {
        MelvoTecCreationScreen(
            uiState = viewModel.uiState,
            errorState = viewModel.errorState,
            locationState = viewModel.locationState,
            successState = viewModel.successState,
            amountInput = viewModel.amountInput,
            noteInput = viewModel.noteInput,
            buttonState = viewModel.buttonState,
            ssnFormState = viewModel.ssnFormState,
            onBack = onBack,
            onLocationBack = viewModel::onLocationDismissed,
            onSelect = onSelect,
            onAmountChange = viewModel::onAmountChanged,
            onNoteChange = viewModel::onNoteChanged,
            onAmountFocusChange = viewModel::onAmountFocusChanged,
            onNoteFocusChange = viewModel::onNoteFocusChanged,
            onShareClick = viewModel::onShareClicked,
            onRequestLocation = { viewModel.requestLocation(locationProvider) },
            onSsnBack = viewModel::onSsnFormBack,
            onSsnRetry = viewModel::onSsnRetry,
            onSsnSubmit = viewModel::onSsnSubmitted,
            onOpenChat = {
                coroutineScope.launch {
                    zenDeskChat.startChat(context, viewModel.chatTags)
                }
            },
            shareSheetState = shareSheetState
        )
    }
}

@Composable
private fun MelvoTecCreationScreen(
    uiState: MelvoTecCreationUIState = MelvoTecCreationUIState(),
    errorState: MelvoTecErrorState = MelvoTecErrorState(),
    locationState: LocationState = LocationState(),
    successState: MelvoTecSuccessState = MelvoTecSuccessState(),
    amountInput: MelvoTecSelection = MelvoTecSelection(),
    noteInput: MelvoTecSelection = MelvoTecSelection(),
    buttonState: ButtonState = ButtonState(),
    ssnFormState: SsnCollectionFormState = SsnCollectionFormState(),
    onBack: () -> Unit = {},
    onLocationBack: () -> Unit = {},
    onSelect: (LinkAction) -> Unit = {},
    onAmountChange: (String) -> Unit = {},
    onNoteChange: (String) -> Unit = {},
    onAmountFocusChange: (Boolean) -> Unit = {},
    onNoteFocusChange: (Boolean) -> Unit = {},
    onShareClick: () -> Unit = {},
    onRequestLocation: () -> Unit = {},
    onSsnBack: () -> Unit = {},
    onSsnRetry: () -> Unit = {},
    onSsnSubmit: (String) -> Unit = {},
    onOpenChat: () -> Unit = {},
    shareSheetState: ShareSheetState = ShareSheetState(isVisible = false)
) {
    Scaffold { paddingValues ->
        AnimatedScreen(
            modifier = Modifier.padding(paddingValues),
            visibleState = MutableTransitionState(true),
            title = stringResource(2132017317).uppercase(),
            showNavigationIcon = !successState.isVisible && !errorState.isVisible && ssnFormState.result == null,
            showDivider = true,
            onNavigationClick = if (locationState.isVisible) {
                onLocationBack
            } else if (ssnFormState.isVisible) {
                onSsnBack
            } else {
                onBack
            }
        ) {
            // Nothing is drawn inside the screen until the creation data has loaded.
            uiState.data?.let { data ->
                MelvoTecCreationContent(
                    melvoTecCreationData = data,
                    amountInput = amountInput,
                    noteInput = noteInput,
                    buttonState = buttonState,
                    onSelect = onSelect,
                    onInfoClick = onOpenChat,
                    onAmountChange = onAmountChange,
                    onNoteChange = onNoteChange,
                    onAmountFocusChange = onAmountFocusChange,
                    onNoteFocusChange = onNoteFocusChange,
                    onShareClick = onShareClick
                )
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun MelvoTecCreationContent(
    melvoTecCreationData: MelvoTecCreationUIData = MelvoTecCreationUIData(),
    amountInput: MelvoTecSelection = MelvoTecSelection(),
    noteInput: MelvoTecSelection = MelvoTecSelection(),
    scrollState: ScrollState = rememberScrollState(),
    buttonState: ButtonState = ButtonState(),
    onSelect: (LinkAction) -> Unit = {},
    onInfoClick: () -> Unit = {},
    onSummaryClick: () -> Unit = {},
    onAmountChange: (String) -> Unit = {},
    onNoteChange: (String) -> Unit = {},
    onAmountFocusChange: (Boolean) -> Unit = {},
    onNoteFocusChange: (Boolean) -> Unit = {},
    onShareClick: () -> Unit = {}
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier.verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ScreenHeader(
            formatDisplayDate(melvoTecCreationData.date),
            melvoTecCreationData.trackName,
            stringResource(2132017290),
            caption = stringResource(2132017287)
        )
        MelvoTecTicket(
            Modifier
                .offset(y = (-20).dp)
                .fillMaxWidth(0.9f),
            melvoTecCreationData.betTypeName,
            melvoTecCreationData.selections,
            melvoTecCreationData.raceName,
            melvoTecCreationData.betAmount
        )
        MelvoTecLinkButtons(onSelect, true)
        Spacer(modifier = Modifier.height(14.dp))
        // An empty or non-numeric amount is treated as 0 shares. For example, typing "abc" gives
        // costForShares(0) rather than throwing an error.
        val costPerShare = melvoTecCreationData.costForShares(amountInput.text.toIntOrNull() ?: 0)
        val totalCost = melvoTecCreationData.totalCost
        // Cents are shown only when the value has them. For example, 20.0 shows without cents
        // while 20.5 shows with them.
        val formattedTotal = totalCost.formatCurrency(showCents = totalCost.hasCents())
        MelvoTecDataColumn {
            MelvoTecSummary(melvoTecCreationData.summary, onSummaryClick)
            MelvoTecInfoRow(stringResource(2132017284), formattedTotal, stringResource(2132017285))
            // Both fields share one requester, so whichever field gains focus is scrolled into
            // view above the keyboard.
            MelvoTecTextField(
                Modifier.bringIntoViewOnFocus(bringIntoViewRequester, coroutineScope),
                amountInput.text,
                stringResource(2132017289),
                isError = amountInput.isError,
                enabled = true,
                onInfoClick = onInfoClick,
                onValueChange = onAmountChange,
                onFocusChange = onAmountFocusChange,
                errorText = amountInput.error?.asString() ?: String.EMPTY,
                keyboardType = KeyboardType.Number
            )
            MelvoTecTextField(
                Modifier.bringIntoViewOnFocus(bringIntoViewRequester, coroutineScope),
                noteInput.text,
                stringResource(2132017288),
                isError = noteInput.isError,
                enabled = true,
                onInfoClick = onInfoClick,
                onValueChange = onNoteChange,
                onFocusChange = onNoteFocusChange,
                errorText = noteInput.error?.asString() ?: String.EMPTY
            )
            MelvoTecInfoRow(
                stringResource(2132017293),
                costPerShare.formatCurrency(showCents = costPerShare.hasCents()),
                isHighlighted = true,
                onInfoClick = onInfoClick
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
        PrimaryButton(
            modifier = Modifier
                .testTag(stringResource(2132018765))
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            text = buttonState.buttonText.asString().uppercase(),
            onClick = onShareClick,
            enabled = buttonState.isEnabled,
            isLoading = buttonState.isLoading,
            colors = ButtonDefaults.solidCdiButtonColors(MaterialTheme.colors.appPalette())
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}
