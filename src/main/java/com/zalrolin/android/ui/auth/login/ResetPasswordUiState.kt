/*
 * Holds one immutable snapshot of the reset-password screen's state, with defaults for the first
 * forgot-password step; a new state comes from copying with changed values, and isIdle is derived
 * from error and success.
 */
package com.zalrolin.android.ui.auth.login

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.ResetPasswordErrors
import com.zalrolin.android.data.enums.ResetPasswordStates
import com.zalrolin.android.utilities.empty

/**
 * Being a data class, its copy, equals and hashCode cover only the constructor values, so isIdle
 * in the body never affects equality and is recomputed on each read.
 */
data class ResetPasswordUiState(
    val isVisible: Boolean = false,
    val isValid: Boolean = false,
    val isSubmitting: Boolean = false,
    val screenTitle: Int = R.string.menu_forgot_password,
    val descriptionText: Int = R.string.reset_password_message,
    val contactMethod: ContactMethod? = ContactMethod.Chat,
    val pwdResetInfo: Pair<String, String>? = null,
    val pwdRules: Map<String, Boolean?> = mapOf(),
    val pwdRulesHeader: String = String.empty(),
    val resetPasswordState : ResetPasswordStates = ResetPasswordStates.FORGOT_PASSWORD,
    val success: Boolean = false,
    val error: ResetPasswordErrors? = null,
    @StringRes val errorMessage: Int? = null
)
{
    // Neither failed nor completed yet
    val isIdle get() = error == null && !success
}
