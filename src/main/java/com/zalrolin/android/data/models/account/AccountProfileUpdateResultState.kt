/*
 * Lists the outcomes an account profile update can end in, including email-specific ones.
 */
package com.zalrolin.android.data.models.account

enum class AccountProfileUpdateResultState {
    Success,
    EmailUpdateSuccess,
    EmailUpdateFailed,
    EmailVerificationSuccess,
    EmailVerificationFailed,
    PasswordReuseError,
    Failed
}
