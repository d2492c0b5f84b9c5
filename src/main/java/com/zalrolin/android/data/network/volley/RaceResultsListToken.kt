/*
 * Captures List<RaceResultsResponse> so Gson keeps the element type past erasure.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.RaceResultsResponse

class RaceResultsListToken : TypeToken<List<RaceResultsResponse>>()
