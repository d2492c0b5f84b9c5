/*
 * Maps a stat type string to an entry carrying a display label and four flags. fromTypeName looks
 * entries up by that string and returns null when the string is null or matches no entry.
 */
package com.zalrolin.android.data.enums

enum class HarnessStatTypes(
    val typeName: String,
    val category: String,
    val isKey: Boolean,
    val isAll: Boolean,
    val isDriverCombo: Boolean,
    val isTrainerCombo: Boolean)
{
    LAST_14("last14", "Last 14 Days", true, true, false, false),
    LAST_30("last30", "Last 30 Days", true, true, false, false),
    LAST_365("last365AllTracks", "Last 365 Days", true, true, false, true),
    FAVORITE("favorite", "Favorite", false, true, false, false),
    PACERS("pacers", "Pacers", false, true, false, false),
    TROTTERS("trotters", "Trotters", false, true, false, false),
    ODDSGE5("oddsGE5to1", "Odds ≥ 5", false, true, false, false),
    ODDSLT5("oddsLT5to1", "Odds < 5", false, true, false, false),
    SHORT_LAYOFF("shortLayoff", "Short Layoff", false, true, false, false),
    LONG_LAYOFF("longLayoff", "Long Layoff", false, true, false, false),
    UP_IN_CLASS("upInClass", "Up In Class", false, true, false, false),
    DOWN_IN_CLASS("downInClass", "Down In Class", false, true, false, false),
    POST_STATS_ALL_FAST_TRACKS("PostStatsALL_FAST_TRACKS", "Post Stats (All Fast Tracks)", false, true, false, false),
    POST_STATS_AT_TRACK("PostStatsAT_TRACK", "Post Stats (At Track)", false, true, false, false),
    /**
     * Only these last three entries have isAll false, and each sets at least one of isDriverCombo
     * and isTrainerCombo.
     */
    DRIVER_HORSE("driverHorse", "Driver with Horse", false, false, true, false),
    TRAINER_HORSE("trainerHorse", "Trainer with Horse", false, false, false, true),
    DRIVER_TRAINER("driverTrainer", "Driver with Trainer", false, false, true, true);
    companion object {
        /**
         * Built once from every entry, so typeName values must stay distinct; associateBy keeps
         * only the last entry for a repeated key.
         */
        private val typeMap = entries.associateBy(HarnessStatTypes::typeName)
        /**
         * Matching is exact and case-sensitive: "last14" finds LAST_14, while "Last14" gives null.
         */
        fun fromTypeName(typeName: String?) = typeMap[typeName]
    }
}
