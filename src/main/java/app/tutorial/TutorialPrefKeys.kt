/*
 * Names one boolean DataStore key per tutorial section: three for favorites, eight for the nav
 * menu, six for the race detail view and seven for ratings.
 */
package app.tutorial

import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * The DataStore keys under which each app tutorial section is stored as viewed.
 */
object TutorialPrefKeys {
    /**
     * Each call builds a new key object, but keys with equal names are equal, so every call reads
     * and writes the same stored flag.
     */
    fun favoritesSection1ViewedKey() = booleanPreferencesKey("app_tutorial_favorites_section_1_viewed")
    fun favoritesSection2ViewedKey() = booleanPreferencesKey("app_tutorial_favorites_section_2_viewed")
    fun favoritesSection3ViewedKey() = booleanPreferencesKey("app_tutorial_favorites_section_3_viewed")
    /**
     * Nav menu sections run 1 to 8. The flag is stored under the string name, so changing a name
     * loses the flag already saved.
     */
    fun navMenuSection1ViewedKey() = booleanPreferencesKey("app_tutorial_nav_menu_section_1_viewed")
    fun navMenuSection2ViewedKey() = booleanPreferencesKey("app_tutorial_nav_menu_section_2_viewed")
    fun navMenuSection3ViewedKey() = booleanPreferencesKey("app_tutorial_nav_menu_section_3_viewed")
    fun navMenuSection4ViewedKey() = booleanPreferencesKey("app_tutorial_nav_menu_section_4_viewed")
    fun navMenuSection5ViewedKey() = booleanPreferencesKey("app_tutorial_nav_menu_section_5_viewed")
    fun navMenuSection6ViewedKey() = booleanPreferencesKey("app_tutorial_nav_menu_section_6_viewed")
    fun navMenuSection7ViewedKey() = booleanPreferencesKey("app_tutorial_nav_menu_section_7_viewed")
    fun navMenuSection8ViewedKey() = booleanPreferencesKey("app_tutorial_nav_menu_section_8_viewed")
    /**
     * Race detail view sections run 1 to 6, and a key never written reads back as null.
     */
    fun raceDetailViewSection1ViewedKey() = booleanPreferencesKey("app_tutorial_race_detail_view_section_1_viewed")
    fun raceDetailViewSection2ViewedKey() = booleanPreferencesKey("app_tutorial_race_detail_view_section_2_viewed")
    fun raceDetailViewSection3ViewedKey() = booleanPreferencesKey("app_tutorial_race_detail_view_section_3_viewed")
    fun raceDetailViewSection4ViewedKey() = booleanPreferencesKey("app_tutorial_race_detail_view_section_4_viewed")
    fun raceDetailViewSection5ViewedKey() = booleanPreferencesKey("app_tutorial_race_detail_view_section_5_viewed")
    fun raceDetailViewSection6ViewedKey() = booleanPreferencesKey("app_tutorial_race_detail_view_section_6_viewed")
    /**
     * Ratings sections run 1 to 7, and every name follows the form
     * app_tutorial_<group>_section_<n>_viewed.
     */
    fun ratingsSection1ViewedKey() = booleanPreferencesKey("app_tutorial_ratings_section_1_viewed")
    fun ratingsSection2ViewedKey() = booleanPreferencesKey("app_tutorial_ratings_section_2_viewed")
    fun ratingsSection3ViewedKey() = booleanPreferencesKey("app_tutorial_ratings_section_3_viewed")
    fun ratingsSection4ViewedKey() = booleanPreferencesKey("app_tutorial_ratings_section_4_viewed")
    fun ratingsSection5ViewedKey() = booleanPreferencesKey("app_tutorial_ratings_section_5_viewed")
    fun ratingsSection6ViewedKey() = booleanPreferencesKey("app_tutorial_ratings_section_6_viewed")
    /**
     * This is the last key; a further section needs a new function with the next number in both
     * its name and its string.
     */
    fun ratingsSection7ViewedKey() = booleanPreferencesKey("app_tutorial_ratings_section_7_viewed")
}
