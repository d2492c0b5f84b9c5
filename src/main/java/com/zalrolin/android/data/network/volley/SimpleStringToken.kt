/*
 * Captures String as a runtime type that Gson can deserialize into.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken

class SimpleStringToken : TypeToken<String>()
