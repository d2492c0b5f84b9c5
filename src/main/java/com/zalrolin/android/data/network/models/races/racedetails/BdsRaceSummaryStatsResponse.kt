/*
 * Describes one runner's summary row for a race: identity, odds and equipment text, average and
 * best pace figures, and four per-race speed values.
 */
package com.zalrolin.android.data.network.models.races.racedetails

/**
 * Every property is nullable, and the odds, days-since-last-race and speed-race values are
 * strings, not numbers.
 */
data class BdsRaceSummaryStatsResponse(
    val postPosition: Int?,
    val programNumber: String?,
    val horseName: String?,
    val brisID: Int?,
    val morningLineOdds: String?,
    val medication: String?,
    val equipment: String?,
    val daysSinceLastRace: String?,
    val speedPoints: Int?,
    val priorRunStyle: String?,
    val avgPaceEarly1: Int?,
    val avgPaceEarly2: Int?,
    val avgPaceLate: Int?,
    val avgSpeedRating: Int?,
    val avgRaceRating: Double?,
    val bestPaceEarly1: Int?,
    val bestPaceEarly2: Int?,
    val bestPaceLate: Int?,
    val speedRace1: String?,
    val speedRace2: String?,
    val speedRace3: String?,
    val speedRace4: String?
)
