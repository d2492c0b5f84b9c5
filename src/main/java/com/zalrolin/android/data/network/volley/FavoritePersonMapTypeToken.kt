/*
 * Captures the generic type Map<String, FavoritePersonResponse> at runtime, so Gson can read a
 * JSON object keyed by string.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.brinezo.FavoritePersonResponse

class FavoritePersonMapTypeToken : TypeToken<Map<String, FavoritePersonResponse>>()
