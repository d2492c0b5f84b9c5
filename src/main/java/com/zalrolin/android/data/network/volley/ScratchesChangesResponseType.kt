/*
 * Gson type token used to decode a ScratchesChangesResponse response body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.ScratchesChangesResponse

class ScratchesChangesResponseType : TypeToken<ScratchesChangesResponse>()
