/*
 * Builds the scrolling Compose form that collects a street address, city, state, zip code, phone
 * number, date of birth and SSN digits as part of SSO login. BriroRiaScreen takes BriroRiaUIState
 * from SSOLoginViewModel and passes it, together with two callbacks, into BriroRiaContent, which
 * lays the form out. Each field is bound to its own member of that UI state, and most fields also
 * read their error text from the same member. Tapping confirm goes straight to the view model's
 * onConfirmClick. Tapping close first logs a back-click event and then runs the caller's
 * onBackClicked.
 */
package com.zalrolin.android.features.login.sso

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.CdiButton
import briroria.BriroRiaUIState
import com.zalrolin.android.R
import com.zalrolin.android.ui.auth.login.sso.CloseButton
import com.zalrolin.android.ui.common.BrandLogo
import com.zalrolin.android.ui.common.FullScreen
import com.zalrolin.android.ui.common.forms.CdiDateField
import com.zalrolin.android.ui.common.forms.CdiTextErrorMessage
import com.zalrolin.android.ui.common.forms.cdiTextField
import com.zalrolin.android.ui.common.forms.maxLengthFilter
import com.zalrolin.android.ui.common.forms.onlyLettersFilter
import com.zalrolin.android.ui.common.forms.ssnOnlyFilter

