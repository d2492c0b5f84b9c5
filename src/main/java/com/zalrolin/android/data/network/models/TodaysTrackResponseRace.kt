/*
 * Models one race in a track's list of races for Gson parsing; every field is nullable, so any key
 * missing from the JSON stays null.
 */
package com.zalrolin.android.data.network.models

data class TodaysTrackResponseRace(
    val raceNumber: Int?,
    val currentRace: Boolean?,
    val raceDate: String?,
    val postTimeStamp: Long?,
    val mtp: Int?,
    val status: String?,
    val distance: String?,
    val surface: String?,
    val surfaceLabel: String?,
    val ageRestrictions: String?,
    val sexRestrictions: String?,
    val raceDescription: String?,
    val formattedPurse: String?,
    val raceType: String?,
    val gait: String?,
    val maxClaimPrice: String?,
    val country: String?,
    val hasExpertPick: Boolean?,
    val hasVelleDor: Boolean?,
    val raceName: String?,
    val displayRaceName: String?,
    val carryover: List<TodaysTracksResponseCarryover>?
)
