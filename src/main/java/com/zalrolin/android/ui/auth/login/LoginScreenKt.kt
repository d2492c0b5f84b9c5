/*
 * Builds the Compose login flow: a public entry point reads LoginViewModel and chooses between the
 * reset-password screen and the login layout wrapped in a locked-account bottom sheet. A private,
 * stateless overload then lays out a Scaffold from plain state objects and callbacks. The sheet's
 * visibility follows the view model's showLockedAccount flag. An effect turns flag changes into
 * show or hide calls, and dismissal or any sheet button writes the flag back to false. The smaller
 * internal composables draw parts of the form (fields, checkboxes, buttons, reset link, locked
 * panel, bottom links) from the state and callbacks passed to them.
 */
package com.zalrolin.android.ui.auth.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.ui.common.CdiBottomSheet
import com.zalrolin.android.ui.common.CheckBoxMessageRow
import com.zalrolin.android.ui.common.HyperlinkedText
import com.zalrolin.android.ui.common.CdiAlertDialog
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.forms.CdiPasswordField
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.common.state.ToggleState
import com.zalrolin.android.utilities.launchContact
import app.ui.components.CdiOutlinedButton
import app.ui.components.CdiButton
import app.ui.components.CdiSurface
import app.ui.components.CdiTextButton
import app.ui.components.cdiTextButtonColors
import com.zalrolin.android.ui.common.forms.state.InputState
import kotlinx.coroutines.launch
import auth.login.IconSectionState
import auth.login.LocationProhibitedState
import auth.login.LoginEvents
import auth.login.LoginUiState
import com.zalrolin.android.ui.common.InsetScreen
import java.util.Locale

