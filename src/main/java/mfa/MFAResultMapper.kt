/*
 * Turns an MFA response into its status and authorization id; the status may stay null, while a
 * missing authorization id becomes an empty string.
 */
package mfa

import com.zalrolin.android.data.network.models.mfa.MFAResponse
import com.zalrolin.android.utilities.empty

/**
 * The outcome of an MFA enrolment, update or passcode request: the server's status code and the
 * authorization id that the next passcode must answer.
 */
data class MFAResultMapper(val statusCode: String?, val authorizationId: String) {
    companion object {
        fun fromResponse(response: MFAResponse): MFAResultMapper =
            MFAResultMapper(response.status, response.mfaAuthorizationId ?: String.empty())
    }
}
