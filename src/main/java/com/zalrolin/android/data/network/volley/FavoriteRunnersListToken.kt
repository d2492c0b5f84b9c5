/*
 * Captures List<FavoriteRunnersResponse> so Gson keeps the element type despite generic erasure.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersResponse

class FavoriteRunnersListToken : TypeToken<List<FavoriteRunnersResponse>>() {}
