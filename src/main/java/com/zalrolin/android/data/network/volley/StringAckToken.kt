/*
 * Captures String as a Gson target type via its generic superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken

class StringAckToken : TypeToken<String>()
