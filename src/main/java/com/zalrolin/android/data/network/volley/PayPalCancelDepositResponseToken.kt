/*
 * Gives Gson the PayPalCancelDepositResponse type, read at runtime from this subclass's generic
 * superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.funding.PayPalCancelDepositResponse

class PayPalCancelDepositResponseToken : TypeToken<PayPalCancelDepositResponse>()
