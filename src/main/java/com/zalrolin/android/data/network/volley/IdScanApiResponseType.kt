/*
 * Gson type token used to decode an IDScanApiResponse body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.IDScanApiResponse

class IdScanApiResponseType : TypeToken<IDScanApiResponse>()
