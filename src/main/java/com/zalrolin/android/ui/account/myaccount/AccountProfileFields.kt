package com.zalrolin.android.ui.account.myaccount

import com.zalrolin.android.utilities.empty
import com.zalrolin.android.ui.common.forms.state.InputState

/**
 * Holds the editable profile inputs. Every field starts as an empty InputState, so a fresh
 * instance fails both section checks until the user edits the relevant fields.
 */
data class AccountProfileFields(
    val password: InputState = InputState(String.empty()),
    val passwordRuleList: Map<String, Boolean> = mapOf(),
    val phone: InputState = InputState(String.empty()),
    val emailAddress: InputState = InputState(String.empty()),
    val confirmationEmailAddress: InputState = InputState(String.empty()),
    val newPassword: InputState = InputState(String.empty()),
    val currentPin: InputState = InputState(String.empty()),
    val newPin: InputState = InputState(String.empty()),
    val confirmationPin: InputState = InputState(String.empty()),
) {

    fun isEmailSectionValid(): Boolean {
        // Requires both validity and an edit on each field, so untouched defaults never enable the
        // email submit. The current password is part of this section.
        return emailAddress.isValid() && emailAddress.isEdited() &&
                confirmationEmailAddress.isValid() && confirmationEmailAddress.isEdited() &&
                password.isEdited() && password.isValid()
    }

    /**
     * All three PIN fields must be valid and edited; a match between new and confirmation PIN is
     * not checked here.
     */
    fun isPinSectionValid(): Boolean {
        return currentPin.isValid() && currentPin.isEdited() && newPin.isValid() && newPin.isEdited() &&
                confirmationPin.isValid() && confirmationPin.isEdited()
    }
}
