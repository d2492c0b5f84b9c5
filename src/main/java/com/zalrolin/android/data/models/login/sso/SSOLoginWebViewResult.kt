/*
 * Serializable SSO web view result with a status, a callback token defaulting to String.empty(),
 * and an optional SSOWebLoginResult.
 */
package com.zalrolin.android.data.models.login.sso

import com.zalrolin.android.utilities.empty
import java.io.Serializable

data class SSOLoginWebViewResult(
    val resultStatus: SSOLoginResultStatus,
    val callbackToken: String = String.empty(),
    val ssoWebLoginResult: SSOWebLoginResult? = null
) : Serializable
