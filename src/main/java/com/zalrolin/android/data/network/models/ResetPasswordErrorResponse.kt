/*
 * Carries the error description nested inside a password-reset response.
 */
package com.zalrolin.android.data.network.models

data class ResetPasswordErrorResponse(
    val Description: String?
)
