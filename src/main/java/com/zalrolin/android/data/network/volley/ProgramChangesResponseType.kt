/*
 * Gson type token used to decode a ProgramChangesResponse response body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.ProgramChangesResponse

class ProgramChangesResponseType : TypeToken<ProgramChangesResponse>()
