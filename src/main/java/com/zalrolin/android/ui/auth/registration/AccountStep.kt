/*
 * Renders the account-creation step of registration as one column: a header greeting the prospect
 * by first name, username and password fields, a required-fields section with date of birth, SSN
 * and phone, and a terms checkbox. Every field takes its state object from the AccountStepValues
 * passed in and shows a validation icon built from that same state. Link taps, tooltip dismissal
 * and checkbox toggles are passed back to the caller through the three callbacks, which default to
 * doing nothing. The keyboard's Next action walks focus down the fields in order, and Done on the
 * last field clears focus.
 */
package com.zalrolin.android.ui.auth.registration

import com.zalrolin.android.R
import app.registration.steps.AccountStepValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import com.zalrolin.android.ui.common.forms.CdiDateField
import com.zalrolin.android.ui.common.forms.CdiPasswordField
import com.zalrolin.android.ui.common.forms.CdiPhoneNumberField
import com.zalrolin.android.ui.common.forms.CdiSsnField
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.ui.common.forms.trimmedFilter
import com.zalrolin.android.ui.common.forms.validatedInputIcon
import com.zalrolin.android.ui.common.HyperlinkedText
import com.zalrolin.android.ui.common.CdiToolTip
import com.zalrolin.android.ui.common.CheckBoxMessageRow

/**
 * The opt-in covers the experimental Compose UI focus API used for the requesters below.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AccountStep(
    accountStep: AccountStepValues,
    onHyperlinkClick: () -> Unit = {},
    onTooltipClick: () -> Unit = {},
    onTermsCheckedChange: (Boolean) -> Unit = {},
) {
    // Used only by the phone field's Done action, to drop focus when the last field is finished.
    val focusManager = LocalFocusManager.current
    // remember keeps the same five requesters across recompositions, so each focusRequester
    // modifier and each Next action keep pointing at the same field. The destructuring order fixes
    // the mapping of names to requesters.
    val (usernameFocusRequester, passwordFocusRequester, dobFocusRequester, ssnFocusRequester, phoneFocusRequester) =
        remember { FocusRequester.createRefs() }

    // The children stack top to bottom in the order written, and that order matches the
    // Next-action focus chain.
    Column {

        //region header
        RegistrationContentTitle(
            title = stringResource(id = R.string.account_step_title),
            subtitle = stringResource(
                id = R.string.account_step_prompt,
                accountStep.prospectFirstName,
                stringResource(R.string.applicant_account_type_date)
            ),
        )


        // The subtitle's second format argument is itself a string resource, resolved before being
        // passed in.
        Spacer(modifier = Modifier.height(35.dp))
        //endregion

        //region fields
        cdiTextField(
            label = stringResource(id = R.string.account_username),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(usernameFocusRequester),
            state = accountStep.username,
            filter = trimmedFilter(12),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { passwordFocusRequester.requestFocus() }),
            trailingIcon = {
                validatedInputIcon(state = accountStep.username)
            },
        )

        // The password field gets the rule header and rule list from the step values as
        // errorMessage and errorMap, next to its state. Next moves focus to the date-of-birth
        // field.
        CdiPasswordField(
            label = stringResource(id = R.string.account_creation_password),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(passwordFocusRequester),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { dobFocusRequester.requestFocus() }),
            errorMessage = accountStep.passwordRuleListHeader,
            errorMap = accountStep.passwordRuleList,
            state = accountStep.password,
            trailingIcon = {
                validatedInputIcon(state = accountStep.password)
            }
        )

        // A second title with no subtitle marks the start of the required fields.
        RegistrationContentTitle(
            title = stringResource(id = R.string.registration_step_required_fields),
        )

        // This field takes imeAction directly instead of a KeyboardOptions copy, and Next moves
        // focus to the SSN field.
        CdiDateField(
            label = stringResource(id = R.string.dob),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(dobFocusRequester),
            state = accountStep.dateOfBirth,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(onNext = { ssnFocusRequester.requestFocus() }),
            trailingIcon = {
                validatedInputIcon(state = accountStep.dateOfBirth)
            }
        )

        // The SSN field gets its value as text, plus useLast4Ssn as ssnExtra. Its icon goes in
        // trailingContent rather than trailingIcon.
        CdiSsnField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(ssnFocusRequester),
            text = accountStep.ssn,
            ssnExtra = accountStep.useLast4Ssn,
            imeAction = ImeAction.Next,
            keyboardActions = KeyboardActions(onNext = { phoneFocusRequester.requestFocus() }),
            trailingContent = {
                validatedInputIcon(state = accountStep.ssn)
            }
        )

        // Dismissing the SSN help tooltip is reported to the caller through onTooltipClick.
        CdiToolTip(
            text = stringResource(id = R.string.ssn_help),
            onDismiss = {
                onTooltipClick.invoke()
            },
            content = {

            }
        )

        Spacer(modifier = Modifier.height(35.dp))

        // Phone is the last field in the focus chain, so it uses Done instead of Next and clears
        // focus rather than moving it.
        CdiPhoneNumberField(
            label = stringResource(id = R.string.contact_form_phone),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(phoneFocusRequester),
            state = accountStep.phone,
            imeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            trailingIcon = {
                validatedInputIcon(state = accountStep.phone)
            }
        )
        //endregion

        AdditionalTextCard()
        Spacer(modifier = Modifier.height(27.dp))

        // The message is the prefix plus the link string, and linkText is that same link string,
        // so only the trailing part is styled in the theme's primary color with an underline and
        // is clickable. Toggling the row passes the new checked value to onTermsCheckedChange.
        CheckBoxMessageRow(
            selected = accountStep.termsAcceptance,
            spacing = 1.5f,
            content = {
                HyperlinkedText(
                    message = stringResource(id = R.string.registration_terms_acceptance_prefix) +
                        stringResource(id = R.string.registration_terms_acceptance_link),
                    linkText = stringResource(id = R.string.registration_terms_acceptance_link),
                    linkStyle = SpanStyle(color = MaterialTheme.colors.primary, textDecoration = TextDecoration.Underline),
                    onLinkClick = onHyperlinkClick,
                )
            },
            onClick = onTermsCheckedChange,
        )


    }
}
