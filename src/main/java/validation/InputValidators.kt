/*
 * Turns a field's current text into Valid or a ValidationError that carries the caller's message.
 * Each public rule reduces its test to one Boolean and passes it to the private check, so every
 * rule reports failure the same way. The patterns are compiled once at file level. Regex.matches
 * must cover the whole text, so a single stray character fails the field.
 */
package validation

import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation

// The rules behind the app's form fields: each gives Valid or the error with the caller's message.

private fun check(valid: Boolean, errorMessage: LocalizedString): InputValidation =
    if (valid) InputValidation.Valid else InputValidation.ValidationError(errorMessage)

/**
 * Any Unicode letter, ASCII digits, spaces and . , ' # / -, one or more of them; an empty or blank
 * text can never match.
 */
private val addressRegex = Regex("[\\p{L}0-9 .,'#/-]+")
private val emailRegex = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
/**
 * Unicode letters plus space, period, apostrophe and hyphen, so digits fail the field.
 */
private val lettersRegex = Regex("[\\p{L} .'-]+")
/**
 * \d here matches ASCII digits only, so 12345 and 12345-6789 pass, but 1234 and 123456 fail.
 */
private val zipRegex = Regex("\\d{5}(-\\d{4})?")

/**
 * A text made only of whitespace counts as blank and fails.
 */
fun validateNotBlank(input: InputState, errorMessage: LocalizedString): InputValidation =
    check(input.value.isNotBlank(), errorMessage)

/** At least [minLength] characters, not counting spaces around the text. */
fun validateLength(input: InputState, errorMessage: LocalizedString, minLength: Int): InputValidation =
    check(input.value.trim().length >= minLength, errorMessage)

/** Letters, with the spaces, periods, apostrophes and hyphens names have. */
fun validateLettersOnly(input: InputState, errorMessage: LocalizedString): InputValidation =
    check(input.value.trim().matches(lettersRegex), errorMessage)

/**
 * The text is trimmed before matching, so spaces around a valid address are accepted.
 */
fun validateAddressFormat(input: InputState, errorMessage: LocalizedString): InputValidation =
    check(input.value.isNotBlank() && input.value.trim().matches(addressRegex), errorMessage)

/**
 * Trimming first means spaces typed around an address do not fail it.
 */
fun validateEmailFormat(input: InputState, errorMessage: LocalizedString): InputValidation =
    check(input.value.trim().matches(emailRegex), errorMessage)

/** Five digits, or ZIP+4 ("12345-6789"). */
fun validateZipFormat(input: InputState, errorMessage: LocalizedString): InputValidation =
    check(input.value.trim().matches(zipRegex), errorMessage)
