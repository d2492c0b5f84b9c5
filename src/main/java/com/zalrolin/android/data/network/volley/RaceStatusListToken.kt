/*
 * Captures List<RaceStatusResponse> so Gson keeps the element type past erasure.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.RaceStatusResponse

class RaceStatusListToken : TypeToken<List<RaceStatusResponse>>()
