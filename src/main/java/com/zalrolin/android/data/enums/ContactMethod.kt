/*
 * Describes the two ways of reaching support as string resources for a screen to show, with chat
 * as the method screens fall back to when they name none.
 */
package com.zalrolin.android.data.enums

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import com.zalrolin.android.R

/**
 * A way to reach customer service: [contactResID] names it to the user, [defaultActionText] labels
 * the button that starts it and [secondaryResID] is the phone line offered beside it; the support
 * screen labels its button with [secondaryActionText], the action text unless one is given. Neither
 * has an icon of its own, so screens use their standard ones.
 */
sealed class ContactMethod(
    @StringRes val contactResID: Int,
    @StringRes val defaultActionText: Int,
    @StringRes val secondaryResID: Int? = null,
    @StringRes val secondaryActionText: Int = defaultActionText,
    val contactIcon: ImageVector? = null
) {
    /** Dials the support number. */
    object Phone : ContactMethod(R.string.contact_us_phone_number, R.string.help_phone, R.string.error_customer_service_phone)

    /** Opens the support chat. */
    object Chat : ContactMethod(R.string.contact_chat, R.string.contact_chat, R.string.contact_us_phone_number)

    /**
     * The JvmName gives the property's getter another JVM name, so it does not clash with the
     * getDefault() function below.
     */
    companion object {
        /** The method screens offer unless they name another. */
        @get:JvmName("defaultMethod")
        val default: ContactMethod
            get() = Chat

        /**
         * Returns the same object as default, which is Chat.
         */
        fun getDefault(): ContactMethod = default
    }
}
