/*
 * Converts an SSO registration response into a sealed result. Success carries the user ID, and
 * Failed carries a mapped error reason plus any prospect confirmation taken from the same
 * response.
 */
package com.zalrolin.android.data.models.login.sso

import com.zalrolin.android.data.enums.RegistrationErrors
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.network.models.login.sso.SSORegistrationResponse

sealed class SSORegistrationResult {
    class Success(val ssoUserID: String) : SSORegistrationResult()
    class Failed(val reason: RegistrationErrors, val prospectConfirmation: Prospect?= null) : SSORegistrationResult()

    companion object {
        fun fromResponse(ssoRegistrationResponse: SSORegistrationResponse): SSORegistrationResult {
            // Success needs both a null error and a non-empty ID. An error-free response with no
            // ID still becomes Failed, and fromCode then receives a null code.
            return if(ssoRegistrationResponse.error == null && !ssoRegistrationResponse.ssoUserId.isNullOrEmpty()){
                Success(ssoRegistrationResponse.ssoUserId)
            } else {
                val reason = RegistrationErrors.fromCode(ssoRegistrationResponse.error?.code)
                val prospectConfirmation = Prospect.fromSsoResponse(ssoRegistrationResponse.prospectConfirmation)
                return Failed(reason, prospectConfirmation)
            }
        }
    }
}
