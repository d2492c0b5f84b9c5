/*
 * Captures BetsTransactionResponse as a Gson TypeToken, so a JSON body can be deserialized into
 * that type.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.BetsTransactionResponse

class BetsTransactionTypeToken : TypeToken<BetsTransactionResponse>()
