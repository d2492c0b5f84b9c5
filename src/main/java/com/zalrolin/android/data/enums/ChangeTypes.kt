/*
 * Turns a server change name into a ChangeTypes value, and each value carries the text shown for
 * that change.
 */
package com.zalrolin.android.data.enums

/**
 * This holds constants of the types of changes to a race that occurred.
 */
enum class ChangeTypes(val serverName: String, val displayName: String) {
    CHANGE_TYPE_SCRATCH("Scratch", "Scratched"),
    CHANGE_TYPE_JOCKEY("Jockey Change", "Jockey Change"),
    CHANGE_TYPE_WEIGHT_CHANGE("Weight Change", "Weight Change"),
    CHANGE_TYPE_WEIGHT_CORRECTION("Weight Correction", "Weight Corrected"),
    CHANGE_TYPE_NEW_ENTRY("New Entry", "New Entry"),
    CHANGE_TYPE_OTHER("Other", "Other"),
    CHANGE_TYPE_NO_CHANGES("No Changes", "No Changes");

    companion object {
        private val serveNameMap = values().associateBy(ChangeTypes::serverName)

        /**
         * The match is exact and case-sensitive, so "scratch" becomes CHANGE_TYPE_OTHER; any
         * unknown name falls back there and the result is never null.
         */
        fun fromServerName(name: String) = serveNameMap[name] ?: CHANGE_TYPE_OTHER
    }
}
