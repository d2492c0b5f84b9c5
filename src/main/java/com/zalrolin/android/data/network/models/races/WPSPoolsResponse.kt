/*
 * Groups the per-entry pool rows with the race-level totals, percentage, track and type strings.
 */
package com.zalrolin.android.data.network.models.races

data class WPSPoolsResponse(
    val Entries: List<WPSEntriesResponse>,
    val PctRace: String,
    val TotalsRace: String,
    val Track: String,
    val Type: String
)
