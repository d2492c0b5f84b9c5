/*
 * Gson type token used to decode a SireStatsResponse body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse

class SireStatsType: TypeToken<SireStatsResponse>()
