/*
 * Captures GetOffersResponse as a runtime type that Gson can deserialize into.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.offers.GetOffersResponse

class GetOffersResponseToken: TypeToken<GetOffersResponse>()
