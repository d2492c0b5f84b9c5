/*
 * Gives Gson the single FavoriteRunnersResponse type, not a list of them.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersResponse

class FavoriteRunnersResponseToken : TypeToken<FavoriteRunnersResponse>() {}
