/*
 * Holds one set of race statistics for a combination of track, date type, race type, surface,
 * distance and age or sex restrictions, with no logic of its own.
 */
package com.zalrolin.android.data.network.models.races.racedetails

import java.math.BigDecimal

/**
 * Only numRaces is non-null, so every instance must supply it; winPer, favRoi and most other
 * figures are strings and need parsing before any arithmetic.
 */
data class BdsRaceTypeStatusResponse(
    val dateType : String?,
    val trackId : String?,
    val maxAge : Int?,
    val ageRestriction : String?,
    val sexRestriction : String?,
    val raceType : String?,
    val price : String?,
    val surface : String?,
    val distance : String?,
    val numRaces : Int,
    val winPer : String?,
    val itemPer : String?,
    val favRoi : String?,
    val avgFieldSize : BigDecimal?,
    val medianOddsWin : String?,
    val winPerShort : String?,
    val winPerMid : String?,
    val winPerLong : String?,
    val score : Int?
)
