/*
 * AccountProfileScreen reads myAccountProfileState from the view model and lays a Scaffold inside
 * a tooltip bottom sheet whose visibility follows state.showToolTip. AccountProfileContent lists
 * the fixed details, then one EditContentRow per editable field; only the form of state.editField
 * is open, and opening one scrolls it into view. Edit, update and cancel presses go out through
 * callbacks or the view model, and the view model's new state comes back through recomposition.
 * The result dialog is drawn whenever updateResult is set, with OK and retry routed back to the
 * view model.
 */
@file:OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)

package com.zalrolin.android.ui.account.myaccount

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.database.MyAccountProfileState
import app.ui.components.CdiActionButtons
import app.ui.components.CdiTextButton
import app.ui.icons.ToolTipIcon
import com.zalrolin.android.R
import com.zalrolin.android.data.models.account.AccountProfileUpdateResultState
import com.zalrolin.android.data.models.account.MyAccountEditFields
import com.zalrolin.android.features.account.AccountProfileViewModel
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiBottomSheet
import com.zalrolin.android.ui.common.EditContentRow
import com.zalrolin.android.ui.common.forms.CdiPasswordField
import com.zalrolin.android.ui.common.forms.CdiPhoneNumberField
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.ui.common.forms.maxLengthFilter
import com.zalrolin.android.ui.common.forms.state.InputState

/**
 * The signed-in user's profile: username, account number and address, and the e-mail, phone,
 * password and PIN, each editable in place. The result of an update shows in a dialog; the tooltip
 * sheet offers the contact and chat actions.
 */
@Composable
fun AccountProfileScreen(
    viewModel: AccountProfileViewModel,
    onContactClicked: () -> Unit = {},
    onEditFields: (MyAccountEditFields) -> Unit = {},
    onUpdateClicked: () -> Unit = {},
    onChatClicked: () -> Unit = {},
) {
    val state = viewModel.myAccountProfileState
    // Whenever the sheet asks to confirm a move to Hidden, the close is first reported to
    // onBottomSheetClosed; returning true means no change is ever refused.
    val toolTipSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { value ->
            if (value == ModalBottomSheetValue.Hidden) viewModel.onBottomSheetClosed()
            true
        },
    )
    // Keyed on showToolTip, so the effect reruns on every change; a new value cancels an
    // unfinished show or hide animation.
    LaunchedEffect(state.showToolTip) {
        if (state.showToolTip) toolTipSheetState.show() else toolTipSheetState.hide()
    }
    // System back goes to the same onBackClick as the app bar's arrow.
    BackHandler(onBack = viewModel::onBackClick)

    // A dismiss also ends in onBottomSheetClosed, the same as a confirmed move to Hidden.
    CdiBottomSheet(
        title = stringResource(R.string.tool_tip),
        state = toolTipSheetState,
        onDismiss = viewModel::onBottomSheetClosed,
        content = {
            Text(
                text = stringResource(R.string.edit_account_details_desc),
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            Row(modifier = Modifier.padding(8.dp)) {
                // Contact and chat are left to the caller; the sheet is not closed here.
                CdiTextButton(text = stringResource(R.string.contact_us_title), onClick = onContactClicked)
                CdiTextButton(text = stringResource(R.string.contact_chat), onClick = onChatClicked)
            }
        },
    ) {
        // The Scaffold's padding goes to the content's modifier, so the list starts below the app
        // bar.
        Scaffold(
            backgroundColor = MaterialTheme.colors.surface,
            topBar = {
                CdiAppBar(
                    title = stringResource(R.string.my_account_screen_title),
                    navigationIcon = Icons.Filled.ArrowBack,
                    onNavigationClick = viewModel::onBackClick,
                    actions = {
                        IconButton(onClick = viewModel::onToolTipClick) { ToolTipIcon() }
                    }
                )
            }
        ) { padding ->
            AccountProfileContent(
                state = state,
                modifier = Modifier.padding(padding),
                onEditFields = onEditFields,
                onUpdateClicked = onUpdateClicked,
                onCancelClicked = viewModel::onCancelClick,
            )
        }
    }

    // Drawn after the sheet, so it sits over the screen; it stays for as long as updateResult is
    // non-null.
    if (state.updateResult != null) {
        UpdateResultDialog(state, viewModel::onOkButtonClick, viewModel::onRetryClick)
    }
}

