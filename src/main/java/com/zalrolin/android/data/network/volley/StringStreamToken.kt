/*
 * Captures String as a Gson target type held in its generic superclass.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken

class StringStreamToken : TypeToken<String>()
