package com.zalrolin.android.ui.auth.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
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
import androidx.compose.material.SnackbarHost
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
import androidx.compose.ui.semantics.a0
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
import com.zalrolin.android.ui.common.Screen
import com.zalrolin.android.ui.common.ShowAlertDialog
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
import auth.login.BottomSheetVisibility
import auth.login.LoginEvents
import auth.login.LoginUiState
import screens.InsetScreen
import java.util.Locale

@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    navController: NavController = NavController(LocalContext.current),
    locationProvider: LocationProvider,
    biometricsProvider: BiometricsProvider,
    loginActions: LoginEvents = LoginEvents.default(),
    onMfaAlertDialogAction: (action: AlertDialogActions, requestId: String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // The sheet always starts hidden, whatever the flag says. The LaunchedEffect below opens it
    // when showLockedAccount is already true on first composition.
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
    // The sheet state is driven inside a coroutine, so the animation runs in the remembered scope.
    // The flag is cleared at once, without waiting for the animation to finish.
    val hideBottomSheet: () -> Unit = {
        scope.launch {
            lockedAccountSheetState.i()
        }
        viewModel.setShowLockedAccount(false)
    }

    // Keeps the locked-account sheet in sync with the view model flag.
    LaunchedEffect(viewModel.uiState.showLockedAccount) {
        if (viewModel.uiState.showLockedAccount) {
            lockedAccountSheetState.l()
        } else {
            lockedAccountSheetState.i()
        }
    }

    val resetPasswordState = viewModel.resetPasswordState.collectAsStateWithLifecycle().value
    // Back is intercepted only while the reset-password screen is showing. Then it closes that
    // screen instead of leaving the login screen. Otherwise the default back handling applies.
    BackHandler(resetPasswordState.isVisible) {
        viewModel.onResetPasswordClosed()
    }

    // The reset-password screen replaces the whole login tree, sheet included. The sheet state is
    // remembered above this branch, so it survives the switch.
    if (resetPasswordState.isVisible) {
        ResetPasswordScreen(
            resetPasswordState,
            viewModel.snackBarState,
            viewModel::onSnackbarDismissed,
            viewModel.resetFormUsername,
            viewModel.resetFormEmail,
            viewModel.resetFormLastName,
            viewModel.resetFormZipCode,
            viewModel.resetFormBirthDate,
            { method, origin ->
                viewModel.resetInputs()
                // The reset form inputs are cleared before handing off to the external contact
                // channel.
                context.launchContact(method, origin)
            },
            viewModel::onResetPasswordClosed,
            viewModel::onSubmitPasswordForm,
            viewModel::onResetPasswordLinkClicked
        )
    } else {
        CdiBottomSheet(
            false,
            sheetState = lockedAccountSheetState,
            sheetContent = {
                if (viewModel.uiState.showLockedAccount) {
                    // The order differs per action. Unlock fires its event before hiding the
                    // sheet, while close hides the sheet first and then notifies.
                    LockedAccountContent(onFirstAction = {
                        loginActions.onUnlockAccount.invoke()
                        hideBottomSheet()
                    }, onSecondAction = {
                        context.launchContact(ContactMethod.Chat, ContactOrigin.AccountLocked)
                        hideBottomSheet()
                    }, onThirdAction = {
                        hideBottomSheet()
                        loginActions.onLockedAccountClosed.invoke()
                    })
                }
            }
        ) {
            // This calls the private overload below; the named arguments select it over this
            // public one.
            LoginScreen(
                uiState = viewModel.uiState,
                alertDialogState = viewModel.alertDialogState,
                mfaAlertDialogState = viewModel.mfaAlertDialogState,
                snackBarState = viewModel.snackBarState,
                bottomSheetVisibility = viewModel.bottomSheetVisibility,
                loginActions = loginActions,
                navController = navController,
                onRememberMeChanged = viewModel::onRememberMeChanged,
                onBiometricsChanged = viewModel::onBiometricChanged,
                onStayLoggedInChanged = { viewModel.onStayLoggedInChanged(it) },
                onLoginClicked = {
                    viewModel.onLoginClicked(locationProvider, biometricsProvider)
                    focusManager.clearFocus()
                },
                onAlertDialogAction = { action, requestId ->
                    viewModel.onAlertDialogAction(requestId, action, locationProvider)
                },
                onSnackbarDismissed = viewModel::onSnackbarDismissed,
                onMfaAlertDialogAction = onMfaAlertDialogAction,
                onBottomSheetDismissed = viewModel::onBottomSheetDismissed,
                onBottomSheetVisibilityChanged = viewModel::onBottomSheetVisibilityChanged
            )
        }
    }
}

