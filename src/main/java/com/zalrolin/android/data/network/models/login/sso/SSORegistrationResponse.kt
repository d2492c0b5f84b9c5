/*
 * Holds the result of an SSO registration request. Every field is nullable and defaults to null,
 * so callers may omit any of them.
 */
package com.zalrolin.android.data.network.models.login.sso

import com.zalrolin.android.data.models.UserInfo

data class SSORegistrationResponse constructor(
    val userInfo: UserInfo? = null,
    val jwtSessionToken: String? = null,
    val newUser: Boolean? = null,
    val ssoUserId: String? = null,
    val error: SSOResponseError? = null,
    val prospectConfirmation: SSOProspectResponse? = null
)
