/*
 * Turns a final SSO login response into either Success, carrying user and registration details, or
 * Failed, carrying an SSOLoginErrors reason; fromResponse picks between them by whether the
 * response carries an error.
 */
package com.zalrolin.android.data.models.login.sso

import com.zalrolin.android.data.enums.SSOLoginErrors
import com.zalrolin.android.data.models.UserInfo
import com.zalrolin.android.data.network.models.login.sso.SSOLoginFinalResponse

sealed class SSOInternalFinalLoginResult {
    class Success(
        val userInfo: UserInfo? = null,
        val prospectUuid: String? = null,
        val registrationRequired: Boolean = false
    ) : SSOInternalFinalLoginResult()

    class Failed(
        val reason: SSOLoginErrors
    ) : SSOInternalFinalLoginResult()

    companion object {
        fun fromResponse(ssoLoginFinalResponse: SSOLoginFinalResponse): SSOInternalFinalLoginResult =
            ssoLoginFinalResponse.error?.run {
                Failed(
                    reason =
                        SSOLoginErrors.fromCode(code) ?: SSOLoginErrors.GENERAL_ERROR
                )
            } ?: Success(
                userInfo = ssoLoginFinalResponse.userInfo,
                prospectUuid = ssoLoginFinalResponse.prospectUuid,
                registrationRequired = ssoLoginFinalResponse.registrationRequired ?: false
            )
    }
}
