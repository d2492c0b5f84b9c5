/*
 * Compose dialogs driven by an AlertDialogState report every button press and dismissal through
 * one action callback, tagged with the state's dialogRequestId. CdiAlertDialog shows an optional
 * title and body text. CdiInputDialog puts a currency text field in the body when the state
 * carries an input state, and ties the positive button to positiveButtonEnabled. Both resolve the
 * title through getTitle and place the buttons at the right end, negative before positive.
 * CdiAlertDialog holds no state of its own, and CdiInputDialog remembers only focus and visibility
 * holders.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import com.zalrolin.android.utilities.empty
import app.ui.components.CdiTextButton

/**
 * This shows a title and body, both optional, with a positive button and an optional negative
 * button. Every callback passes state.dialogRequestId, so one handler can serve several dialogs.
 */
@Composable
fun CdiAlertDialog(
    modifier: Modifier = Modifier,
    state: AlertDialogState,
    action: (AlertDialogActions, String) -> Unit = { actions, id -> /* no-op */ }
) {
    // This one lambda is the dialog's onDismissRequest, so a tap outside the dialog or a back
    // press reports DISMISS with the same request id the buttons use.
    val dismiss = { action(AlertDialogActions.DISMISS, state.dialogRequestId) }
    AlertDialog(
        modifier = modifier.padding(horizontal = 5.dp),
        onDismissRequest = dismiss,
        title = {
            val titleText = getTitle(state)
            titleText?.let { title ->
                Text(text = title, style = MaterialTheme.typography.h6)
            }
        },
        text = {
            state.text?.let { body ->
                Text(text = cdiStringResource(body), style = MaterialTheme.typography.body1)
            }
        },
        buttons = {
            Row(modifier = Modifier.fillMaxWidth()) {
                // The weighted spacer takes all leftover row width, which pushes the buttons to
                // the right end.
                Spacer(modifier = Modifier.weight(1f))
                // The negative button and its 10dp gap are drawn only when negativeButtonText is
                // non-null; otherwise the positive button stands alone.
                if (state.negativeButtonText != null) {
                    CdiTextButton(
                        text = stringResource(id = state.negativeButtonText).uppercase(),
                        onClick = { action(AlertDialogActions.NEGATIVE, state.dialogRequestId) },
                        isDialogButton = true
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }

                CdiTextButton(
                    text = stringResource(id = state.positiveButtonText).uppercase(),
                    onClick = { action(AlertDialogActions.POSITIVE, state.dialogRequestId) },
                    isDialogButton = true
                )
                // The trailing 20dp gap keeps the positive button away from the dialog's right
                // edge.
                Spacer(modifier = Modifier.width(20.dp))
            }
        }
    )
}

/**
 * This dialog has the same title, dismiss and button layout as CdiAlertDialog, but its body is an
 * input field. The keyboard's done action sends POSITIVE through the same callback as the button.
 */
@Composable
fun CdiInputDialog(
    modifier: Modifier = Modifier,
    state: AlertDialogState,
    action: (AlertDialogActions, String) -> Unit = { _, _ -> }
) {
    val isVisible = remember { mutableStateOf(false) }
    val interactionState = remember { MutableInteractionSource() }
    // The focus requester is attached to the button row, not the text field, so requesting it
    // moves focus out of the field.
    val focusRequester = remember { FocusRequester() }
    // This value is read from the state on each recomposition. It enables or disables only the
    // positive button; the negative button and dismissal always stay available.
    val enableAction = state.positiveButtonEnabled

    AlertDialog(
        modifier = modifier
            .padding(
                horizontal = 5.dp
            )
            .onGloballyPositioned {
                isVisible.value = true
            },
        onDismissRequest = {
            action(AlertDialogActions.DISMISS, state.dialogRequestId)
        },
        title = {
            val titleText = getTitle(state)
            titleText?.let { title ->
                Text(text = title, style = MaterialTheme.typography.h6)
            }
        },
        text = {
            if (state.inputState != null) {
                // There is no text area unless the state carries an input state. Without one, the dialog
                // shows only the title and the buttons.
                Column {
                    // The field is always shown with an empty label. When the input is disabled,
                    // the placeholder is blanked as well, so a disabled field shows no hint text.
                    CdiCurrencyTextField(
                        label = String.empty(),
                        inputState = state.inputState,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Default
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            action(AlertDialogActions.POSITIVE, state.dialogRequestId)
                        }),
                        enabled = !state.inputState.isDisabled,
                        placeholder = if (state.inputState.isDisabled) String.empty() else state.inputState.placeholder?.let { placeholderText -> cdiStringResource(placeholderText) } ?: String.empty()
                    )
                }
            }
        },
        buttons = {
            Row(modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .focusable(interactionSource = interactionState)) {
                // As in CdiAlertDialog, the weighted spacer pushes the buttons right, and the
                // negative button with its 10dp gap appears only when its text is set.
                Spacer(modifier = Modifier.weight(1f))
                if (state.negativeButtonText != null) {
                    CdiTextButton(
                        text = stringResource(id = state.negativeButtonText).uppercase(),
                        onClick = { action(AlertDialogActions.NEGATIVE, state.dialogRequestId) },
                        isDialogButton = true
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }

                // Focus moves to the button row before the action fires, so the text field is no
                // longer focused when the handler receives POSITIVE.
                CdiTextButton(
                    text = stringResource(id = state.positiveButtonText).uppercase(),
                    onClick = {
                        focusRequester.requestFocus()
                        action(AlertDialogActions.POSITIVE, state.dialogRequestId)
                    },
                    isEnabled = enableAction,
                    isDialogButton = true
                )
                // The trailing 20dp gap matches CdiAlertDialog, so both dialogs place their
                // buttons the same way.
                Spacer(modifier = Modifier.width(20.dp))
            }
        }
    )
}

@Composable
private fun getTitle(state: AlertDialogState): String? {
    // This returns null when the state has no title, and the callers then draw nothing in the
    // title slot.
    return state.title?.let { title -> cdiStringResource(title) }
}