/**
 * Public entry point that binds the view model to the stateless layout. If the caller supplies no
 * navController, a new NavController is built from the current context. onMfaAlertDialogAction is
 * passed through unchanged, while the other callbacks are adapted to view model methods here.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    navController: NavController = NavController(LocalContext.current),
    locationProvider: LocationProvider,
    biometricsProvider: BiometricsProvider,
    loginActions: LoginEvents = LoginEvents.default,
    onMfaAlertDialogAction: (action: AlertDialogActions, requestId: String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // The callback runs whenever the sheet is about to settle at Hidden, including a drag or scrim
    // dismissal, and it clears the flag. If the flag stayed true after such a dismissal, the next
    // request to show the sheet would not change the effect key, and the sheet would stay closed.
    // Returning true accepts every state change.
    val lockedAccountSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = { newValue ->
            if (newValue == ModalBottomSheetValue.Hidden) {
                viewModel.setShowLockedAccount(false)
            }
            true
        }
    )
    val scope = rememberCoroutineScope()
    // Starts the animated hide in the composition's scope and clears the flag at once, without
    // waiting for the animation to end. Clearing the flag also restarts the effect below, which
    // requests Hidden again, so both paths end at the same state.
    val hideBottomSheet: () -> Unit = {
        scope.launch {
            lockedAccountSheetState.hide()
        }
        viewModel.setShowLockedAccount(false)
    }

    // Keeps the locked-account sheet in sync with the view model flag.
    LaunchedEffect(viewModel.loginUIState.showLockedAccount) {
        // The effect restarts each time the flag changes, and a restart cancels any show or hide
        // that is still running. Because of this, the newest flag value always decides the sheet's
        // final position.
        if (viewModel.loginUIState.showLockedAccount) {
            lockedAccountSheetState.show()
        } else {
            lockedAccountSheetState.hide()
        }
    }

    // Reads the current reset state from the flow, which is collected only while the lifecycle is
    // at least STARTED. A change in that state recomposes this function and can switch the branch
    // below.
    val resetPasswordState = viewModel.resetStateFlow.collectAsStateWithLifecycle().value
    // The handler is enabled only while the reset screen is shown. In that case Back clears the
    // reset state, which brings back the login layout. Otherwise the press goes on to the next
    // back handler.
    BackHandler(resetPasswordState.isVisible) {
        viewModel.clearPasswordResetState()
    }

    // The two branches exclude each other: while the reset flow is visible, neither the bottom
    // sheet nor the login layout is composed. The sheet state is remembered above this if, so it
    // keeps its value across the switch.
    if (resetPasswordState.isVisible) {
        ResetPasswordScreen(
            resetPasswordState,
            viewModel.snackBarState,
            viewModel::onSnackbarDismissed,
            viewModel.lastNameInput,
            viewModel.dateOfBirthInput,
            viewModel.last4SSNInput,
            viewModel.pwdInput,
            viewModel.confirmPwdInput,
            { method, origin ->
                viewModel.resetInputs()
                // Clears the view model's inputs first, then passes the chosen contact method and
                // origin to launchContact.
                context.launchContact(method, origin)
            },
            viewModel::clearPasswordResetState,
            viewModel::submitPasswordForm,
            viewModel::showForgotPasswordForm
        )
    } else {
        // The sheet content is composed only while showLockedAccount is true. Once the flag
        // clears, the sheet has no content to show.
        CdiBottomSheet(
            false,
            state = lockedAccountSheetState,
            scope = {
                if (viewModel.loginUIState.showLockedAccount) {
                    // The first action fires the reset-password event, the second opens chat with
                    // the AccountLocked origin, and the third only closes. All three then close
                    // the sheet through hideBottomSheet, so the flag is cleared in every case.
                    LockedAccountContent(onFirstAction = {
                        loginActions.onResetPasswordClicked.invoke()
                        hideBottomSheet()
                    }, onSecondAction = {
                        context.launchContact(ContactMethod.Chat, ContactOrigin.AccountLocked)
                        hideBottomSheet()
                    }, onThirdAction = {
                        hideBottomSheet()
                    })
                }
            }
        ) {
            // The named arguments match only the private overload below, so this call goes to the
            // stateless layout, not back into this function.
            LoginScreen(
                uiState = viewModel.loginUIState,
                alertDialogState = viewModel.alertDialogState,
                mfaAlertDialogState = viewModel.mfaDialogState,
                snackBarState = viewModel.snackBarState,
                bottomSheetVisibility = viewModel.errorMessageState,
                loginActions = loginActions,
                navController = navController,
                onRememberMeChanged = viewModel::onRememberUsernameCheckedChange,
                onBiometricsChanged = viewModel::onBiometricLoginCheckedChange,
                onStayLoggedInChanged = { viewModel.onTermsConditionsCheckedChange(it) },
                onLoginClicked = {
                    viewModel.onSignInButtonClicked(locationProvider, biometricsProvider)
                    focusManager.clearFocus()
                },
                onAlertDialogAction = { action, requestId ->
                    viewModel.onRequestedAlert(requestId, action, locationProvider)
                },
                onSnackbarDismissed = viewModel::onSnackbarDismissed,
                onMfaAlertDialogAction = onMfaAlertDialogAction,
                onResendCode = viewModel::onResendCodeClick,
                onMfaRememberMeChanged = viewModel::setRememberMeChecked
            )
        }
    }
}

/**
 * Every parameter has a default, so the layout can be composed with no arguments. It holds the
 * scaffold state and runs the login-success effect. It shows a snackbar only when asked, and
 * leaves the body to LoginBodyContent.
 */
