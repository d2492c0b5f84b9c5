/*
 * Gson type token used to decode an SSOLoginStartResponse response body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.login.sso.SSOLoginStartResponse

class SsoLoginStartResponseType : TypeToken<SSOLoginStartResponse>()
