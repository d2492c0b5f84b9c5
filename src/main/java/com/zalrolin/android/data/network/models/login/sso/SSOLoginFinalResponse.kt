/*
 * Holds the final result of an SSO login: access and refresh tokens, user info, a session token,
 * prospect and SSO user ids, a registration flag and an error. Every field is nullable and
 * defaults to null.
 */
package com.zalrolin.android.data.network.models.login.sso

import com.zalrolin.android.data.models.UserInfo

data class SSOLoginFinalResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val userInfo: UserInfo? = null,
    val jwtSessionToken: String? = null,
    val prospectUuid: String? = null,
    val ssoUserId: String? = null,
    val registrationRequired: Boolean? = null,
    val error: SSOResponseError? = null
)
