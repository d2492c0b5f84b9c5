/*
 * Renders the password-reset screen in Compose and picks one of three views from the hoisted
 * `ResetPasswordUiState`: a success page, an info page for an invalid reset code, or the input
 * form. Input values and all user actions stay with the caller through `InputState` objects and
 * callbacks, and the screen keeps only its scaffold state. The snackbar is driven by
 * `snackbarState`: while `isVisible` is true, `ShowSnackbar` pushes it into the scaffold's host
 * and its result goes back through `onSnackbarResult`. Both info pages use `InfoLayout`, with body
 * text and an optional contact link in `content` and buttons in `actions`.
 */
package com.zalrolin.android.ui.auth.login

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.enums.ResetPasswordErrors
import com.zalrolin.android.data.enums.ResetPasswordStates
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.HyperlinkedText
import com.zalrolin.android.ui.common.ShowSnackbar
import ui.theme.affiliate.AffiliateTheme
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.utilities.empty

import info.InfoLayout
import jalranix.InfoPrimaryAction
import jalranix.InfoSecondaryAction
import info.InfoStyle
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.rememberInputState

/**
 * Every parameter has a default, so the screen renders alone with empty inputs and no-op
 * callbacks; the default input states are remembered at this call site, so they keep their text
 * across recompositions.
 */
@Composable
fun ResetPasswordScreen(
    state: ResetPasswordUiState = ResetPasswordUiState(),
    snackbarState: SnackbarState = SnackbarState(),
    onSnackbarResult: (SnackbarResult) -> Unit = { },
    emailInput: InputState = rememberInputState(String.empty()),
    codeInput: InputState = rememberInputState(String.empty()),
    passwordInput: InputState = rememberInputState(String.empty()),
    confirmPasswordInput: InputState = rememberInputState(String.empty()),
    tokenInput: InputState = rememberInputState(String.empty()),
    onContactSelected: (ContactMethod, ContactOrigin) -> Unit = { _, _ -> },
    onSubmit: () -> Unit = { },
    onBack: () -> Unit = { },
    onClose: () -> Unit = { }
) {
    // The scaffold state is remembered here so that `ShowSnackbar` and the `Scaffold` below share
    // one `snackbarHostState`.
    val scaffoldState = rememberScaffoldState()
    // This check runs on every recomposition, so `ShowSnackbar` is called again whenever the
    // screen recomposes while the flag stays true.
    if (snackbarState.isVisible) {
        ShowSnackbar(scaffoldState.snackbarHostState, snackbarState, onSnackbarResult)
    }

    AffiliateTheme {
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = {
                SnackbarHost(
                    hostState = it,
                    snackbar = { data ->
                        if (snackbarState.isVisible) {
                            // The visibility check above means snackbar data still held by the
                            // host draws nothing once `snackbarState.isVisible` turns false; the
                            // resource string gets `data.message` as its format argument.
                            ErrorSnackbar(data, stringResource(2132018599, data.message))
                        }
                    }
                )
            }
        ) { padding ->
            // Success view, expired-token view, or the password form itself
            when {
                // Branches are tested in order, so a state with `success` true and an error also
                // set still shows the success page.
                state.success -> {
                    ResetPasswordSuccess(
                        state = state.resetPasswordState,
                        onDone = onSubmit,
                        onContact = onContactSelected
                    )
                }
                // Only `INVALID_RESET_CODE` swaps the form for this page; any other error value
                // falls through to the form.
                state.error == ResetPasswordErrors.INVALID_RESET_CODE -> {
                    // Tapping the contact link forwards to onContactSelected.
                    ResetPasswordTokenError(
                        method = state.contactMethod,
                        onResend = onClose,
                        onCancel = onSubmit,
                        onContact = onContactSelected
                    )
                }
                else -> {
                    // Only the form receives the scaffold's content padding; the two info pages
                    // ignore it.
                    ResetPasswordContent(
                        Modifier.fillMaxSize().padding(padding),
                        state,
                        emailInput,
                        codeInput,
                        passwordInput,
                        confirmPasswordInput,
                        tokenInput,
                        onContactSelected,
                        onBack,
                        onSubmit
                    )
                }
            }
        }
    }
}

/**
 * With no state passed in, the success page uses the forgot-password variant, which is the only
 * one that shows a contact link.
 */
