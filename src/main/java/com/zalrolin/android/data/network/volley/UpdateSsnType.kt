/*
 * Gson type token used to decode an UpdateSSNResponse body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.UpdateSSNResponse

class UpdateSsnType : TypeToken<UpdateSSNResponse>()
