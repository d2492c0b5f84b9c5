/*
 * Home screen sections, each pairing a lookup key with an eventOriginName string; the companion
 * maps keys back to sections and supplies the full list in declaration order.
 */
package com.zalrolin.android.ui.homescreen.state

enum class HomeScreenSection(private val value: String, val eventOriginName: String) {

    FAVORITE_TRACKS("favorite-tracks", "favorite"),
    FEATURED_TRACKS("featured-tracks", "featured"),
    UPCOMING_RACES("upcoming-races", "upcoming"),
    CARRYOVERS("carryovers", "carryover"),
    FEATURED_PICKS("expert-picks", "featured_picks");

    companion object {
        /**
         * Keys are all lowercase, so fromValue's lowercased input still matches: "Expert-Picks"
         * finds FEATURED_PICKS.
         */
        private val valueMap = HomeScreenSection.entries.associateBy(HomeScreenSection::value)
        private val allSections = HomeScreenSection.entries.toList()

        fun getAll(): List<HomeScreenSection> {
            return allSections
        }

        // Case-insensitive lookup by the section's key; null when no section matches
        fun fromValue(value: String): HomeScreenSection? = valueMap[value.lowercase()]
    }
}
