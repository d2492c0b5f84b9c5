/*
 * Day or evening period, decoded from a one-letter code.
 */
package com.zalrolin.android.data.models.ecommproduct

enum class EnumTrackPeriod(val code: String) {
    DAY("D"),
    EVENING("E");

    companion object Lookup {
        fun fromCode(code: String): EnumTrackPeriod {
            // Matches ignoring case, so "e" gives EVENING. Any unmatched code falls back to DAY.
            return entries.find { it.code.equals(code, ignoreCase = true) } ?: DAY
        }
    }
}
