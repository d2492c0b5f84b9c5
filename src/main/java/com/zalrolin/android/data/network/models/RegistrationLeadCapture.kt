/*
 * Holds the email from a registration lead-capture payload, parsed from JSON with Gson on a
 * dispatcher the caller can choose.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class RegistrationLeadCapture(
    val email: String
) {
    companion object {
        suspend fun fromJson(value: String?, dispatcher: CoroutineDispatcher = Dispatchers.Default): RegistrationLeadCapture? =
            withContext(dispatcher) {
                // A null input skips parsing and yields null, while malformed JSON makes Gson
                // throw.
                value?.let {
                    Gson().fromJson(it, RegistrationLeadCapture::class.java)
                }
            }
    }
}
