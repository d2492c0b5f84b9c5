/*
 * Holds the input state for the account profile forms, with each field an InputState that starts
 * from an empty string and a map of password rule names to nullable flags. The two checks report
 * whether the email or PIN section may proceed, and each needs every field in that section to be
 * both valid and submitting.
 */
package com.zalrolin.android.ui.account.myaccount

import com.zalrolin.android.utilities.empty
import com.zalrolin.android.ui.common.forms.state.InputState

data class AccountProfileFields(
    val passwordSection: InputState = InputState(String.empty()),
    val passwordRuleList: Map<String, Boolean?> = mapOf(),
    val phoneSection: InputState = InputState(String.empty()),
    val emailAddress: InputState = InputState(String.empty()),
    val confirmationEmailSection: InputState = InputState(String.empty()),
    val newPasswordSection: InputState = InputState(String.empty()),
    val currentPinSection: InputState = InputState(String.empty()),
    val newPin: InputState = InputState(String.empty()),
    val pinSection: InputState = InputState(String.empty()),
) {

    /**
     * Returns false if any one of email, confirmation email or current password is invalid or not
     * submitting; phone and new password fields play no part here.
     */
    fun isEmailSectionValid(): Boolean {
        return emailAddress.isValid && emailAddress.isSubmitting &&
                confirmationEmailSection.isValid && confirmationEmailSection.isSubmitting &&
                passwordSection.isSubmitting && passwordSection.isValid
    }

    /**
     * Uses only the three PIN fields; each must be valid and submitting.
     */
    fun isPinSectionValid(): Boolean {
        return currentPinSection.isValid && currentPinSection.isSubmitting && newPin.isValid && newPin.isSubmitting &&
                pinSection.isValid && pinSection.isSubmitting
    }
}
