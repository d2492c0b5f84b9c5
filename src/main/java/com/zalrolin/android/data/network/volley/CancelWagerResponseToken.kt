/*
 * Gives Gson the CancelWagerResponse type by capturing it as a TypeToken argument.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.wagering.CancelWagerResponse

class CancelWagerResponseToken : TypeToken<CancelWagerResponse>()
