/*
 * Builds a password-reset screen in Jetpack Compose inside a modal scaffold with a back action.
 * The passed-in UI state picks the description text, which can carry a tappable contact link. It
 * also picks which of two forms is shown, plus the main button's label and enabled flag. Field
 * values live in InputState holders owned by the caller, so the forms only render and edit them.
 * User intent goes back through onResetClick, onBackClick and onContactSelected, and both the main
 * button and each form's Done key call the same reset callback.
 */
package com.zalrolin.android.ui.auth.login

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ContactOrigin
import com.zalrolin.android.data.enums.ResetPasswordStates
import com.zalrolin.android.ui.common.HyperlinkedText
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.ui.common.forms.CdiDateField
import com.zalrolin.android.ui.common.forms.CdiPasswordField
import com.zalrolin.android.ui.common.forms.CdiPhoneNumberField
import com.zalrolin.android.utilities.empty
import app.ui.components.CdiButton
import app.ui.components.CdiTextButton
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.rememberInputState
import jalranix.ModalScaffold

/**
 * Every parameter has a default, including fresh input states, so the screen can be composed with
 * no arguments. Callers that must read the typed values pass their own InputState instances and
 * keep them across recompositions.
 */
@Composable
fun ResetPasswordContent(modifier: Modifier = Modifier,
                         uiState: ResetPasswordUiState = ResetPasswordUiState(),
                         emailState: InputState = rememberInputState(String.empty()),
                         dateState: InputState = rememberInputState(String.empty()),
                         phoneState: InputState = rememberInputState(String.empty()),
                         passwordState: InputState = rememberInputState(String.empty()),
                         codeState: InputState = rememberInputState(String.empty()),
                         onContactSelected: (contactMethod: ContactMethod, contactOrigin: ContactOrigin) -> Unit = { _, _ -> },
                         onResetClick: () -> Unit = { },
                         onBackClick: () -> Unit = { }) {
    // Handed to the scaffold as its visibility state and set to start visible.
    val isVisible = MutableTransitionState(true)
    // The title is resolved from the state's resource id and then uppercased; Kotlin's uppercase()
    // uses invariant locale rules.
    val title = stringResource(uiState.screenTitle).uppercase()
    ModalScaffold(modifier = modifier,
            visibleState = isVisible,
            title = title,
            showBack = true,
            onBack = onBackClick) {
        val scrollState = rememberScrollState()
        // Padding is applied before verticalScroll, so the 20dp margin stays fixed while the
        // content inside it scrolls.
        Column(modifier = Modifier.fillMaxSize().padding(20.dp).verticalScroll(state = scrollState, enabled = true),
               horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            // The contact label is resolved once and used twice: as the format argument of the
            // description and as the link text. This lets HyperlinkedText find the same words
            // inside the message. A tap reports the method together with the ResetPassword origin.
            if (uiState.contactMethod != null) {
                val contactText = stringResource(id = uiState.contactMethod.contactResID)
                val description = stringResource(id = uiState.descriptionText, contactText)
                val style = MaterialTheme.typography.body2
                HyperlinkedText(message = description, linkText = contactText, textStyle = style) {
                    onContactSelected(uiState.contactMethod, ContactOrigin.ResetPassword)
                }
            }
            else {
                // With no contact method, the description resource is shown as plain text with no
                // format arguments.
                Text(text = stringResource(id = uiState.descriptionText),
                     style = MaterialTheme.typography.body2)
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Both enum values are covered, so the when is exhaustive. FORGOT_PASSWORD collects
            // identity details, and RESET_PASSWORD collects the new password and code.
            when (uiState.resetPasswordState) {
                ResetPasswordStates.FORGOT_PASSWORD -> ForgotPasswordForm(textState = emailState,
                                                                          dateOfBirthState = dateState,
                                                                          phoneState = phoneState,
                                                                          onDone = onResetClick)
                ResetPasswordStates.RESET_PASSWORD -> {
                    // The username shown is the first element of pwdResetInfo, or an empty string
                    // when that pair is null. The field is display-only, not an input.
                    ResetPasswordForm(usernameState = uiState.pwdResetInfo?.first ?: String.empty(),
                                      passwordState = passwordState,
                                      codeState = codeState,
                                      passwordValidations = uiState.pwdRules,
                                      failedValidationId = uiState.pwdRulesHeader,
                                      onDone = onResetClick)
                }
            }

            // The label follows the same state as the form, so the button text always matches the
            // visible form.
            val forgotPasswordId = when (uiState.resetPasswordState) {
                ResetPasswordStates.FORGOT_PASSWORD -> R.string.resetPasswordCodeDeliveryButtonText
                ResetPasswordStates.RESET_PASSWORD -> R.string.resetPassword
            }
            // Reused below for the second button, whose content reads it when composed.
            var button1Label: String = stringResource(forgotPasswordId)
            // The button is enabled only when uiState.isValid holds. Its test tag is formatted
            // with the current label, so the tag changes with the state.
            CdiButton(text = button1Label,
                     modifier = Modifier.fillMaxWidth()
                         .padding(top = 16.dp)
                         .testTag(stringResource(2132018594, button1Label)),
                     onClick = onResetClick,
                     isEnabled = uiState.isValid)
            Spacer(modifier = Modifier.height(8.dp))
            // The reassignment runs only after the first button has read its label, so the first
            // button keeps the reset label and this one gets the back label.
            button1Label = stringResource(id = R.string.timeOutToForgotPasswordButtonText)
            // This secondary button calls the same onBackClick as the scaffold's back action. Its
            // content color is forced to onSurface instead of the theme's default text-button
            // color.
            CdiTextButton(text = button1Label,
                         modifier = Modifier.fillMaxWidth().testTag(stringResource(2132018594, button1Label)),
                         onClick = onBackClick,
                         colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.onSurface))
        }
    }
}

