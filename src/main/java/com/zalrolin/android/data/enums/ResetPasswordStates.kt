/*
 * Two states, with no data attached, that a password flow can be in.
 */
package com.zalrolin.android.data.enums

enum class ResetPasswordStates
{
    FORGOT_PASSWORD, RESET_PASSWORD
}
