/*
 * Enum of race surfaces, each holding a private display name and abbreviation string.
 */
package com.zalrolin.adw.core.models.program

enum class Surface(private val displayName: String, private val abbr: String) {
    DIRT("Dirt", "D"),
    TURF("Turf", "T"),
    UNKNOWN("N/A", "");

    companion object
}
