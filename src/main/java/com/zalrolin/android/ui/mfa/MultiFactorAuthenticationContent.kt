/*
 * Builds the Compose screens for the multi-factor sign-in step: a screen for entering the
 * validation code and a help screen. MultiFactorAuthenticationContent holds no state of its own.
 * It reads LoginUiState and AlertDialogState and reports each button, link, checkbox and dialog
 * action through callbacks, so the caller decides what changes. On first composition it calls
 * onMFALoad, then shows a spinner while isMFALoading is true and the form otherwise. The code
 * field is MFAVerificationCode, bound to state.mfaCode. MultiFactorAuthenticationToolTip sends
 * both its close icon and its back button to one callback.
 */
package com.zalrolin.android.ui.mfa

import auth.login.LoginUiState
import com.zalrolin.android.ui.common.forms.state.InputState

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.BrandLogo
import com.zalrolin.android.ui.common.CdiAlertDialog
import app.ui.components.CdiTextButtonWithIcon
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.ui.common.forms.digitsFilter
import com.zalrolin.android.ui.common.HyperlinkedText
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import com.zalrolin.android.ui.common.CheckBoxMessageRow
import com.zalrolin.android.utilities.empty

import jalranix.ModalScaffold
import app.ui.components.CdiTextButton
import app.ui.components.CdiButton
import theme.inputBorder

/**
 * content for the multi-factor authentication screen
 */
@Composable
fun MultiFactorAuthenticationContent(modifier: Modifier = Modifier,
                                     state: LoginUiState = LoginUiState(),
                                     alertDialogState: AlertDialogState = AlertDialogState(),
                                     onFirstAction: () -> Unit = {},
                                     onSecondAction: () -> Unit = {},
                                     onThirdAction: () -> Unit = {},
                                     onAlertAction: (state: AlertDialogActions, action: String) -> Unit = { _, _ -> },
                                     onFourthAction: () -> Unit = {},
                                     onMFALoad: () -> Unit = {},
                                     onToggle: (Boolean) -> Unit = { _ -> }) {

    // With enabled set to false this handler does not intercept the system back press, so back
    // handling is left to whatever handler sits further out.
    BackHandler(enabled = false) {}

    // The Unit key makes onMFALoad run once when this content enters composition, not on every
    // recomposition. It runs again only if the content leaves composition and comes back.
    LaunchedEffect(Unit) {
        onMFALoad()
    }

    // The dialog is drawn outside the scaffold and only while isVisible is true; each of its
    // actions is forwarded to onAlertAction together with its action string.
    if (alertDialogState.isVisible) {
        CdiAlertDialog(
            state = alertDialogState,
            action = onAlertAction
        )
    }

    // The close icon of the scaffold calls onThirdAction. That is the only dismiss path wired here
    // besides the alert dialog actions.
    ModalScaffold(
        modifier = modifier,
        visibleState = MutableTransitionState(true),
        topBarBackground = Color.Unspecified,
        title = stringResource(R.string.cdi_multi_factor_authentication),
        showClose = true,
        onDismiss = onThirdAction
    ) {
        // While the code is loading, the spinner replaces the whole form. The field, the checkbox
        // and the buttons cannot be used until the caller clears isMFALoading.
        if (state.isMFALoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = MaterialTheme.colors.primary)
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this column all the height the outer column has left. That
                // pushes the submit and resend column to the bottom of the screen.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    Spacer(modifier = Modifier.height(24.dp))

                    BrandLogo(
                        modifier = Modifier
                            .background(MaterialTheme.colors.surface)
                            .fillMaxWidth()
                            .height(30.dp)
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(R.string.cdi_enter_validation_code),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.cdi_this_code_has_been_sent),
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(50.dp))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.cdi_enter_the_code_you_received_below),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h6
                    )
                    Spacer(modifier = Modifier.height(10.dp))

                    // The field is bound to the InputState held in LoginUiState rather than to
                    // MFAVerificationCode's own remembered default. Typed digits therefore stay
                    // with the login state across recompositions and are available to the submit
                    // handler.
                    MFAVerificationCode(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        state = state.mfaCode
                    )

                    // The checked state comes only from state.mfaRememberMeChecked. A tap hands
                    // the new value to onToggle, and the box shows it only once the caller updates
                    // the state.
                    CheckBoxMessageRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        selected = state.mfaRememberMeChecked,
                        content = {
                            Text(
                                text = stringResource(R.string.cdi_remember_this_device, state.username.value),
                                color = LocalContentColor.current,
                                style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
                            )
                        }
                    ) {
                        onToggle(it)
                    }

                    Spacer(modifier = Modifier.height(8.dp))

                    HyperlinkedText(
                        modifier = Modifier.fillMaxWidth(),
                        message = stringResource(R.string.cdi_if_you_think_we_have_sent),
                        linkText = stringResource(R.string.cdi_cancel_sign_in),
                        linkStyle = SpanStyle(color = MaterialTheme.colors.primary, textDecoration = TextDecoration.Underline),
                        textStyle = MaterialTheme.typography.body1.copy(
                            color = LocalContentColor.current,
                            textAlign = TextAlign.Center
                        )
                    ) {
                        // A tap on the link is ignored unless enableResendCode is true. When it is
                        // true, the tap calls onSecondAction.
                        if (state.enableResendCode) {
                            onSecondAction()
                        }
                    }
                }
                // navigationBarsPadding keeps the buttons above the system navigation bar, and the
                // extra 16dp padding applies on top of that inset.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both enabled and loading come from mfaLoginButtonState, so the caller
                    // controls when submit can be pressed and when it shows progress. A press
                    // calls onFirstAction.
                    CdiButton(
                        text = stringResource(R.string.cdi_submit),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onFirstAction,
                        isEnabled = state.mfaLoginButtonState.isEnabled,
                        isLoading = state.mfaLoginButtonState.isLoading
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Unlike the hyperlink above, this resend button is not gated by
                    // enableResendCode. Every press calls onFourthAction.
                    CdiTextButtonWithIcon(
                        text = stringResource(R.string.cdi_resend_code),
                        onClick = { onFourthAction() }
                    ) {}
                }
            }
        }
    }
}

