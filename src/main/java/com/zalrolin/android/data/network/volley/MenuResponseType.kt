/*
 * Gson type token used to decode a MenuResponse body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.availabledocs.MenuResponse

class MenuResponseType : TypeToken<MenuResponse>()