@Composable
private fun LoginScreen(
    uiState: LoginUiState = LoginUiState(),
    alertDialogState: AlertDialogState = AlertDialogState(),
    mfaAlertDialogState: AlertDialogState = AlertDialogState(),
    snackBarState: SnackbarState = SnackbarState(),
    bottomSheetVisibility: BottomSheetVisibility = BottomSheetVisibility(),
    loginActions: LoginEvents = LoginEvents.default(),
    navController: NavController = NavController(LocalContext.current),
    onRememberMeChanged: (isChecked: Boolean) -> Unit = {},
    onBiometricsChanged: (isChecked: Boolean) -> Unit = {},
    onStayLoggedInChanged: (isChecked: Boolean) -> Unit = {},
    onLoginClicked: () -> Unit = {},
    onAlertDialogAction: (action: AlertDialogActions, requestId: String) -> Unit = { _, _ -> },
    onSnackbarDismissed: (result: SnackbarResult) -> Unit = {},
    onMfaAlertDialogAction: (action: AlertDialogActions, requestId: String) -> Unit = { _, _ -> },
    onBottomSheetDismissed: () -> Unit = {},
    onBottomSheetVisibilityChanged: (isVisible: Boolean) -> Unit = {}
) {
    val scaffoldState = rememberScaffoldState()
    // Because the effect sits inside the if, it leaves composition when isLoading turns false.
    // onLoading therefore fires once each time loading starts, not on every recomposition.
    if (uiState.isLoading) {
        LaunchedEffect(Unit) {
            loginActions.onLoading.invoke()
        }
    }
    // The snackbar is only requested while the state marks it visible. The result, dismissed or
    // action, is reported back through onSnackbarDismissed.
    if (snackBarState.isVisible) {
        ShowSnackbar(
            scaffoldState.snackbarHostState,
            snackBarState,
            onSnackbarDismissed
        )
    }
    Screen {
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { hostState ->
                SnackbarHost(hostState)
            },
            content = { paddingValues ->
                if (mfaAlertDialogState.isVisible) {
                    ShowAlertDialog(alertDialogState = mfaAlertDialogState, onAction = onMfaAlertDialogAction)
                }
                LoginScreenContent(
                    modifier = Modifier.padding(paddingValues),
                    uiState = uiState,
                    alertDialogState = alertDialogState,
                    loginActions = loginActions,
                    navController = navController,
                    onRememberMeChanged = onRememberMeChanged,
                    onBiometricsChanged = onBiometricsChanged,
                    onStayLoggedInChanged = onStayLoggedInChanged,
                    onLoginClicked = onLoginClicked,
                    onAlertDialogAction = onAlertDialogAction
                )
            }
        )
    }
}

