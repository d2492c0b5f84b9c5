/*
 * Captures String as a Gson target type through its TypeToken superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken

class StringPlainToken : TypeToken<String>()
