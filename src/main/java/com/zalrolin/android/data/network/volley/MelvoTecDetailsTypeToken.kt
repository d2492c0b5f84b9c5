/*
 * Captures MelvoTecDetailsResponse as a Gson TypeToken for deserializing a JSON body into it.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.wagering.MelvoTecDetailsResponse

class MelvoTecDetailsTypeToken : TypeToken<MelvoTecDetailsResponse>()
