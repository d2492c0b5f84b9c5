/*
 * Gson type token used to decode a ProfitLineResponse body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.ProfitLineResponse

class ProfitLineResponseType : TypeToken<ProfitLineResponse>()