/**
 * Stateless form body: every field value, error and button state comes from
 * briroRiaUIState, and the two callbacks default to no-ops so previews can render it
 * without a view model.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BriroRiaContent(
    briroRiaUIState: BriroRiaUIState,
    onConfirmClick: () -> Unit = {},
    onCloseClicked: () -> Unit = {},
) {
    // Remembered so the Scaffold keeps one state object across recompositions; nothing else in
    // this function reads it.
    val scaffoldState = rememberScaffoldState()
    // Captured at composable scope because the onDone lambda of the last field is not composable
    // and cannot read a CompositionLocal itself.
    val focusManager = LocalFocusManager.current

    FullScreen {
        Scaffold(
            scaffoldState = scaffoldState,
        ) {
            // verticalScroll comes before padding, so the 16dp inset belongs to the scrolled
            // content and moves with it rather than framing a fixed viewport; this matters once
            // the keyboard shrinks the visible area.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
                    .semantics {
                        // Set on the Column so every testTag in the subtree below, including all
                        // the field tags, is exposed as a resource id to UI Automator–style tests.
                        testTagsAsResourceId = true
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Top gap above the close button; the later spacers (24dp, 35dp) separate logo,
                // heading and the first field.
                Spacer(
                    modifier = Modifier.height(20.dp)
                )

                // Modifier.align(Alignment.End) overrides the Column's CenterHorizontally for this
                // child only, pinning the button to the right while everything else stays
                // centered; the icon tint follows the surrounding content color.
                CloseButton(
                    modifier = Modifier.align(Alignment.End),
                    icon = {
                        Icon(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                        )
                    },
                    tint = LocalContentColor.current,
                    onCloseClicked = onCloseClicked,
                )

                // Fixed 200x63dp box painted with the theme's primary color behind the logo, so
                // the logo sits on the primary color whatever the screen background is.
                BrandLogo(
                    modifier = Modifier
                        .background(MaterialTheme.colors.primary)
                        .width(200.dp)
                        .height(63.dp),
                )

                Spacer(
                    modifier = Modifier.height(24.dp)
                )

                // Full width plus TextAlign.Center keeps a heading that wraps across lines
                // centered line by line, not just as a block.
                Text(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.enter_information),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4,
                )

                Spacer(
                    modifier = Modifier.height(35.dp)
                )

                // Each label is resolved once and used both as the visible label and as the
                // field's testTag, so the tags are localized strings and change with the device
                // language.
                val streetAddress1Label = stringResource(id = R.string.street_address_1)
                val streetAddress2Label = stringResource(id = R.string.street_address_2)
                val cityLabel = stringResource(id = R.string.city)
                val stateLabel = stringResource(id = R.string.state)
                val zipLabel = stringResource(id = R.string.zip_code)
                val phoneNumberLabel = stringResource(id = R.string.phone_number)
                val dateOfBirthLabel = stringResource(id = R.string.date_of_birth)
                val lastFourSSNLabel = stringResource(id = R.string.last_four_ssn)

                // First address line: maxLengthFilter(30), word capitalization, and ImeAction.Next
                // so the keyboard action advances focus toward the next field.
                cdiTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(streetAddress1Label),
                    label = streetAddress1Label,
                    state = briroRiaUIState.address1,
                    filter = maxLengthFilter(30),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Next,
                    ),
                    errorText = {
                        CdiTextErrorMessage(
                            errorField = briroRiaUIState.address1,
                        )
                    }
                )

                // Second address line is configured exactly like the first, with the same 30
                // limit, and is bound to address2 for both value and error.
                cdiTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(streetAddress2Label),
                    label = streetAddress2Label,
                    state = briroRiaUIState.address2,
                    filter = maxLengthFilter(30),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Next
                    ),
                    errorText = {
                        CdiTextErrorMessage(
                            errorField = briroRiaUIState.address2,
                        )
                    }
                )

                // City takes onlyLettersFilter instead of a length limit, with an explicit Text
                // keyboard.
                cdiTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(cityLabel),
                    label = cityLabel,
                    state = briroRiaUIState.city,
                    filter = onlyLettersFilter(),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    errorText = {
                        CdiTextErrorMessage(
                            errorField = briroRiaUIState.city,
                        )
                    }
                )

                // State gets maxLengthFilter(80) and, unlike the address fields, sets no
                // capitalization option, so the keyboard's default capitalization applies.
                cdiTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(stateLabel),
                    label = stateLabel,
                    state = briroRiaUIState.state,
                    filter = maxLengthFilter(80),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Next,
                    ),
                    errorText = {
                        CdiTextErrorMessage(
                            errorField = briroRiaUIState.state,
                        )
                    }
                )

                // Zip code passes no filter and no keyboardType, so both fall back to whatever
                // cdiTextField uses when those arguments are omitted.
                cdiTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(zipLabel),
                    label = zipLabel,
                    state = briroRiaUIState.zipCode,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Next
                    ),
                    errorText = {
                        CdiTextErrorMessage(
                            errorField = briroRiaUIState.zipCode,
                        )
                    }
                )

                // Phone number is limited with maxLengthFilter(27) but keeps the default keyboard
                // type, not a phone or number pad.
                cdiTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(phoneNumberLabel),
                    label = phoneNumberLabel,
                    state = briroRiaUIState.phoneNumber,
                    filter = maxLengthFilter(27),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Next,
                    ),
                    errorText = {
                        CdiTextErrorMessage(
                            errorField = briroRiaUIState.phoneNumber,
                        )
                    }
                )

                // The date field receives only label, modifier and state; no errorText slot or
                // keyboard options are passed, so this composable renders no CdiTextErrorMessage
                // for dateOfBirth.
                CdiDateField(
                    label = dateOfBirthLabel,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(dateOfBirthLabel),
                    state = briroRiaUIState.dateOfBirth,
                )

                // Last field in the form: Number keyboard and ImeAction.Done instead of Next, with
                // ssnOnlyFilter(5) as its filter.
                cdiTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(lastFourSSNLabel),
                    label = lastFourSSNLabel,
                    state = briroRiaUIState.lastFourSsn,
                    filter = ssnOnlyFilter(5),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    errorText = {
                        CdiTextErrorMessage(
                            errorField = briroRiaUIState.lastFourSsn,
                        )
                    },
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus()
                        }
                    )
                )

                // The same string feeds the visible text, which is uppercased, and the test tag,
                // which gets the original casing through R.string.button_test_tag's format
                // argument.
                val continueText = stringResource(id = R.string.continue_text)

                // Enablement and the spinner both come from the UI state; this composable never
                // disables the button itself, so repeated taps while loading are left to how
                // CdiButton treats isEnabled and isLoading.
                CdiButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(stringResource(id = R.string.button_test_tag, continueText)),
                    text = continueText.uppercase(),
                    onClick = onConfirmClick,
                    isEnabled = briroRiaUIState.confirmButtonState.isEnabled,
                    isLoading = briroRiaUIState.confirmButtonState.isLoading
                )
            }
        }
    }
}

/**
 * Entry point bound to the view model; all field state is read from briroRiaUIState, so the
 * fields hold no local state and survive recomposition only through the view model.
 */
@Composable
fun BriroRiaScreen(viewModel: SSOLoginViewModel, onBackClicked: () -> Unit = {}) {
    // Read once per composition and handed down whole; the fields' values and errors all come from
    // this one object.
    val briroRiaUIState = viewModel.briroRiaUIState

    // The method reference passes onConfirmClick through unchanged, while the close lambda calls
    // logBackClickEvent before onBackClicked so the event is recorded before the caller navigates
    // away.
    BriroRiaContent(
        onConfirmClick = viewModel::onConfirmClick,
        onCloseClicked = {
            viewModel.logBackClickEvent()
            onBackClicked()
        }, briroRiaUIState = briroRiaUIState
    )
}
