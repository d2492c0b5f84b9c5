/*
 * Supplies the form text fields and their helpers. A field reads its text from an InputState and
 * passes each edit through a filter that takes the old and new text; the result is stored with
 * updateValue. The filters here ignore the old text: ssnOnlyFilter(9) turns "12-34 5" into
 * "12345", and trimmedFilter(5) turns " abcdefg " into "abcde". The default error marking, the
 * error line and the trailing icon all use one test, isSubmitting and not isValid. So they appear
 * together once a field has been edited and fails its rule. inputErrorMessage turns the failed
 * rule's localized text into a plain string.
 */
package com.zalrolin.android.ui.common.forms

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import com.zalrolin.android.utilities.empty
import ui.theme.affiliate.action

/** Keeps only the digits of the new text. */
val digitsFilter: (String, String) -> String = { _, new -> new.filter { it.isDigit() } }

/** Cuts the new text down to [maxLength] characters. */
fun maxLengthFilter(maxLength: Int): (String, String) -> String = { _, new -> new.take(maxLength) }

/** Trims the new text and cuts it down to [maxLength] characters. */
fun trimmedFilter(maxLength: Int): (String, String) -> String = { _, new -> new.trim().take(maxLength) }

/** An e-mail address holds no whitespace: drops it from the new text. */
fun emailFilter(): (String, String) -> String = { _, new -> new.filter { !it.isWhitespace() } }

/** Keeps letters and spaces only, as in a place name. */
fun onlyLettersFilter(): (String, String) -> String = { _, new -> new.filter { it.isLetter() || it == ' ' } }

/** Keeps digits only, at most [maxLength] of them. */
fun ssnOnlyFilter(maxLength: Int): (String, String) -> String = { _, new -> new.filter { it.isDigit() }.take(maxLength) }

/**
 * The kit's outlined form field: shows [state]'s value, runs every edit through [filter] (old value,
 * new value) before storing it, and marks the field in error once it was edited and fails its rule.
 * [labelOverride] replaces the label (e.g. with the error text); [errorText] sits under the field;
 * a non-empty [placeholder] shows while the field is empty.
 */
@Composable
fun cdiTextField(
    label: String,
    modifier: Modifier = Modifier,
    state: InputState = remember { InputState(String.empty()) },
    filter: (String, String) -> String = { _, new -> new },
    enabled: Boolean = true,
    textColor: Color = LocalContentColor.current.copy(LocalContentAlpha.current),
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable () -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    isError: Boolean = state.isSubmitting && !state.isValid,
    borderColor: Color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
    focusedBorderColor: Color = MaterialTheme.colors.primary.copy(alpha = ContentAlpha.high),
    unfocusedBorderColor: Color = borderColor,
    labelOverride: String? = null,
    errorText: @Composable () -> Unit = {},
    placeholder: String = String.empty(),
) {
    // Merged, so a test tag or semantics the caller sets on the modifier reach the field itself.
    Column(modifier = modifier.semantics(mergeDescendants = true) {}) {
        // onValueChange stores the filtered text, not the raw input: with digitsFilter, typing
        // "12a" leaves "12". updateValue also sets isSubmitting, so the first edit is what
        // switches on error marking. The focus tracker sits on the inner field, not the column, so
        // state.isFocused follows the real input focus, and losing it fires the state's
        // onFocusLost. An empty placeholder is passed as null, so no placeholder is drawn.
        OutlinedTextField(
            value = state.value,
            onValueChange = { state.updateValue(filter(state.value, it)) },
            modifier = Modifier.onFocusChanged { state.isFocused = it.isFocused },
            enabled = enabled,
            readOnly = readOnly,
            textStyle = textStyle,
            label = { Text(text = labelOverride ?: label) },
            placeholder = if (placeholder.isEmpty()) null else { { Text(text = placeholder) } },
            trailingIcon = trailingIcon,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            interactionSource = interactionSource,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = textColor,
                focusedBorderColor = focusedBorderColor,
                unfocusedBorderColor = unfocusedBorderColor,
                // Labels and trailing icons take the content colour of what the field sits on, as its text does.
                trailingIconColor = LocalContentColor.current,
                focusedLabelColor = LocalContentColor.current.copy(ContentAlpha.high),
                unfocusedLabelColor = LocalContentColor.current.copy(ContentAlpha.medium),
            ),
        )
        // errorText is drawn inside the same column, below the field, so it shares the caller's
        // modifier and the merged semantics. Passing CdiTextErrorMessage here shows a line only
        // after the field has been edited and fails.
        errorText()
    }
}