@Composable
private fun LoginScreen(
    uiState: LoginUiState = LoginUiState(),
    alertDialogState: AlertDialogState = AlertDialogState(),
    mfaAlertDialogState: AlertDialogState = AlertDialogState(),
    snackBarState: SnackbarState = SnackbarState(),
    bottomSheetVisibility: LocationProhibitedState = LocationProhibitedState(),
    loginActions: LoginEvents = LoginEvents.default,
    navController: NavController = NavController(LocalContext.current),
    onRememberMeChanged: (isChecked: Boolean) -> Unit = {},
    onBiometricsChanged: (isChecked: Boolean) -> Unit = {},
    onStayLoggedInChanged: (isChecked: Boolean) -> Unit = {},
    onLoginClicked: () -> Unit = {},
    onAlertDialogAction: (action: AlertDialogActions, requestId: String) -> Unit = { _, _ -> },
    onSnackbarDismissed: (result: SnackbarResult) -> Unit = {},
    onMfaAlertDialogAction: (action: AlertDialogActions, requestId: String) -> Unit = { _, _ -> },
    onResendCode: () -> Unit = {},
    onMfaRememberMeChanged: (isChecked: Boolean) -> Unit = {}
) {
    // Remembered here so that ShowSnackbar and the Scaffold below use the same SnackbarHostState,
    // which makes the snackbar appear in this Scaffold's host.
    val scaffoldState = rememberScaffoldState()
    // Because the effect sits inside the if, it leaves composition when loginSuccess turns false.
    // onLoginSuccess therefore fires once each time login succeeds, not on every recomposition.
    if (uiState.loginSuccess) {
        LaunchedEffect(Unit) {
            loginActions.onLoginSuccess.invoke()
        }
    }
    // ShowSnackbar is composed only while snackBarState is visible. It gets onSnackbarDismissed,
    // so the view model hears how the snackbar ended.
    if (snackBarState.isVisible) {
        ShowSnackbar(
            scaffoldState.snackbarHostState,
            snackBarState,
            onSnackbarDismissed
        )
    }
    CdiSurface(Modifier.fillMaxSize()) {
        // SnackbarHostContent and LoginBodyContent each return a composable lambda that is called
        // straight away: the first with the host state, the second with the Scaffold's inner
        // padding. This lets the body keep clear of the Scaffold's slots.
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { hostState ->
                SnackbarHostContent(snackBarState)(hostState)
            },
            content = { paddingValues ->
                LoginBodyContent(
                    uiState,
                    bottomSheetVisibility,
                    IconSectionState(
                        onLocationAction = loginActions.onLocationProhibitedClosed,
                        onMfaSubmitClick = loginActions.onMFALoginClicked,
                        onMfaToolTipClick = loginActions.onMFATitleBarAction,
                        onMfaHelpClick = onResendCode,
                        onMfaCancelClick = loginActions.onMFALoad,
                        onMfaToolTipBackClick = loginActions.onChatWithSupportClicked,
                        onCloseClick = loginActions.onLocationProhibitedClosed,
                        onSignInClick = loginActions.onCreateAccountClicked,
                        onResetPasswordClick = loginActions.onResetPasswordClicked,
                        onForgotPasswordClick = loginActions.onPrivacyPolicyClicked
                    ),
                    mfaAlertDialogState,
                    loginActions.onLoginClosed,
                    onMfaAlertDialogAction,
                    onMfaRememberMeChanged,
                    alertDialogState,
                    navController,
                    onStayLoggedInChanged,
                    onRememberMeChanged,
                    onBiometricsChanged,
                    onLoginClicked,
                    onAlertDialogAction
                )(paddingValues)
            }
        )
    }
}

/**
 * The alert dialog is composed before the inset surface and only while its state is visible, and
 * it reports each choice through onAlertDialogAction. LoginFormContent returns a composable
 * lambda, which is called immediately inside the surface.
 */
