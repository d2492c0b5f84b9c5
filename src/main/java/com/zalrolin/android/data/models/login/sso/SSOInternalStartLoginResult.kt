/*
 * Carries the authorization URL and callback token from an SSO start-login response.
 */
package com.zalrolin.android.data.models.login.sso

import com.zalrolin.android.data.network.models.login.sso.SSOLoginStartResponse

data class SSOInternalStartLoginResult(
    val authorizationURL: String? = null,
    val callbackToken: String? = null
) {
    companion object {
        /**
         * Copies both fields as they are, so a null in the response stays null here.
         */
        fun fromResponse(ssoLoginStartResponse: SSOLoginStartResponse): SSOInternalStartLoginResult =
            SSOInternalStartLoginResult(
                authorizationURL = ssoLoginStartResponse.authorizationURL,
                callbackToken = ssoLoginStartResponse.callbackToken
            )
    }
}
