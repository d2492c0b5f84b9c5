/*
 * A track and its available dates; all fields, the list included, are nullable.
 */
package com.zalrolin.android.data.network.models.availabledocs

data class AvailableTrack(
    val trackCode: String?,
    val trackName: String?,
    val country: String?,
    val dayEvening: String?,
    val trackType: String?,
    val availableDates: List<AvailableDate>?
)
