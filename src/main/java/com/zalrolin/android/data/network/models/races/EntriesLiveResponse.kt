/*
 * Holds the race-day part of one entry and carries a startId, as the base entry data does. Every
 * field is nullable, so a reply that lacks any field can still be built.
 */
package com.zalrolin.android.data.network.models.races

/**
 * As a data class it provides the copy that the mocks use to change single fields of one sample.
 */
data class EntriesLiveResponse(
    val startId: Long?,
    val entryId: Long?,
    val name: String?,
    val jockeyId: Long?,
    val jockeyName: String?,
    val jockeyFirstName: String?,
    val jockeyMiddleName: String?,
    val jockeyLastName: String?,
    val isJockeyChange: Boolean?,
    val weight: Int?,
    val overweightAmount: Int?,
    val isWeightChange: Boolean?,
    val isWeightCorrection: Boolean?,
    val liveOdds: String?,
    val profitlineOdds: String?,
    val profitlineOddsSortOrder: Int?,
    val oddsRank: Int?,
    val oddsTrend: OddsTrendResponse?,
    val isScratched: Boolean?,
    val isLiveOddsFavorite: Boolean?,
    val isMorningLineFavorite: Boolean?,
    val statsTb: TBStatsResponse?,
    val statsHs: HSStatsResponse?
)
