/*
 * Gson type token used to decode a ProgramResponse body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.ProgramResponse

class ProgramResponseType : TypeToken<ProgramResponse>()
