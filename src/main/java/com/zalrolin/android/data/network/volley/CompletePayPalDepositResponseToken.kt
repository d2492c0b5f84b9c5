/*
 * Gives Gson the CompletePayPalDepositResponse type, read at runtime from this subclass's generic
 * superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.funding.CompletePayPalDepositResponse

class CompletePayPalDepositResponseToken : TypeToken<CompletePayPalDepositResponse>()
