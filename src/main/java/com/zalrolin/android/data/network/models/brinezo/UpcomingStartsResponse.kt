/*
 * Describes one upcoming start of a runner, held in FavoriteRunnersSearchResponse.upcomingStarts.
 */
package com.zalrolin.android.data.network.models.brinezo

/**
 * Every field is nullable.
 */
data class UpcomingStartsResponse(
    val brisCode: String?,
    val trackType: String?,
    val raceDate: String?,
    val raceNumber: Int?,
    val runnerName: String?,
    val breedType: String?,
    val silkUrl: String?,
    val trackName: String?
)