@Composable
private fun LoginScreenContent(
    modifier: Modifier = Modifier,
    uiState: LoginUiState = LoginUiState(),
    alertDialogState: AlertDialogState = AlertDialogState(),
    loginActions: LoginEvents = LoginEvents.default(),
    navController: NavController = NavController(LocalContext.current),
    onRememberMeChanged: (isChecked: Boolean) -> Unit = {},
    onBiometricsChanged: (isChecked: Boolean) -> Unit = {},
    onStayLoggedInChanged: (isChecked: Boolean) -> Unit = {},
    onLoginClicked: () -> Unit = {},
    onAlertDialogAction: (action: AlertDialogActions, requestId: String) -> Unit,
) {
    // The scroll state is remembered here so the scroll position survives recomposition. The
    // column scrolls, so small screens and an open keyboard do not clip the buttons.
    val scrollState = rememberScrollState()
    if (alertDialogState.isVisible) {
        ShowAlertDialog(alertDialogState = alertDialogState, onAction = onAlertDialogAction)
    }
    InsetScreen {
        CdiSurface(modifier = modifier) {
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The arguments are positional and must stay in the order username, password, then
                // their read-only flags.
                LoginTextFieldColumn(uiState.username, uiState.password, uiState.isUsernameReadOnly, uiState.isPasswordReadOnly)

                LoginCheckboxColumn(
                    rememberUsername = uiState.rememberUsernameChecked,
                    termsChecked = uiState.termsConditionsChecked,
                    toggle = uiState.biometricToggleState,
                    onRememberMe = onRememberMeChanged,
                    onBiometrics = onBiometricsChanged,
                    onStayLoggedIn = onStayLoggedInChanged
                )

                LoginButtonColumn(
                    primary = uiState.loginButtonState,
                    secondary = uiState.secondaryButtonState,
                    onPrimary = onLoginClicked
                )

                // The reset-password prompt appears only when the UI state asks for it.
                if (uiState.showResetPassword) {
                    ResetPasswordMessage(onClick = loginActions.onPasswordReset)
                }

                LoginBottomRow(
                    onForgotUsername = loginActions.onForgotUsername,
                    onCreateAccount = loginActions.onCreateAccount
                )
            }
        }
    }
}

@Composable
private fun LoginTextFieldColumn(
    username: InputState,
    password: InputState,
    isUsernameReadOnly: Boolean,
    isPasswordReadOnly: Boolean
) {
    val focusManager = LocalFocusManager.current
    Column {
        cdiTextField(
            label = stringResource(R.string.username),
            modifier = Modifier.h(),
            state = username,
            readOnly = isUsernameReadOnly,
            textColor = MaterialTheme.colors.i(),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.d())
        )
        // The Done action on the last field only clears focus. Submitting still requires the login
        // button.
        CdiPasswordField(
            label = stringResource(R.string.password),
            modifier = Modifier.h(),
            isReadOnly = isPasswordReadOnly,
            textColor = MaterialTheme.colors.i(),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.b()),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            inputState = password
        )
    }
}

@Composable
private fun ResetPasswordMessage(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    HyperlinkedText(
        modifier = modifier,
        value = stringResource(R.string.reset_password_message, stringResource(R.string.reset_password)),
        link = stringResource(R.string.reset_password),
        isGlobalLinkColor = true,
        onClick = onClick
    )
}

@Composable
private fun LoginButtonColumn(
    primary: ButtonState,
    secondary: ButtonState,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {}
) {
    Column {
        CdiOutlinedButton(
            text = cdiStringResource(primary.buttonText).uppercase(Locale.ROOT),
            modifier = Modifier.h(),
            onClick = onPrimary,
            isEnabled = primary.isEnabled,
            isLoading = primary.isLoading
        )
        // The spacer is drawn only together with the secondary button, so no gap remains when it
        // is hidden.
        if (secondary.isVisible) {
            Spacer(modifier = Modifier.i(16.dp))
            CdiTextButton(
                text = cdiStringResource(secondary.buttonText).uppercase(Locale.ROOT),
                modifier = Modifier.h(),
                onClick = onSecondary,
                isEnabled = secondary.isEnabled,
                colors = ButtonDefaults.cdiTextButtonColors(LocalContentColor.current)
            )
        }
    }
}

