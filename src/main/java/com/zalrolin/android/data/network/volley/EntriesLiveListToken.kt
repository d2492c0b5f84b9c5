/*
 * Captures List<EntriesLiveResponse> so Gson keeps the element type despite generic erasure.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.races.EntriesLiveResponse

class EntriesLiveListToken : TypeToken<List<EntriesLiveResponse>>()
