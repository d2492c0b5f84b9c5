/*
 * Response holding an optional ForgotPasswordError and an optional error code string.
 */
package com.zalrolin.android.data.network.models

data class ForgotPasswordResponse(
    val Error: ForgotPasswordError?,
    val ErrorCode: String?
)
