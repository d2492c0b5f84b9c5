/*
 * Captures DepositResponse as a Gson target type via its generic superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.funding.DepositResponse

class DepositRetryToken : TypeToken<DepositResponse>()