@Composable
internal fun LoginScreenContent(
    modifier: Modifier = Modifier,
    uiState: LoginUiState = LoginUiState(),
    alertDialogState: AlertDialogState = AlertDialogState(),
    iconSection: IconSectionState = IconSectionState(),
    navController: NavController = NavController(LocalContext.current),
    onStayLoggedInChanged: (isChecked: Boolean) -> Unit = {},
    onRememberMeChanged: (isChecked: Boolean) -> Unit = {},
    onBiometricsChanged: (isChecked: Boolean) -> Unit = {},
    onLoginClicked: () -> Unit = {},
    onAlertDialogAction: (action: AlertDialogActions, requestId: String) -> Unit,
) {
    // Remembered at this level so the form's scroll position survives recompositions of
    // LoginFormContent.
    val scrollState = rememberScrollState()
    if (alertDialogState.isVisible) {
        CdiAlertDialog(state = alertDialogState, action = onAlertDialogAction)
    }
    InsetScreen {
        CdiSurface(modifier = modifier) {
            LoginFormContent(scrollState, iconSection, uiState, onStayLoggedInChanged, onRememberMeChanged, onBiometricsChanged, navController, onLoginClicked)()
        }
    }
}

/**
 * Username and password fields stacked in a column. On the username field, the Next IME action
 * moves focus forward to the password field. On the password field, Done clears all focus, which
 * hides the keyboard.
 */
@Composable
internal fun LoginTextFieldColumn(
    username: InputState,
    password: InputState,
    isUsernameReadOnly: Boolean,
    isPasswordReadOnly: Boolean
) {
    // Read here, outside the keyboard callback, because composition locals can only be read during
    // composition, not inside onDone.
    val focusManager = LocalFocusManager.current
    Column {
        cdiTextField(
            label = stringResource(R.string.username),
            modifier = Modifier.fillMaxWidth(),
            state = username,
            readOnly = isUsernameReadOnly,
            textColor = MaterialTheme.colors.onSurface,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next)
        )
        CdiPasswordField(
            label = stringResource(R.string.password),
            modifier = Modifier.fillMaxWidth(),
            textColor = MaterialTheme.colors.onSurface,
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            state = password
        )
    }
}

/**
 * Inserts the reset_password string into reset_password_message and passes that same string as
 * linkText, so the linked words match the inserted text.
 */
@Composable
internal fun ResetPasswordMessage(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    HyperlinkedText(
        modifier = modifier,
        message = stringResource(R.string.reset_password_message, stringResource(R.string.reset_password)),
        linkText = stringResource(R.string.reset_password),
        onLinkClick = onClick
    )
}

/**
 * The primary action is an outlined button that can show loading. The secondary action is a text
 * button that appears only when its state is visible. Labels are uppercased with Locale.ROOT, so
 * the casing does not change with the device locale.
 */
@Composable
internal fun LoginButtonColumn(
    primary: ButtonState,
    secondary: ButtonState,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {}
) {
    Column {
        CdiOutlinedButton(
            text = cdiStringResource(primary.buttonText).uppercase(Locale.ROOT),
            modifier = Modifier.fillMaxWidth(),
            onClick = onPrimary,
            isEnabled = primary.isEnabled,
            isLoading = primary.isLoading
        )
        // The 16 dp spacer lives inside the same check as the secondary button, so no empty gap is
        // left when that button is hidden.
        if (secondary.isVisible) {
            Spacer(modifier = Modifier.height(16.dp))
            CdiTextButton(
                text = cdiStringResource(secondary.buttonText).uppercase(Locale.ROOT),
                modifier = Modifier.fillMaxWidth(),
                onClick = onSecondary,
                isEnabled = secondary.isEnabled,
                colors = ButtonDefaults.cdiTextButtonColors(LocalContentColor.current)
            )
        }
    }
}

/**
 * Panel drawn on the theme's error colour, with a centred title and message above three stacked
 * buttons. The buttons call onFirstAction, onSecondAction and onThirdAction in order from top to
 * bottom. Only the last one is a filled CdiButton.
 */
