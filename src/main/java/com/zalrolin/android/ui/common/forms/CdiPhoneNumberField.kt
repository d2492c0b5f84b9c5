/*
 * Phone-number inputs that keep up to 10 digits and display them as (###) ###-####. Both
 * composables pass the same FILTER and a transformation picked by rememberPhoneTransform to the
 * shared field builders. PhoneNumberOffsetMapping keeps the cursor on the matching digit in the
 * formatted text, and the validators check length before content.
 */
package com.zalrolin.android.ui.common.forms

import android.text.TextUtils
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.forms.util.InputType
import formfield.FormField
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

/**
 * Adds no rule of its own, so the result is whatever the length and digit checks in validator
 * return.
 */
private val phoneNumberValidation: (String) -> InputValidation = { input ->
    validator(input) { InputValidation.Valid }
}

/**
 * The length check comes first, so "12ab" reports the length error while "502555abcd" passes it
 * and reports the digits error; only input passing both reaches additionalValidation.
 */
private val validator: (input: String, validator: (String) -> InputValidation) -> InputValidation =
    { input: String, additionalValidation: (String) -> InputValidation ->
        // Input should be 10 digits long and digits only
        if (input.length != 10) InputValidation.ValidationError(LocalizedString(R.string.error_length_phonenumber))
        else if (!TextUtils.isDigitsOnly(input)) InputValidation.ValidationError(LocalizedString(R.string.error_digits_phonenumber))
        else additionalValidation(input)
    }

/**
 * Remembers the phone number [VisualTransformation] for the current state of [inputState].
 */
@Composable
private fun rememberPhoneTransform(inputState: InputState)
        = remember(inputState.isSubmitting) {
    // The remember key is only isSubmitting, so this choice is made when that flag changes, not on
    // each edit. While submitting, an empty value gets no formatting and a partial one pads with
    // spaces instead of underscores.
    when {
        inputState.isSubmitting && inputState.value == "" -> VisualTransformation.None
        inputState.isSubmitting -> createPhoneTransformation(" ")
        else -> createPhoneTransformation()
    }
}


/**
 * Filters the input and keeps at most 10 characters.
 */
private val FILTER: (String, String) -> String = { old, new ->
    digitsFilter.invoke(old, new).take(10)
}

/**
 * Digits are filtered and capped at 10 before they reach the state, so the formatting is
 * display-only.
 */
@Composable
fun CdiPhoneNumberField(
    label: String,
    modifier: Modifier = Modifier,
    state: InputState = remember { InputState(value = "") },
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIcon: @Composable () -> Unit = {},
    enabled: Boolean = true,
    textStyle: TextStyle = LocalTextStyle.current,
) {
    cdiTextField(
        label = label,
        modifier = modifier,
        state = state,
        filter = FILTER,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = imeAction),
        keyboardActions = keyboardActions,
        visualTransformation = rememberPhoneTransform(state),
        trailingIcon = trailingIcon,
        textStyle = textStyle,
        enabled = enabled
    )
}

/**
 * Uses the same filter, keyboard and transformation as CdiPhoneNumberField but takes no keyboard
 * actions, trailing icon, enabled flag or text style.
 */
@Composable
fun CdiFilledPhoneNumberField(
    label: String,
    modifier: Modifier = Modifier,
    state: InputState = remember { InputState(value = "") },
    imeAction: ImeAction = ImeAction.Default,
) {
    cdiFilledTextField(
        label = label,
        modifier = modifier,
        state = state,
        filter = FILTER,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = imeAction),
        visualTransformation = rememberPhoneTransform(state),
    )
}

/**
 * Create a visual transformation that displays (###) ###-####
 */
fun createPhoneTransformation(placeholder: String = "_"): VisualTransformation {
    // For text "502" with the default placeholder, annoString is "502_______" and finalString is
    // "(502) ___-____".
    return VisualTransformation { text ->
        // First step is to make sure our text is only 10 characters
        val trimmed = if (text.text.length >= 10) text.text.slice(0..9) else text.text

        // Build the entered digits followed by the placeholder
        val annoString = buildAnnotatedString {
            append(trimmed) // The actual current entry
            withStyle(SpanStyle(color = Color.Unspecified.copy(alpha = 0.35f))) {
                // This generates a placeholder for the remaining text
                append(placeholder.repeat(10 - trimmed.length))
            }
        }

        val finalString = buildAnnotatedString {
            append("(")
            append(annoString.subSequence(0, 3))
            append(") ")
            append(annoString.subSequence(3, 6))
            append("-")
            append(annoString.subSequence(6, 10))
        }

        // The mapping gets the typed digit count, not 10, so the cursor cannot move into the
        // placeholder.
        TransformedText(finalString, PhoneNumberOffsetMapping(trimmed.length))
    }
}

/**
 * Covers an empty field, a full ten-digit number, and a partial number whose validator always
 * reports the length error.
 */
val sampleStates = listOf(
    FormField(
        "Cell Phone",
        InputState(value = ""),
        InputType.PHONE
    ),
    FormField(
        "Cell Phone",
        InputState(value = "5025558954"),
        InputType.PHONE
    ),
    FormField(
        "Cell Phone",
        InputState(value = "5028368", isSubmitting = false, validator = {
            InputValidation.ValidationError(LocalizedString(R.string.error_length_phonenumber))
        }),
        InputType.PHONE
    )
)

/**
 * Maps cursor offsets across the "(", ") " and "-" of (###) ###-####; offsets past the [digits]
 * typed are held at the last digit.
 */
private class PhoneNumberOffsetMapping(private val digits: Int) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        // Each group adds the symbols before it, so offsets 0, 3 and 6 map to 1, 6 and 10; with 4
        // typed digits, offsets of 4 or more all land at 7.
        val o = offset.coerceAtMost(digits)
        return if (o < 3) o + 1 else if (o < 6) o + 3 else o + 4
    }

    // Positions on a separator map to the preceding digit: 4, 5 and 6 give 3, 9 and 10 give 6, and
    // 14 gives 10. The result is clamped to the digit count, so offset 0 gives 0.
    override fun transformedToOriginal(offset: Int): Int =
        when {
            offset <= 4 -> offset - 1
            offset <= 6 -> 3
            offset <= 9 -> offset - 3
            else -> offset - 4
        }.coerceIn(0, digits)
}
