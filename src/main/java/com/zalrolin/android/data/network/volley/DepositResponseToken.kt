/*
 * Captures DepositResponse as a Gson target type through its TypeToken superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.funding.DepositResponse

class DepositResponseToken : TypeToken<DepositResponse>()
