/*
 * Holds a single path value parsed from a JSON string with Gson.
 */
package com.zalrolin.android.features.login.registration.eventModels

import com.google.gson.Gson
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class UrlPath(
    val path: String
) {
    companion object {
        /**
         * Parsing runs on the given context, which defaults to the IO dispatcher, so callers can
         * call it from the main thread.
         */
        suspend fun fromJson(value: String?, coroutineContext: CoroutineContext = Dispatchers.IO) =
            withContext(coroutineContext) {
                // A null input gives null without parsing.
                value?.let { Gson().fromJson(it, UrlPath::class.java) }
            }
    }
}
