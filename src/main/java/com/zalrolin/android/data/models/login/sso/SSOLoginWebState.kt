/*
 * Holds the SSO start result and web view result, each in a ConsumableValue that starts out
 * wrapping null.
 */
package com.zalrolin.android.data.models.login.sso

import com.zalrolin.android.utilities.ConsumableValue

data class SSOLoginWebState(
    val ssoInternalStartLoginResult: ConsumableValue<SSOInternalStartLoginResult?> = ConsumableValue(null),
    val ssoLoginWebViewResult: ConsumableValue<SSOLoginWebViewResult?> = ConsumableValue(null)
)
