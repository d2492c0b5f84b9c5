package com.zalrolin.android.ui.common.forms

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

import formfield.FormField

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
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
import com.zalrolin.android.utilities.empty

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val dateValidator = { date: String -> checkDateInput(date) }

private val dateInputFilter = { input: String, newInput: String ->
    filterDateInput(input, newInput)
}

/**
 * Creates a CdiDateField.
 *
 * This composable provides the standard date field UI with a label and an optional trailing icon.
 *
 * @param label Label
 * @param modifier Modifier
 * @param state State of the field
 * @param imeAction keyboard action
 * @param keyboardActions keyboard actions
 * @param trailingIcon trailing icon composable
 */
@Composable
fun CdiDateField(
    label: String,
    modifier: Modifier = Modifier,
    state: InputState = remember {
        InputState(value = String.empty())
    },
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    trailingIcon: @Composable (() -> Unit) = { },
) {
    val dateTransform = rememberDateTransform(state = state)

    // Number keyboard together with the digit filter means the stored value holds only digits, and
    // the slashes exist only in the transformation.
    cdiTextField(
        label = label,
        modifier = modifier,
        state = state,
        filter = dateInputFilter,
        trailingIcon = trailingIcon,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        keyboardActions = keyboardActions,
        visualTransformation = dateTransform
    )
}

/**
 * Creates a CdiFilledDateField.
 *
 * This composable provides the standard filled date field UI with a label and an optional trailing icon.
 *
 * @param label Label
 * @param modifier Modifier
 * @param state State of the field
 * @param imeAction keyboard action
 * @param trailingIcon trailing icon composable
 */
@Composable
fun CdiFilledDateField(
    label: String,
    modifier: Modifier = Modifier,
    state: InputState = remember {
        InputState(value = String.empty())
    },
    imeAction: ImeAction = ImeAction.Default,
    trailingIcon: @Composable (() -> Unit) = { },
) {
    val dateTransform = rememberDateTransform(state = state)

    cdiFilledTextField(
        label = label,
        modifier = modifier,
        state = state,
        filter = dateInputFilter,
        trailingIcon = trailingIcon,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        visualTransformation = dateTransform
    )
}

/**
 * This is recomputed only when touched changes, so the choice made at that point stays in place
 * even if the value later becomes empty again.
 */
@Composable
private fun rememberDateTransform(
    state: InputState
) = remember(state.isSubmitting) {
    // An untouched, empty field shows no mask, so the label is not covered by the "mm/dd/yyyy"
    // placeholder until the user interacts.
    if (!state.isSubmitting && state.value == String.empty()) {
        VisualTransformation.None
    } else {
        createDateTransform()
    }
}

/**
 * Filter for the input to the date field.
 */
private fun filterDateInput(input: String, newInput: String): String {
    // keep only digits
    val digitsInput = digitsFilter(input, newInput).take(8)
    // An empty result, such as after clearing the field, skips the month check and is accepted as
    // is.
    if (digitsInput.isNotEmpty()) {
        // the month has to start with 0 or 1
        if (!digitsInput.startsWith("0") && !digitsInput.startsWith("1")) {
            // A first digit other than 0 or 1 can't begin a month, so the edit is rejected and the
            // previous value is kept unchanged.
            return input
        }
    }
    return digitsInput
}

/**
 * Will create a visual transformation used by date input fields. The entered digits are shown as
 * MM/dd/yyyy, with the not yet entered part of the pattern shown as a faded placeholder.
 */
fun createDateTransform(): VisualTransformation {
    return VisualTransformation { text ->
        val originalText = if (text.text.length >= 8) {
            // Input beyond 8 characters is dropped here; without this,
            // substring(originalText.length) on the 8-character pattern would throw.
            text.text.slice(0..7)
        } else text.text
        val formattedText = buildAnnotatedString {
            append(originalText)

            // Fill the remaining positions with the matching part of the date pattern
            withStyle(style = SpanStyle(Color.Black.copy(alpha = 0.35f))) {
                // The placeholder supplies whatever the digits have not, so originalText plus this
                // suffix is always 8 characters. For example, "0923" becomes "0923" followed by a
                // faded "yyyy".
                append("MMddyyyy".lowercase().substring(originalText.length))
            }
        }

        val finalBuilder = buildAnnotatedString {
            formattedText.subSequence(0, 2).let { month -> append(month) }
            append('/')
            formattedText.subSequence(2, 4).let { day -> append(day) }
            append('/')
            // Indices 4..8 always exist because the placeholder pads the text to exactly 8
            // characters, so the result is always 10 characters (8 plus two slashes).
            formattedText.subSequence(4, 8).let { year -> append(year) }
        }

        // Mapping offsets have to take the two inserted slashes into account, and they depend only
        // on how many digits were really typed, not on the placeholder.
        TransformedText(finalBuilder, DateOffsetMapping(originalText.length))
    }
}

/**
 * Validate date input.
 */
fun validateDate(
    date: String,
    invalidLengthErrorMessage: LocalizedString = LocalizedString(resourceId = R.string.required),
    invalidDateErrorMessage: LocalizedString = LocalizedString(resourceId = R.string.invalidDate),
    additionalValidation: (Date) -> InputValidation
): InputValidation {
    // Only the full MMddyyyy digit form is parsed. Any other length, including empty, is reported
    // with the length message.
    return if (date.length == 8) {
        try {
            val sdf = SimpleDateFormat(/* pattern = */ "MMddyyyy", /* locale = */ Locale.US)
            // Strict parsing rejects impossible dates such as "02302020" instead of rolling them
            // over into the next month.
            sdf.isLenient = false
            val validDate = sdf.parse(date)

            if (validDate != null) {
                // A null from additionalValidation is treated as an invalid date.
                additionalValidation(validDate) ?: InputValidation.ValidationError(invalidDateErrorMessage)
            } else InputValidation.ValidationError(invalidDateErrorMessage)
        } catch (e: ParseException) {
            InputValidation.ValidationError(invalidDateErrorMessage)
        }
    } else InputValidation.ValidationError(invalidLengthErrorMessage)
}

/**
 * Require a date for input state.
 */
private fun requiredDateError(inputState: InputState): InputValidation {
    return InputValidation.ValidationError(LocalizedString(R.string.required))
}

/**
 * Checks the validity of the [date]
 */
private fun checkDateInput(date: String): InputValidation {
    // Every parsable date is accepted here, so only format and calendar validity are checked.
    return validateDate(date) {
        // we are validating against any date
        InputValidation.Valid
    }
}

/**
 * Sample states: empty, a complete date, and a partial touched value showing the required error.
 */
val previewStates = listOf(
    FormField(
        label = "Date of Birth",
        state = InputState(value = ""),
        inputType = InputType.DATE
    ),
    FormField(
        label = "Date of Birth",
        state = InputState(value = "09231977"),
        inputType = InputType.DATE
    ),
    FormField(
        label = "Date of Birth",
        state = InputState(value = "0923", isSubmitting = true, validator = {
            requiredDateError(it)
        }),
        inputType = InputType.DATE
    )
)

/**
 * Maps cursor offsets across the two slashes of MM/dd/yyyy; offsets past the [digits] typed are
 * held at the last digit so the cursor never enters the placeholder.
 */
private class DateOffsetMapping(private val digits: Int) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        val o = offset.coerceAtMost(digits)
        return if (o < 2) o else if (o < 4) o + 1 else o + 2
    }

    override fun transformedToOriginal(offset: Int): Int =
        (if (offset <= 2) offset else if (offset <= 5) offset - 1 else offset - 2).coerceIn(0, digits)
}
