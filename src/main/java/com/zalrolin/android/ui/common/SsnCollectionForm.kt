/*
 * Collects the first five SSN digits in a Compose form and, once a submission result exists, swaps
 * that form for a result panel. FullScreenSsnCollectionForm picks between the two by whether
 * result is null. The form keeps the typed text in its own input state and hands it out only
 * through onSubmitButtonClick, so the caller must feed back isLoading and, later, result. The
 * result panel maps success or failure to a title, message, icon and buttons, and on success calls
 * onOkClick by itself after four seconds.
 */
package com.zalrolin.android.ui.common

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.SubmitSSNResult
import com.zalrolin.android.ui.common.forms.CdiSsnField
import com.zalrolin.android.ui.common.forms.state.InputValidation
import com.zalrolin.android.ui.common.forms.state.rememberInputState
import com.zalrolin.android.utilities.empty

import kotlinx.coroutines.delay

import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import jalranix.CdiDetailsInfo
import jalranix.CdiInfoIcon

@Composable
fun FullScreenSsnCollectionForm(
    modifier: Modifier = Modifier,
    title: String = String.empty(),
    message: String = String.empty(),
    isEnabled: Boolean = false,
    isLoading: Boolean = false,
    result: SubmitSSNResult? = null,
    onSubmitButtonClick: (value: String) -> Unit,
    onOkClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {}
) {
    // A null result means no submission outcome is known yet, so the form is shown; any non-null
    // result replaces the whole form with the result panel.
    if (result == null) {
        // progress = 1f becomes a weight-1 spacer under the field, which takes the leftover column
        // height and pushes the submit button toward the bottom.
        SsnCollectionForm(
            modifier = modifier
                .padding(
                    top = 40.dp,
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 20.dp
                )
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            title = title,
            message = message,
            isEnabled = isEnabled,
            isLoading = isLoading,
            progress = 1f,
            onSubmitButtonClick = onSubmitButtonClick
        )
    } else {
        SsnCollectionFormResultInfo(
            result = result,
            onOkClick = onOkClick,
            onSecondaryClick = onSecondaryClick,
            onPrimaryClick = onPrimaryClick
        )
    }
}

@Composable
fun SsnCollectionForm(
    modifier: Modifier = Modifier,
    title: String = String.empty(),
    message: String = String.empty(),
    isEnabled: Boolean = false,
    isLoading: Boolean = false,
    progress: Float? = null,
    onSubmitButtonClick: (value: String) -> Unit
) {
    // Despite its name this holds the focus manager; both the keyboard Done action and the submit
    // click use it to drop focus.
    val focusRequester = LocalFocusManager.current
    // The first five digits of the SSN are asked for.
    val ssnInputState = rememberInputState(String.empty()) {
        // Validation counts characters only: "1234" or "123456" yield the ssn_input_error message,
        // while exactly five characters pass.
        if (it.value.length == 5) InputValidation.Valid
        else InputValidation.ValidationError(LocalizedString(R.string.ssn_input_error))
    }

    // The blank check covers input that passes the length rule but holds no digits, e.g. five
    // spaces is length 5 yet leaves isValid false.
    val isValid = !ssnInputState.value.isBlank() && ssnInputState.isValid

    Column(
        modifier = modifier
    ) {
        // The title and message are optional; a blank string skips its Text entirely rather than
        // leaving an empty gap.
        if (!title.isBlank()) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title.uppercase(),
                style = MaterialTheme.typography.h4,
                textAlign = TextAlign.Center
            )
        }

        if (!message.isBlank()) {
            Text(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 10.dp
                ),
                text = message
            )
        }

        Text(
            text = stringResource(
                id = R.string.ssn_text_input_field_label
            )
        )
        // The field edits ssnInputState directly, so the validation above and the submit button's
        // enabled state follow each keystroke.
        CdiSsnField(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(id = R.string.ssn_label),
            text = ssnInputState,
            ssnExtra = false,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(
                onDone = {
                    focusRequester.clearFocus()
                }
            )
        )

        // A non-null progress is used as a layout weight, so it must be greater than zero; null
        // gives a fixed 20 dp gap instead.
        if (progress != null) {
            Spacer(
                modifier = Modifier.weight(progress)
            )
        } else {
            Spacer(
                modifier = Modifier.height(20.dp)
            )
        }

        //Contextually apply content description for screen readers
        val errorMessage = stringResource(R.string.ssn_collection_error_message, stringResource(R.string.ssn))
        // The submit button's accessibility description is always set to this formatted error
        // text, whatever the field currently holds.
        val contentDescriptionSemantics = Modifier
            .semantics {
                contentDescription = errorMessage
            }
            .fillMaxWidth()

        // Both gates must be true: the caller's isEnabled and the local five-character check; the
        // click forces focus off before passing the current text out.
        CdiButton(
            modifier = contentDescriptionSemantics,
            text = stringResource(id = R.string.submit).uppercase(),
            isEnabled = isEnabled && isValid,
            isLoading = isLoading,
            onClick = {
                focusRequester.clearFocus(true)
                onSubmitButtonClick(ssnInputState.value)
            }
        )

        Spacer(
            modifier = Modifier.height(20.dp)
        )
    }
}

@Composable
private fun SsnCollectionFormResultInfo(
    result: SubmitSSNResult,
    onOkClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onPrimaryClick: () -> Unit = {}
) {
    // success alone decides which branch runs; isFirstAttemptError matters only when success is
    // false.
    val isSuccessResult = result.success
    // Retry is offered only for a failed first attempt; on success isFirstAttemptError is ignored.
    val isSecondaryVisible = !isSuccessResult && result.isFirstAttemptError
    val (title, message, icon) = if (isSuccessResult) {
        //Calls onOkClick automatically four seconds after the success result is shown
        LaunchedEffect(Unit) {
            // The effect is keyed on Unit, so it runs once while this branch stays composed; if
            // the panel leaves composition first, the coroutine is cancelled and onOkClick is not
            // called.
            delay(4000L)
            onOkClick()
        }

        Triple(
            stringResource(R.string.ssn_collection_success_title),
            stringResource(R.string.ssn_collection_success_message),
            CdiInfoIcon.Success
        )
    } else {
        Triple(
            stringResource(R.string.ssn_collection_failure_title),
            stringResource(R.string.ssn_collection_failure_message),
            CdiInfoIcon.Error
        )
    }

    // The buttons are built inside the content slot, so which actions appear depends on the two
    // flags computed above.
    CdiDetailsInfo(
        title = title.uppercase(),
        subTitle = message,
        subTitleBlock = {},
        icon = icon,
        visibleState = MutableTransitionState(true),
        content = {
            val primaryLabel = if (isSecondaryVisible) { R.string.try_again } else { R.string.ok }
            val primaryAction = if (isSecondaryVisible) { onPrimaryClick } else { onOkClick }

            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A failed first attempt shows "try again" wired to onPrimaryClick; success or a
                // later failure shows "ok" wired to onOkClick.
                CdiButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(primaryLabel).uppercase(),
                    onClick = primaryAction
                )
                // Cancel appears on every failure, including a later failure whose primary button
                // already reads "ok".
                if (!isSuccessResult) {
                    CdiOutlinedButton(
                        text = stringResource(R.string.cancel).uppercase(),
                        onClick = onSecondaryClick
                    )
                }
            }
        }
    )
}
