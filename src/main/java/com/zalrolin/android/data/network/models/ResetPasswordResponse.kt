/*
 * Password-reset response with its text, a nested error and a numeric code.
 */
package com.zalrolin.android.data.network.models

data class ResetPasswordResponse(
    val response: String?,
    val Error: ResetPasswordErrorResponse?,
    val ErrorCode: Int?
)
