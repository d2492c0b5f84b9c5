/*
 * Gson type token used to decode a MyAccountResponse body.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.models.MyAccountResponse

class MyAccountResponseType : TypeToken<MyAccountResponse>()
