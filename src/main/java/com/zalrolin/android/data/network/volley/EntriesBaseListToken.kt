/*
 * Captures List<EntriesBaseResponse> so Gson keeps the element type despite generic erasure.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.races.EntriesBaseResponse

class EntriesBaseListToken : TypeToken<List<EntriesBaseResponse>>()
