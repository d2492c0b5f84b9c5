/*
 * Gives Gson the AccountBalanceResponse type through this TypeToken subclass's generic superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.funding.AccountBalanceResponse

class AccountBalanceResponseToken : TypeToken<AccountBalanceResponse>()
