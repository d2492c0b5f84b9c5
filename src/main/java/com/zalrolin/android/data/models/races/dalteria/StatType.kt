/*
 * Names the stat groups of a stats table and converts each to and from its stored name or its
 * heading.
 */
package com.zalrolin.android.data.models.races.dalteria

/**
 * Which group of stats rows a jockey, trainer, driver or combo table holds. Stored by name.
 */
enum class StatType(val displayName: String) {
    ALL("ALL STATS"),
    KEY("KEY STATS"),
    COMBO("COMBO");

    companion object {
        @JvmStatic
        fun toDbValue(type: StatType): String = type.name

        @JvmStatic
        fun fromDbValue(value: String): StatType = valueOf(value)

        fun fromDisplayName(displayName: String): StatType? = entries.firstOrNull { it.displayName == displayName }
    }
}
