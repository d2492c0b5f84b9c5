/*
 * Describes one carryover pool tied to a track, card date and race.
 */
package com.zalrolin.android.data.network.models

/**
 * Every field is nullable; amount stays a String, so any arithmetic needs parsing first.
 */
data class CarryoverResponse(
    val poolName: String?,
    val poolCode: String?,
    val amount: String?,
    val cardDate: String?,
    val raceDate: String?,
    val trackCode: String?,
    val brisCode: String?,
    val trackName: String?,
    val trackType: String?,
    val raceNum: Int?,
    val singleWinner: Int?,
    val nextTrack: String?,
    val nextRace: Int?
)
