/*
 * Lists the three race-data tabs with pager positions and labels; unknown positions or names fall
 * back to POOLS, and each tab derives a lower-case hyphenated deep-link segment.
 */
package com.zalrolin.android.features.races.raceData

import java.util.Locale

/**
 * Enum that represents the tabs available within the Pools, Probables, Will Pays container
 */
enum class PPWTabs(val position: Int, val displayName: String) {
    POOLS(0, "Pools"),
    PROBABLES(1, "Probables"),
    WILL_PAYS(2, "Will Pays");

    companion object {
        private val IntMap = values().associateBy(PPWTabs::position)
        private val NameMap = values().associateBy(PPWTabs::name)

        fun fromOrder(order: Int): PPWTabs {
            return IntMap[order] ?: POOLS
        }

        fun fromString(name: String) : PPWTabs {
            // Upper-cases the input to match constant names: "will_pays" finds WILL_PAYS, but
            // "will-pays" or "Will Pays" falls back to POOLS.
            return NameMap[name.uppercase(Locale.getDefault())] ?: POOLS
        }
    }

    val deepLinkName: String
        get() {
            return name.lowercase(Locale.getDefault()).replace("_", "-")
        }
}
