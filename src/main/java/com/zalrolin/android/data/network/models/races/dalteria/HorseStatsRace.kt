/*
 * Holds one race from a horse's stats as a data class whose fields are all nullable, so any value
 * may be absent.
 */
package com.zalrolin.android.data.network.models.races.dalteria

/**
 * No field has a default, so every argument must be passed, even if it is null.
 */
data class HorseStatsRace(
    val date: Long?,
    val trackId: String?,
    val trackName: String?,
    val raceNumber: Int?,
    val distance: String?,
    val trackCondition: String?,
    val rClass: String?,
    val raceType: String?,
    val surface: String?,
    val finish: Int?,
    val comment: String?,
    val postPosition: Int?,
    val programNumber: String?,
    val trackType: String?,
    val brisCode: String?,
    val replayAvailable: Boolean?,

    val raceDateString: String?,

    val beatenLength: String?,

    val oddsString: String?,
)
