/*
 * Gives Gson the ForgotPasswordResponse type by capturing it as a TypeToken argument.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.ForgotPasswordResponse

class ForgotPasswordResponseToken: TypeToken<ForgotPasswordResponse>()
