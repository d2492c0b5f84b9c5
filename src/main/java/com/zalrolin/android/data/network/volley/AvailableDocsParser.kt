/*
 * Gson type token used to decode an AvailableDocsResponse body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsResponse

class AvailableDocsParser : TypeToken<AvailableDocsResponse>()