@Composable
fun ResetPasswordSuccess(
    state: ResetPasswordStates = ResetPasswordStates.FORGOT_PASSWORD,
    onDone: () -> Unit = { },
    onContact: (ContactMethod, ContactOrigin) -> Unit = { _, _ -> }
) {
    // The contact text comes from `ContactMethod.getDefault()`, not from the screen state, and the
    // link click passes that same default method.
    val contactMethod = stringResource(ContactMethod.getDefault().contactResID)
    val contactInfo = stringResource(2132018509, contactMethod)
    // Both `when` expressions must cover every `ResetPasswordStates` value, so adding a state
    // fails to compile until it gets a heading and a body text.
    val heading = when (state) {
        // Despite its name, `heading` becomes the label of the primary button, while `title` heads
        // the layout.
        ResetPasswordStates.FORGOT_PASSWORD -> stringResource(2132018205)
        ResetPasswordStates.RESET_PASSWORD -> stringResource(2132018634)
    }
    val content = when (state) {
        ResetPasswordStates.FORGOT_PASSWORD -> stringResource(2132018508)
        ResetPasswordStates.RESET_PASSWORD -> stringResource(2132018511)
    }
    val title = stringResource(2132018742)
    // `MutableTransitionState(true)` is built on each recomposition and starts already visible, so
    // the page shows with no enter transition.
    InfoLayout(
        title,
        content = {
            Column {
                val textStyle = MaterialTheme.typography.body1.copy(
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                )
                Text(content, style = textStyle)
                // In the reset-password variant the column holds just the body text, with no
                // spacer or link.
                if (state == ResetPasswordStates.FORGOT_PASSWORD) {
                    Spacer(modifier = Modifier.height(8.dp))
                    HyperlinkedText(
                        message = contactInfo,
                        linkText = contactMethod,
                        linkStyle = SpanStyle(
                            color = MaterialTheme.colors.onSurface,
                            textDecoration = TextDecoration.Underline
                        ),
                        textStyle = textStyle,
                        onLinkClick = {
                            onContact(ContactMethod.getDefault(), ContactOrigin.ResetPassword)
                        }
                    )
                }
            }
        },
        actions = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The single button runs `onDone`, which the screen wires to `onSubmit`.
                InfoPrimaryAction(Modifier.fillMaxWidth(), heading, onDone)
            }
        },
        style = InfoStyle.success(),
        visibleState = MutableTransitionState(true)
    )
}

/**
 * A null `method` leaves the page with only the fixed text and its two buttons.
 */
@Composable
fun ResetPasswordTokenError(
    method: ContactMethod? = null,
    onResend: () -> Unit = { },
    onCancel: () -> Unit = { },
    onContact: (ContactMethod, ContactOrigin) -> Unit = { _, _ -> }
) {
    // A null `method` gives a null `contactMethod`, which is the case that hides the link below.
    val contactMethod = method?.let { stringResource(it.contactResID) }
    val title = stringResource(2132018943)
    InfoLayout(
        title,
        content = {
            Column {
                val textStyle = MaterialTheme.typography.body1.copy(
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center
                )
                // This body text appears whatever `method` holds.
                Text(stringResource(2132018944), style = textStyle)
                if (contactMethod != null) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // The contact name is put into the message, and the same string is passed as
                    // `linkText` so that this part of the message becomes the link.
                    val message = stringResource(2132018942, contactMethod)
                    HyperlinkedText(
                        message = message,
                        linkText = contactMethod,
                        linkStyle = SpanStyle(
                            color = MaterialTheme.colors.primary,
                            textDecoration = TextDecoration.Underline
                        ),
                        textStyle = textStyle,
                        onLinkClick = {
                            // method is set whenever contactMethod is
                            onContact(method!!, ContactOrigin.ResetPassword)
                        }
                    )
                }
            }
        },
        actions = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The primary button triggers `onResend`, and the 8 dp spacer separates it from
                // the secondary button that triggers `onCancel`.
                InfoPrimaryAction(Modifier.fillMaxWidth(), stringResource(2132018518), onResend)
                Spacer(modifier = Modifier.height(8.dp))
                InfoSecondaryAction(
                    text = stringResource(2132017365),
                    onClick = onCancel
                )
            }
        },
        style = InfoStyle.error(),
        visibleState = MutableTransitionState(true)
    )
}
