/*
 * Lists the editable account fields, each with title and message string resources.
 */
package com.zalrolin.android.data.models.account

import androidx.annotation.StringRes
import com.zalrolin.android.R

enum class MyAccountEditFields(@StringRes val titleText: Int, @StringRes val messageText: Int = titleText) {
    Email(R.string.my_account_edit_email, R.string.my_account_edit_email_message),
    Phone(R.string.my_account_edit_phone, R.string.my_account_edit_phone_message),
    /**
     * With no message given, messageText falls back to titleText, so Password shows its title
     * string as its message.
     */
    Password(R.string.my_account_edit_password),
    Pin(R.string.my_account_edit_pin, R.string.my_account_edit_pin_message)
}
