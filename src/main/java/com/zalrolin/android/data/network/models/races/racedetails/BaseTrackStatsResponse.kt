/*
 * Holds one race's track statistics as nullable fields, nesting a race-type status, meet and week
 * track-bias blocks, and per-runner summary rows.
 */
package com.zalrolin.android.data.network.models.races.racedetails

data class BaseTrackStatsResponse(
    val trackId: String?,
    val raceDate: String?,
    val raceNumber: Int?,
    val dayEvening: String?,
    val countryId: String?,
    val bdsRaceTypeStatus: BdsRaceTypeStatusResponse?,
    val bdsTrackBiasStatsMeet: BdsTrackBiasStatsResponse?,
    val bdsTrackBiasStatsWeek: BdsTrackBiasStatsResponse?,
    val bdsRaceSummaryStats: List<BdsRaceSummaryStatsResponse>?
)
