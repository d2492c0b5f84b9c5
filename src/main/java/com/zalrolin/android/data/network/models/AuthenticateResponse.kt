/*
 * Authentication reply with profile, wager flags and MFA state; all nullable, only hasFrozenWager
 * reassignable.
 */
package com.zalrolin.android.data.network.models

data class AuthenticateResponse(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val wagerGeoCheck: Boolean?,
    val state: String?,
    val camId: Long?,
    var hasFrozenWager: Boolean?,
    val mfaAuthorizationId: String?,
    val mfaStatus: String?
)