/**
 * Input field for mfa code. Formatted for digits only
 */
@Composable
fun MFAVerificationCode(modifier: Modifier = Modifier, state: InputState = remember { InputState("") }) {
    // The label is empty, so only the large centered digits are shown. With 30sp bold text and 4sp
    // letter spacing, each digit of the code stands apart. KeyboardType.Number only asks for a
    // numeric keyboard. Any restriction on the characters that reach the state comes from the
    // filter passed as digitsFilter.
    cdiTextField(
        label = String.empty(),
        modifier = modifier,
        state = state,
        filter = digitsFilter,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        textStyle = LocalTextStyle.current.copy(
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 4.sp,
            textAlign = TextAlign.Center,
        ),
        borderColor = MaterialTheme.colors.inputBorder
    )
}

/**
 * Help screen for multi-factor sign-in, showing a title and an information text above two actions.
 * The scaffold's close icon and the back-to-login button both call onAction, so both leave the
 * screen the same way. The customer service text button calls onChange.
 */
@Composable
fun MultiFactorAuthenticationToolTip(modifier: Modifier = Modifier,
                                     onAction: () -> Unit = {},
                                     onChange: () -> Unit = {}) {
    ModalScaffold(
        modifier = modifier,
        visibleState = MutableTransitionState(true),
        topBarBackground = Color.Unspecified,
        title = stringResource(R.string.cdi_multi_factor_authentication),
        showClose = true,
        onDismiss = onAction
    )  {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Top) {
            // This weighted column takes the remaining height so that the action column below sits
            // at the bottom of the screen.
            Column(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(R.string.cdi_login_help),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    text = stringResource(R.string.cdi_multi_factor_login_information),
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The customer service button only forwards the tap to onChange. Whatever happens
                // next is decided by the caller.
                CdiTextButton(text = stringResource(R.string.cdi_customer_service), onClick = onChange)
                Spacer(modifier = Modifier.height(16.dp))
                CdiButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.cdi_back_to_login),
                    onClick = onAction
                )
            }
        }
    }
}
