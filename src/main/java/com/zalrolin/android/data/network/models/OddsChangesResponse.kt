/*
 * Carries one race's odds update and checks its win odds entries.
 */
package com.zalrolin.android.data.network.models

import java.util.Date

data class OddsChangesResponse(
    val brisCode: String,
    val trackType: String,
    val raceNum: Int,
    val mtp: Int,
    val postTimeStamp: Date,
    val postTimeSTampUtc: String,
    val raceStatus: String,
    val tote_clock: String,
    val winOddsEntries: List<RunnerOdds>,
    val currentRace: Boolean
) {
    /**
     * False for an empty list or when every TextOdds is "99" or "SCR".
     */
    val hasLiveOdds get() = winOddsEntries.any { it.TextOdds != "99" && it.TextOdds != "SCR" }
}
