/*
 * Parses a JSON string into a password rule list header and items with Gson, on Dispatchers.IO by
 * default, and returns a fallback instead of throwing.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.Gson
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class PasswordRulesListResponse(
    val listHeader: String?,
    val listItems: List<PasswordMatchGroup> = emptyList(),
) {

    companion object {
        suspend fun fromJson(
            value: String?,
            coroutineContext: CoroutineContext = Dispatchers.IO
        ): PasswordRulesListResponse = withContext(coroutineContext) {
            // Null input or any exception during parsing yields a null header with empty items; a
            // null listItems from Gson becomes an empty list.
            try { if (value == null) PasswordRulesListResponse(null) else Gson().fromJson(value, PasswordRulesListResponse::class.java).let { if (it.listItems == null) it.copy(listItems = emptyList()) else it } } catch (_: Exception) { PasswordRulesListResponse(null) }
        }
    }
}
