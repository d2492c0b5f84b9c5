/*
 * Describes one of today's entries: the track, date and race number, and the runner's details and
 * silk image URL.
 */
package com.zalrolin.android.data.network.models.brinezo

/**
 * Every field is nullable, so readers must handle any missing value.
 */
data class TodaysEntryDetailsResponse(
    val brisCode: String?,
    val trackName: String?,
    val bdsTrackType: String?,
    val raceDate: String?,
    val raceNumber: Int?,
    val runnerName: String?,
    val breedType: String?,
    val age: Int?,
    val colorDescription: String?,
    val sex: String?,
    val silkUrl: String?
)
