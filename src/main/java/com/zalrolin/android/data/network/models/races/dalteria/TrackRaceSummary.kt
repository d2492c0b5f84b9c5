/*
 * Per-track finish tallies from win through fourth, plus starts; every count may be null.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class TrackRaceSummary(
    val track: String?,
    val fourthCount: Int?,
    val placeCount: Int?,
    val showCount: Int?,
    val startCount: Int?,
    val winCount: Int?
)
