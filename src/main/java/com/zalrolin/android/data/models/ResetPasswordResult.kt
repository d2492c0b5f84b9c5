/*
 * Turns a reset-password network response into a success flag and an optional typed error.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.ResetPasswordErrors
import com.zalrolin.android.data.network.models.ResetPasswordResponse

data class ResetPasswordResult(
    val success: Boolean,
    val error: ResetPasswordErrors? = null
) {
    companion object {
        fun fromResponse(response: ResetPasswordResponse): ResetPasswordResult {
            // Success needs an exact match of this response text; any other text, or none, counts
            // as failure.
            val success = response.response == "SUCCESS_CHANGE_PASSWORD"

            val errorCode = response.ErrorCode
            // The error is read apart from the success flag, so one result can carry both.
            val error = if (errorCode != null) {
                ResetPasswordErrors.fromCode(errorCode)
            } else {
                null
            }

            return ResetPasswordResult(success, error)
        }
    }
}
