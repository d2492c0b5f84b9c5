/*
 * Maps a response code to one of three error entries, each pairing a code with a server message.
 */
package com.zalrolin.android.data.models.ecommproduct

import com.zalrolin.android.utilities.empty

enum class CustomerPromiseErrors(val code: String, val serverMessage: String) {
    FUNDING("402", "NSF Error: true"),
    PURCHASED("400", "Customer already has this item"),
    UNKNOWN("999", String.empty());

    companion object Lookup {
        fun fromCode(code: String): CustomerPromiseErrors {
            // The comparison upper-cases both sides, so letter case never matters. For example
            // "402" gives FUNDING and "500" falls back to UNKNOWN.
            return entries.find { code.uppercase() == it.code.uppercase() } ?: UNKNOWN
        }
    }
}
