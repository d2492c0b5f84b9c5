/*
 * Gives Gson the AccountHistoryConfigResponse type by capturing it as a TypeToken argument.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.AccountHistoryConfigResponse

class AccountHistoryConfigResponseToken : TypeToken<AccountHistoryConfigResponse>()
