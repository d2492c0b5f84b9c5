package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.wagering.CancelMelvotecResponse

/**
 * Captures CancelMelvotecResponse, separate from CancelWagerResponse handled by
 * CancelWagerResponseToken.
 */
class CancelMelvotecResponseToken : TypeToken<CancelMelvotecResponse>()
