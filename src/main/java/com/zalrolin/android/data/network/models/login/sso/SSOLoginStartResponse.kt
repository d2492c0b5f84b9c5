/*
 * Holds an authorization URL and callback token, both nullable and null by default.
 */
package com.zalrolin.android.data.network.models.login.sso

data class SSOLoginStartResponse(
    val authorizationURL: String? = null,
    val callbackToken: String? = null
)
