/*
 * Captures String as a Gson target type, read from this generic superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken

class StringResultToken : TypeToken<String>()