@Composable
internal fun LockedAccountContent(
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {},
    onThirdAction: () -> Unit = {}
) {
    CdiSurface(color = MaterialTheme.colors.error) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The title copies LocalContentColor into its h4 style so it takes the colour the
                // error surface sets for its content.
                Text(
                    text = stringResource(R.string.account_locked),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.h4.copy(
                        color = LocalContentColor.current,
                        textAlign = TextAlign.Center
                    )
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(R.string.account_locked_message),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4.copy(fontWeight = FontWeight.Medium)
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                CdiTextButton(
                    text = stringResource(R.string.account_locked_unlock),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onFirstAction,
                    colors = ButtonDefaults.cdiTextButtonColors(LocalContentColor.current)
                )
                CdiTextButton(
                    text = stringResource(R.string.contact_chat),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onSecondAction,
                    colors = ButtonDefaults.cdiTextButtonColors(LocalContentColor.current)
                )
                CdiButton(
                    text = stringResource(R.string.account_locked_close),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onThirdAction
                )
            }
        }
    }
}

/**
 * The remember-username row is always shown. The biometrics row depends on ToggleState: it appears
 * only when toggle.isVisible is true, shows toggle.isChecked, and can be disabled through
 * toggle.isEnabled. The last row pairs the terms checkbox with a hyperlink, where the checkbox
 * reports to onStayLoggedIn and the link reports separately to onCheckboxAction.
 */
@Composable
internal fun LoginCheckboxColumn(
    rememberUsername: Boolean,
    termsChecked: Boolean,
    toggle: ToggleState,
    onRememberMe: (Boolean) -> Unit = {},
    onBiometrics: (Boolean) -> Unit = {},
    onStayLoggedIn: (Boolean) -> Unit = {},
    onCheckboxAction: () -> Unit = {}
) {
    Column(modifier = Modifier.padding(horizontal = 4.dp)) {
        CheckBoxMessageRow(
            selected = rememberUsername,
            contentColor = LocalContentColor.current,
            content = {
                Text(text = stringResource(R.string.remember_username))
            },
            onClick = onRememberMe
        )
        if (toggle.isVisible) {
            CheckBoxMessageRow(
                selected = toggle.isChecked,
                enabled = toggle.isEnabled,
                contentColor = LocalContentColor.current,
                content = {
                    Text(text = stringResource(R.string.enable_biometrics))
                },
                onClick = onBiometrics
            )
        }
        // stay_logged_in_link is inserted into the message and passed again as linkText, so the
        // link covers the inserted words.
        CheckBoxMessageRow(
            selected = termsChecked,
            contentColor = LocalContentColor.current,
            content = {
                HyperlinkedText(
                    message = stringResource(R.string.stay_logged_in_message, stringResource(R.string.stay_logged_in_link)),
                    linkText = stringResource(R.string.stay_logged_in_link),
                    onLinkClick = onCheckboxAction
                )
            },
            onClick = onStayLoggedIn
        )
    }
}

/**
 * Two evenly spaced links at the bottom of the form. Each link's message and linkText are the same
 * string, so the whole visible text is clickable. textStyle's default is taken from
 * MaterialTheme.colors.secondary when the function is called.
 */
@Composable
fun LoginBottomRow(
    onForgotUsername: () -> Unit = {},
    onCreateAccount: () -> Unit = {},
    textStyle: SpanStyle = SpanStyle(color = MaterialTheme.colors.secondary)
) {
    // The descriptions are resolved here because the semantics lambdas below are not composable
    // and cannot call stringResource. Each link's accessibility description is replaced by these
    // strings, which differ from the visible link text.
    val forgotUsername = stringResource(R.string.forgot_username)
    val createAccount = stringResource(R.string.create_account)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        HyperlinkedText(
            modifier = Modifier.semantics { contentDescription = forgotUsername },
            message = stringResource(R.string.forgot_username_link),
            linkText = stringResource(R.string.forgot_username_link),
            linkStyle = textStyle,
            onLinkClick = onForgotUsername
        )
        HyperlinkedText(
            modifier = Modifier.semantics { contentDescription = createAccount },
            message = stringResource(R.string.create_account_link),
            linkText = stringResource(R.string.create_account_link),
            linkStyle = textStyle,
            onLinkClick = onCreateAccount
        )
    }
}