/**
 * Stateless: every value comes from state, and every press leaves through the callbacks, so it can
 * be shown without a view model.
 */
@Composable
fun AccountProfileContent(
    state: MyAccountProfileState,
    modifier: Modifier = Modifier,
    onEditFields: (MyAccountEditFields) -> Unit = {},
    onUpdateClicked: () -> Unit = {},
    onCancelClicked: () -> Unit = {},
) {
    val user = state.user
    val fields = state.fields
    // Remembered so each requester survives recomposition and stays tied to the form Column it is
    // attached to.
    val emailRequester = remember { BringIntoViewRequester() }
    val phoneRequester = remember { BringIntoViewRequester() }
    val passwordRequester = remember { BringIntoViewRequester() }
    // Reruns when the open form changes; Pin has no requester, so opening it does not scroll, and
    // closing it (null) does nothing.
    LaunchedEffect(state.editField) {
        when (state.editField) {
            MyAccountEditFields.Email -> bringEmailEditIntoView(emailRequester)
            MyAccountEditFields.Phone -> bringCellPhoneEditIntoView(phoneRequester)
            MyAccountEditFields.Password -> bringPasswordUpdateIntoView(passwordRequester)
            else -> Unit
        }
    }
    // One button row shared by all four forms: the update button's own onClick is replaced by
    // onUpdateClicked, and the footer action cancels.
    val buttons: @Composable () -> Unit = {
        CdiActionButtons(
            secondaryText = state.cancelButtonState,
            primaryText = state.updateButtonState.copy(onClick = onUpdateClicked),
            modifier = Modifier.padding(vertical = 12.dp),
            onFooterAction = onCancelClicked,
        )
    }
    // Only one field is edited at a time: the edit buttons hide while a form is open.
    val canEdit = state.editField == null

    // The whole list scrolls as one, so an open form can be scrolled to by its requester.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        AccountProfileRow(value = user.userName, label = stringResource(R.string.account_username))
        AccountProfileRow(value = user.displayAccountNumber, label = stringResource(R.string.account_profile_account_number))
        // Blank parts are dropped before joining, so with address2 blank the address shows two
        // lines; the city line always holds a comma, so it is never dropped.
        AccountProfileRow(
            value = listOf(user.address1, user.address2, "${user.city}, ${user.state} ${user.zip}")
                .filter { it.isNotBlank() }
                .joinToString("\n"),
            label = stringResource(R.string.account_profile_address)
        )
        EditContentRow(
            label = stringResource(MyAccountEditFields.Email.titleText),
            value = user.emailAddress,
            isEditing = state.editField == MyAccountEditFields.Email,
            showEditButton = canEdit,
            onEditClick = { onEditFields(MyAccountEditFields.Email) },
        ) {
            // The requester is on the whole form, so the buttons are brought into view along with
            // the fields.
            Column(modifier = Modifier.bringIntoViewRequester(emailRequester)) {
                cdiTextField(
                    label = stringResource(R.string.email_label),
                    state = fields.emailAddress,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                )
                // The confirmation field comes in once a new address is typed.
                val showConfirmation = fields.emailAddress.isNotEmpty()
                // The target is set in SideEffect, after composition succeeds, and
                // AnimatedVisibility animates from the current to the target state.
                SideEffect { state.confirmationEmail.targetState = showConfirmation }
                AnimatedVisibility(visibleState = state.confirmationEmail) {
                    cdiTextField(
                        label = stringResource(R.string.account_profile_confirm_email),
                        state = fields.confirmationEmailSection,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    )
                }
                // The e-mail change also asks for the current password.
                CdiPasswordField(label = stringResource(R.string.account_profile_current_password), state = fields.passwordSection)
                buttons()
            }
        }
        // The phone form has only the number and the buttons; no password is asked for it.
        EditContentRow(
            label = stringResource(MyAccountEditFields.Phone.titleText),
            value = user.cellPhone,
            isEditing = state.editField == MyAccountEditFields.Phone,
            showEditButton = canEdit,
            onEditClick = { onEditFields(MyAccountEditFields.Phone) },
        ) {
            Column(modifier = Modifier.bringIntoViewRequester(phoneRequester)) {
                CdiPhoneNumberField(label = stringResource(R.string.phone_number), state = fields.phoneSection)
                buttons()
            }
        }
        EditContentRow(
            label = stringResource(MyAccountEditFields.Password.titleText),
            value = HIDDEN_VALUE,
            isEditing = state.editField == MyAccountEditFields.Password,
            showEditButton = canEdit,
            onEditClick = { onEditFields(MyAccountEditFields.Password) },
        ) {
            Column(modifier = Modifier.bringIntoViewRequester(passwordRequester)) {
                // This is the same passwordSection as the e-mail form's current-password field, so
                // text left in one shows in the other.
                CdiPasswordField(label = stringResource(R.string.account_profile_current_password), state = fields.passwordSection)
                CdiPasswordField(
                    label = stringResource(R.string.account_profile_new_password),
                    state = fields.newPasswordSection,
                    errorMessage = stringResource(R.string.gen_password_missing_rules),
                    // A rule not checked yet shows as unmet.
                    errorMap = fields.passwordRuleList.mapValues { it.value == true },
                )
                buttons()
            }
        }
        EditContentRow(
            label = stringResource(MyAccountEditFields.Pin.titleText),
            value = HIDDEN_VALUE.take(4),
            isEditing = state.editField == MyAccountEditFields.Pin,
            showEditButton = canEdit,
            onEditClick = { onEditFields(MyAccountEditFields.Pin) },
        ) {
            ChangePinForm(state, buttons)
        }
    }
}

