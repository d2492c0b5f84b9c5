/*
 * Validates form inputs held as InputState and reports each result as InputValidation, which is
 * either Valid or a ValidationError carrying a LocalizedString. Most public methods pick a string
 * resource and hand the field to a shared validation helper. validateName and validatePin run
 * several checks in sequence and stop at the first that fails. Bet amounts go through
 * validateDigitsOnly and then Wager.validateAmount; checkBetAmount maps that verdict to a message,
 * which validateBetAmount may replace. The class keeps no state, so its methods can be called in
 * any order.
 */
package com.zalrolin.android.utilities

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.races.wagering.Wager
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import validation.validateAddressFormat
import validation.validateEmailFormat
import validation.validateLength
import validation.validateLettersOnly
import validation.validateNotBlank
import validation.validateZipFormat
import java.math.BigDecimal

class FormValidator {

    /**
     * Compares the two raw values exactly, so a difference in case or surrounding spaces counts as
     * a mismatch. A mismatch carries the caller's message.
     */
    fun validateMatch(fieldA: InputState, fieldB: InputState, errorMessage: LocalizedString): InputValidation {
        return if (fieldA.value != fieldB.value) {
            InputValidation.ValidationError(errorMessage)
        } else {
            InputValidation.Valid
        }
    }

    fun validateAddress(address: InputState): InputValidation {
        val errorMessage = LocalizedString(R.string.prompt_address_error)
        return validateAddressFormat(address, errorMessage)
    }

    fun validateBetAmount(
        input: InputState,
        minBetAmount: BigDecimal,
        maxBetAmount: BigDecimal,
        errorMessage: LocalizedString,
        overrideErrorMessage: Boolean = false,
    ): InputValidation {
        val result = checkBetAmount(input, minBetAmount, maxBetAmount)

        // A digit-format failure can come back with no message. That case, or any error when
        // overrideErrorMessage is set, is replaced with errorMessage. Otherwise the range messages
        // from checkBetAmount pass through unchanged.
        return if (result is InputValidation.ValidationError && (overrideErrorMessage || result.message == null)) {
            InputValidation.ValidationError(errorMessage)
        } else {
            result
        }
    }

    fun validateCity(city: InputState): InputValidation {
        val errorMessage = LocalizedString(R.string.prompt_city_required_error)
        return validateNotBlank(city, errorMessage)
    }

    fun validateEmail(email: InputState): InputValidation {
        val errorMessage = LocalizedString(R.string.prompt_email_error)
        return validateEmailFormat(email, errorMessage)
    }

    fun validateFirstName(firstName: InputState): InputValidation = validateName(
        name = firstName,
        fieldLabel = R.string.account_register_field_first_name_label
    )

    fun validateLastName(lastName: InputState): InputValidation = validateName(
        name = lastName,
        fieldLabel = R.string.account_register_field_last_name_label
    )

    fun validateName(name: InputState, @StringRes fieldLabel: Int): InputValidation {
        val requiredErrorMessage = buildRequiredError(fieldLabel)
        val lengthErrorMessage = buildLengthError(fieldLabel)

        // Order matters: the blank check runs first, then letters-only, then length. Each later
        // check runs only while the result is still Valid, so the first failure is the one
        // returned. A letters-only failure reuses the required message rather than a message of
        // its own.
        var result = validateNotBlank(name, requiredErrorMessage)

        if (result is InputValidation.Valid) {
            result = validateLettersOnly(name, requiredErrorMessage)
        }

        if (result is InputValidation.Valid) {
            result = validateLength(name, lengthErrorMessage, 2)
        }

        return result
    }

    fun validateDigitsOnly(input: InputState): InputValidation {
        // Kotlin's matches requires the whole string to fit the pattern. So "25" passes, while
        // "2.5", "-3" and " 25" fail, and the empty check rejects "" explicitly.
        return if (input.value.isNotEmpty() && input.value.matches(Regex("\\d+"))) {
            InputValidation.Valid
        } else {
            InputValidation.ValidationError()
        }
    }

