/*
 * Wraps the resend response's authorization id, which stays null when the response carries none.
 */
package mfa

import com.zalrolin.android.data.network.models.mfa.MFAResendResponse

/**
 * A login code sent again: code is the new authorization id that replaces the old one.
 */
data class MFAResendResult(val code: String?) {
    companion object {
        fun fromResponse(response: MFAResendResponse): MFAResendResult = MFAResendResult(response.mfaAuthorizationId)
    }
}
