/*
 * Renders the contact step of registration: a title block, first-name, last-name and email fields,
 * an optional offer code field, then the shared terms card. Each field is bound to a state object
 * from ContactStepValues and shows a validatedInputIcon read from that same state, so this
 * function keeps no state of its own beyond the focus manager. The showOfferCode flag drives two
 * choices together: whether the extra field is composed and which IME action the email field
 * shows.
 */
package com.zalrolin.android.ui.auth.registration

import app.registration.steps.ContactStepValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.ui.common.forms.emailFilter
import com.zalrolin.android.ui.common.forms.maxLengthFilter
import com.zalrolin.android.ui.common.forms.validatedInputIcon

@Composable
fun ContactStep(contactStep: ContactStepValues) {
    // Read on each composition and captured by the onDone lambdas below, which clear focus from
    // the active field when the user presses Done.
    val focusManager = LocalFocusManager.current

    Column(
        horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top
    ) {
        RegistrationContentTitle(stringResource(R.string.contact_step_title),
            stringResource(R.string.contact_step_sub_title)
        )

        Spacer(modifier = Modifier.height(35.dp))

        // First and last name share the same filter, sentence capitalisation and Next action, and
        // neither passes keyboardActions.
        cdiTextField(
            label = stringResource(R.string.first_label),
            modifier = Modifier.fillMaxWidth(),
            state = contactStep.firstName,
            filter = maxLengthFilter(30),
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.Next
            ),
            trailingIcon = {
                validatedInputIcon(
                    state = contactStep.firstName
                )
            })
        cdiTextField(
            label = stringResource(R.string.last_label),
            modifier = Modifier.fillMaxWidth(),
            state = contactStep.lastName,
            filter = maxLengthFilter(30),
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.Next
            ),
            trailingIcon = {
                validatedInputIcon(
                    state = contactStep.lastName
                )
            })
        cdiTextField(
            label = stringResource(R.string.email_label),
            modifier = Modifier.fillMaxWidth(),
            state = contactStep.email,
            filter = emailFilter(),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,

                imeAction = when {
                    // When an offer code field follows, email shows Next to move on. Otherwise
                    // email is the last field and shows Done, so its onDone handler clears focus.
                    // For example, showOfferCode = false gives ImeAction.Done, and pressing it
                    // runs focusManager.clearFocus().
                    contactStep.showOfferCode -> ImeAction.Next
                    else -> ImeAction.Done
                }
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            trailingIcon = {
                validatedInputIcon(
                    state = contactStep.email
                )
            }
        )
        // Composed only when showOfferCode is true, which matches the Next action given to the
        // email field above. This field is then the last one and ends input with Done and a focus
        // clear.
        if (contactStep.showOfferCode) {
            cdiTextField(
                label = stringResource(R.string.mobile_label),
                modifier = Modifier.fillMaxWidth(),
                state = contactStep.offerCode,
                keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                )
            )
        }

        AdditionalTextCard()
    }
}