/** A multi-line [cdiTextField] that grows with its text. */
@Composable
fun cdiOutlinedTextField(modifier: Modifier = Modifier, label: String, state: InputState) =
    cdiTextField(label, modifier, state, singleLine = false)

/** The filled variant of [cdiTextField], for fields on a coloured surface. */
@Composable
fun cdiFilledTextField(
    label: String,
    modifier: Modifier = Modifier,
    state: InputState = remember { InputState(String.empty()) },
    filter: (String, String) -> String = { _, new -> new },
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable () -> Unit = {},
) {
    // Unlike cdiTextField, this puts the caller's modifier directly on the TextField, with the
    // focus tracker chained after it. It has no label override, error slot, placeholder or
    // keyboard actions. isError is always the edited-and-failing test, not a parameter.
    TextField(
        value = state.value,
        onValueChange = { state.updateValue(filter(state.value, it)) },
        modifier = modifier.onFocusChanged { state.isFocused = it.isFocused },
        label = { Text(text = label) },
        trailingIcon = trailingIcon,
        isError = state.isSubmitting && !state.isValid,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = true,
    )
}

/** The text of [state]'s failed rule, or empty while it passes or the rule names no text. */
@Composable
fun inputErrorMessage(state: InputState): String =
    (state.validation as? InputValidation.ValidationError)?.message?.let { cdiStringResource(it) }
        ?: String.empty()

/** An error line under a form field. */
@Composable
fun CdiErrorText(text: String) {
    // Uses the theme's error colour, the same tint validatedInputIcon gives its failure mark.
    Text(
        text = text,
        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
        color = MaterialTheme.colors.error,
        style = MaterialTheme.typography.caption,
    )
}

/** The error line of [errorField]: its failed rule's text once it has been edited, else nothing. */
@Composable
fun CdiTextErrorMessage(errorField: InputState) {
    // Shows nothing unless the field has been edited and fails. Even then, a ValidationError
    // without a message yields an empty string, so an empty caption is still laid out with its
    // padding.
    if (errorField.isSubmitting && !errorField.isValid) CdiErrorText(inputErrorMessage(errorField))
}

/**
 * Trailing icon telling an edited field's result: a check once its rule passes, an error mark
 * while it fails; nothing before the first edit. [useDarkTheme] draws the check in the surface's
 * content colour instead of the action colour.
 */
@Composable
fun validatedInputIcon(state: InputState, useDarkTheme: Boolean = false) {
    // An untouched field returns before drawing, so the trailing slot stays empty until the first
    // edit or markTouched.
    if (!state.isSubmitting) return
    // isValid runs the mismatch check or the validator each time it is read, so the icon switches
    // as soon as a new value changes the result.
    if (state.isValid) {
        // useDarkTheme only changes the check's tint. contentDescription is null, so screen
        // readers skip the icon.
        Icon(
            painter = painterResource(R.drawable.ic_check_circle),
            contentDescription = null,
            tint = if (useDarkTheme) LocalContentColor.current else MaterialTheme.colors.action
        )
    } else {
        // The failure mark always takes the theme's error colour, whatever useDarkTheme says.
        Icon(
            painter = painterResource(R.drawable.ic_error_outline_24px),
            contentDescription = null,
            tint = MaterialTheme.colors.error
        )
    }
}
