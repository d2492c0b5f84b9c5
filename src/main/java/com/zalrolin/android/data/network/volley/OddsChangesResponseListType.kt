/*
 * Gson type token that keeps the OddsChangesResponse element type of a list.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.OddsChangesResponse

class OddsChangesResponseListType : TypeToken<List<OddsChangesResponse>>()