@Composable
private fun LockedAccountContent(
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {},
    onThirdAction: () -> Unit = {}
) {
    // The sheet content supplies its own surface colour, and the text and buttons below take
    // LocalContentColor from it.
    CdiSurface(color = MaterialTheme.colors.d()) {
        Column(
            modifier = Modifier
                .h()
                .padding(horizontal = 32.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.g()
        ) {
            Column(horizontalAlignment = Alignment.g()) {
                Text(
                    text = stringResource(R.string.account_locked),
                    modifier = Modifier.h(),
                    style = MaterialTheme.typography.h().copy(
                        color = LocalContentColor.current,
                        textAlign = TextAlign.a()
                    )
                )
                Spacer(modifier = Modifier.i(8.dp))
                Text(
                    text = stringResource(R.string.account_locked_message),
                    textAlign = TextAlign.a(),
                    style = MaterialTheme.typography.h().copy(fontWeight = FontWeight.f())
                )
            }
            // The three buttons map in order to onFirstAction, onSecondAction and onThirdAction:
            // unlock, chat, close.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                CdiTextButton(
                    text = stringResource(R.string.account_locked_unlock),
                    modifier = Modifier.h(),
                    onClick = onFirstAction,
                    colors = ButtonDefaults.cdiTextButtonColors(LocalContentColor.current)
                )
                CdiTextButton(
                    text = stringResource(R.string.contact_chat),
                    modifier = Modifier.h(),
                    onClick = onSecondAction,
                    colors = ButtonDefaults.cdiTextButtonColors(LocalContentColor.current)
                )
                CdiButton(
                    text = stringResource(R.string.account_locked_close),
                    modifier = Modifier.h(),
                    onClick = onThirdAction
                )
            }
        }
    }
}

@Composable
private fun LoginCheckboxColumn(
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
            checked = rememberUsername,
            checkedColor = LocalContentColor.current,
            label = {
                Text(text = stringResource(R.string.remember_username))
            },
            onCheckedChange = onRememberMe
        )
        // The biometrics row is omitted entirely unless visible. When shown, it can still be
        // disabled through isEnabled while keeping its checked state.
        if (toggle.isVisible) {
            CheckBoxMessageRow(
                checked = toggle.isChecked,
                enabled = toggle.isEnabled,
                checkedColor = LocalContentColor.current,
                label = {
                    Text(text = stringResource(R.string.enable_biometrics))
                },
                onCheckedChange = onBiometrics
            )
        }
        // This row's checked state comes from termsChecked, and its changes go to onStayLoggedIn.
        // Tapping the embedded link runs onCheckboxAction, not the checkbox change.
        CheckBoxMessageRow(
            checked = termsChecked,
            checkedColor = LocalContentColor.current,
            label = {
                HyperlinkedText(
                    value = stringResource(R.string.stay_logged_in_message, stringResource(R.string.stay_logged_in_link)),
                    link = stringResource(R.string.stay_logged_in_link),
                    isGlobalLinkColor = true,
                    onClick = onCheckboxAction
                )
            },
            onCheckedChange = onStayLoggedIn
        )
    }
}

@Composable
fun LoginBottomRow(
    onForgotUsername: () -> Unit = {},
    onCreateAccount: () -> Unit = {},
    textStyle: SpanStyle = SpanStyle(color = MaterialTheme.colors.l())
) {
    // These strings are resolved once per composition and captured by the semantics lambdas below.
    val forgotUsername = stringResource(R.string.forgot_username)
    val createAccount = stringResource(R.string.create_account)

    Row(
        modifier = Modifier.h(),
        horizontalArrangement = Arrangement.f()
    ) {
        // Value and link are the same string, so the whole text is the clickable span.
        HyperlinkedText(
            modifier = Modifier.semantics { a0(forgotUsername) },
            value = stringResource(R.string.forgot_username_link),
            link = stringResource(R.string.forgot_username_link),
            style = textStyle,
            onClick = onForgotUsername
        )
        HyperlinkedText(
            modifier = Modifier.semantics { a0(createAccount) },
            value = stringResource(R.string.create_account_link),
            link = stringResource(R.string.create_account_link),
            style = textStyle,
            onClick = onCreateAccount
        )
    }
}
