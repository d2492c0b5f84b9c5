/*
 * Type token whose ByteArray raw type lets response bytes stay undecoded.
 */
package com.zalrolin.android.data.network.volley

import com.google.gson.reflect.TypeToken

class ByteArrayResponseType : TypeToken<ByteArray>()