@Composable
fun ChangePinForm(state: MyAccountProfileState, buttons: @Composable () -> Unit = {}) {
    Column {
        PinField(stringResource(R.string.account_profile_current_pin), state.fields.currentPinSection)
        PinField(stringResource(R.string.account_profile_new_pin), state.fields.newPin)
        PinField(stringResource(R.string.account_profile_confirm_pin), state.fields.pinSection)
        buttons()
    }
}

@Composable
private fun PinField(label: String, state: InputState) {
    // Input is capped at four characters by maxLengthFilter, typed on a numeric password keyboard
    // and masked as it is typed.
    cdiTextField(
        label = label,
        state = state,
        filter = maxLengthFilter(4),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        visualTransformation = PasswordVisualTransformation(),
    )
}

/** The result of an update; a failed update can be retried, every result is closed with OK. */
@Composable
private fun UpdateResultDialog(state: MyAccountProfileState, onOk: () -> Unit, onRetry: () -> Unit) {
    // Only Failed and EmailUpdateFailed offer retry; every other result offers only OK.
    val canRetry = state.updateResult == AccountProfileUpdateResultState.Failed ||
            state.updateResult == AccountProfileUpdateResultState.EmailUpdateFailed
    AlertDialog(
        onDismissRequest = onOk,
        title = { Text(text = state.title) },
        text = {
            Column {
                // The bold subtitle line appears only when it has visible text.
                if (state.resultSubtitle.isNotBlank()) {
                    Text(text = state.resultSubtitle, fontWeight = FontWeight.Bold)
                }
                Text(text = state.message)
            }
        },
        confirmButton = {
            CdiTextButton(text = stringResource(R.string.common_ok), onClick = onOk, isDialogButton = true)
        },
        dismissButton = if (canRetry) {
            { CdiTextButton(text = stringResource(R.string.action_retry), onClick = onRetry, isDialogButton = true) }
        } else null,
    )
}

/**
 * Eight characters; the password row shows all of them, the PIN row the first four.
 */
private const val HIDDEN_VALUE = "\u25CF\u25CF\u25CF\u25CF\u25CF\u25CF\u25CF\u25CF"
