/*
 * Error detail holding an optional, capitalized Description text.
 */
package com.zalrolin.android.data.network.models

data class ForgotPasswordError(
    val Description: String?
)