    fun validatePassword(password: InputState): InputValidation {
        val errorMessage = LocalizedString(R.string.prompt_password_required_error)
        return validateNotBlank(password, errorMessage)
    }

    fun validatePhone(phone: InputState): InputValidation {
        val errorMessage = LocalizedString(R.string.prompt_phone_error)
        return validateLength(phone, errorMessage, 10)
    }

    fun validatePin(pin: InputState, inspectValue: Boolean): InputValidation {
        val errorMessage = LocalizedString(R.string.account_field_value_blank_error)

        // When inspectValue is false, only the length check runs. When it is true, a value that
        // passes the length check is also screened by checkCommonPin.
        var result = validateLength(pin, errorMessage, 4)

        if (inspectValue && result is InputValidation.Valid) {
            result = checkCommonPin(pin)
        }

        return result
    }

    fun validateState(state: InputState, stateAllowWagering: Boolean): InputValidation {
        val name = LocalizedString(R.string.prompt_residence_state)
        val errorMessage = LocalizedString(R.string.account_register_field_value_state_error_message, arrayOf(name))
        // The result depends only on stateAllowWagering, never on the field's value. The error
        // message names the residence-state prompt as its format argument.
        return if (stateAllowWagering) {
            InputValidation.Valid
        } else {
            InputValidation.ValidationError(errorMessage)
        }
    }

    fun validateZipCode(zipCode: InputState): InputValidation {
        val errorMessage = LocalizedString(R.string.prompt_postal_code_error)
        return validateZipFormat(zipCode, errorMessage)
    }

    private fun buildRequiredError(@StringRes fieldLabelResId: Int): LocalizedString {
        return LocalizedString(
            R.string.account_register_field_value_required_error,
            arrayOf(LocalizedString(fieldLabelResId))
        )
    }

    private fun buildLengthError(@StringRes fieldLabelResId: Int): LocalizedString {
        // The field label and the numbers 2 and 30 are passed as the string's format arguments.
        return LocalizedString(
            R.string.account_register_field_value_length_error,
            arrayOf(LocalizedString(fieldLabelResId), 2, 30)
        )
    }

    private fun checkBetAmount(input: InputState, minAmount: BigDecimal, maxAmount: BigDecimal): InputValidation {
        // Empty input counts as Valid here, so an unfilled amount raises no error, while non-digit
        // text returns the digit check's error. Only digit-only text is parsed, so the BigDecimal
        // constructor never sees a sign, a decimal point or a blank.
        return when (val digitValidation = validateDigitsOnly(input)) {
            InputValidation.Valid -> {
                val amount = BigDecimal(input.value)

                when (Wager.validateAmount(amount, minAmount, maxAmount)) {
                    // The below-minimum message shows minAmount formatted as currency, whereas the
                    // INVALID message passes the raw BigDecimal.
                    Wager.Companion.BetAmountValidator.BELOW_MIN -> InputValidation.ValidationError(
                        LocalizedString(R.string.amount_error, arrayOf(MoneyUtils.formatCurrency(minAmount)))
                    )
                    Wager.Companion.BetAmountValidator.ABOVE_MAX -> InputValidation.ValidationError(
                        LocalizedString(R.string.increment_error)
                    )
                    Wager.Companion.BetAmountValidator.INVALID -> InputValidation.ValidationError(
                        LocalizedString(R.string.bet_amount_error, arrayOf(minAmount))
                    )
                    Wager.Companion.BetAmountValidator.VALID -> InputValidation.Valid
                }
            }
            else -> if (!input.value.isEmpty()) {
                digitValidation
            } else {
                InputValidation.Valid
            }
        }
    }

    private fun checkCommonPin(pin: InputState): InputValidation {
        // The value is trimmed before the comparison. Only "0000" and "1234" are rejected, each
        // with its own message; every other value returns Valid.
        return when (pin.value.trim()) {
            "0000" -> InputValidation.ValidationError(LocalizedString(R.string.account_change_pin_field_pin_format_error_all_zeros))
            "1234" -> InputValidation.ValidationError(LocalizedString(R.string.account_change_pin_field_pin_format_error_sequential))
            else -> InputValidation.Valid
        }
    }

    companion object
}
