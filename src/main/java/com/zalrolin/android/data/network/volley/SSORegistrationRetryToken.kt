/*
 * Captures SSORegistrationResponse as a Gson target type via its generic superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.login.sso.SSORegistrationResponse

class SSORegistrationRetryToken : TypeToken<SSORegistrationResponse>()
