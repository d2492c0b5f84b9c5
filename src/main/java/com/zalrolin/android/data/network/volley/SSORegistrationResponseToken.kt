/*
 * Gives Gson the SSORegistrationResponse type by capturing it as a TypeToken argument.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.login.sso.SSORegistrationResponse

class SSORegistrationResponseToken : TypeToken<SSORegistrationResponse>()