/**
 * Identity form with three fields: username, date of birth and phone number. Each field's test tag
 * is formatted from its own label. The Next IME actions walk focus down the fields, and Done on
 * the last field submits.
 */
@Composable
private fun ForgotPasswordForm(textState: InputState = rememberInputState(""),
                               dateOfBirthState: InputState = rememberInputState(""),
                               phoneState: InputState = rememberInputState(""),
                               onDone: () -> Unit = { }) {
    // The focus manager is read during composition because the keyboard-action lambda runs outside
    // composition and cannot read CompositionLocals itself.
    val focusManager = LocalFocusManager.current
    Column(modifier = Modifier.padding(8.dp),
           verticalArrangement = Arrangement.Top) {
        cdiTextField(label = stringResource(R.string.userName),
                     modifier = Modifier.fillMaxWidth()
                         .testTag(stringResource(2132018621, stringResource(id = R.string.userName))),
                     state = textState,
                     keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next))
        Spacer(modifier = Modifier.height(8.dp))
        CdiDateField(label = stringResource(id = R.string.resetPasswordDateOfBirthInputLabel),
                      modifier = Modifier.fillMaxWidth()
                          .testTag(stringResource(2132018621, stringResource(id = R.string.resetPasswordDateOfBirthInputLabel))),
                      state = dateOfBirthState,
                      imeAction = ImeAction.Next)
        Spacer(modifier = Modifier.height(8.dp))
        // Done first clears focus, which dismisses the keyboard, and then runs the same submit
        // callback as the main button.
        CdiPhoneNumberField(modifier = Modifier.fillMaxWidth()
                           .testTag(stringResource(2132018621, stringResource(id = R.string.resetPasswordPhoneInputLabel))),
                       state = phoneState,
                       imeAction = ImeAction.Done,
                       keyboardActions = KeyboardActions(onDone = {
                           focusManager.clearFocus()
                           onDone()
                       }),
                       label = stringResource(id = R.string.resetPasswordPhoneInputLabel))
    }
}

/**
 * Second-step form. It shows the account name as read-only text, then a new-password field that
 * shows rule feedback, then an authentication code field whose Done key submits.
 */
@Composable
private fun ResetPasswordForm(usernameState: String = String.empty(),
                              passwordState: InputState = rememberInputState(String.empty()),
                              codeState: InputState = rememberInputState(String.empty()),
                              passwordValidations: Map<String, Boolean?> = mapOf(),
                              failedValidationId: String = String.empty(),
                              onDone: () -> Unit = { }) {
    val focusManager = LocalFocusManager.current
    Column(modifier = Modifier.padding(8.dp),
           verticalArrangement = Arrangement.Top) {
        // The prompt and the username sit side by side, separated by 8dp. The username is styled
        // in the secondary color to set it apart.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(id = R.string.forgotPasswordResetPrompt),
                 style = MaterialTheme.typography.body2)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = usernameState,
                 color = MaterialTheme.colors.secondary,
                 style = MaterialTheme.typography.body1)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The rule map and its header string come straight from uiState, so this field shows
        // whatever validation the state last computed for the typed password.
        CdiPasswordField(label = stringResource(id = R.string.resetPasswordUserEnteredPasswordLabel),
                          modifier = Modifier.fillMaxWidth()
                              .testTag(stringResource(2132018621, stringResource(id = R.string.resetPasswordUserEnteredPasswordLabel))),
                          keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
                          errorMessage = failedValidationId,
                          errorMap = passwordValidations,
                          state = passwordState)
        Spacer(modifier = Modifier.height(4.dp))
        // The code field ends the IME chain. Done clears focus and then calls onDone, just as the
        // phone field does in the other form.
        CdiPasswordField(label = stringResource(id = R.string.authenticationCodeLabel),
                          modifier = Modifier.fillMaxWidth()
                              .testTag(stringResource(2132018621, stringResource(id = R.string.authenticationCodeLabel))),
                          keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                          keyboardActions = KeyboardActions(onDone = {
                              focusManager.clearFocus()
                              onDone()
                          }),
                          state = codeState,
                          showError = true)
    }
}
