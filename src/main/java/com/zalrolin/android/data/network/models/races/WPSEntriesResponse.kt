/*
 * Holds one entry's win, place and show values and their percentages, all as strings.
 */
package com.zalrolin.android.data.network.models.races

data class WPSEntriesResponse(
    val ProgramNumber: String,
    val Win: String,
    val WinPct: String,
    val Place: String,
    val PlacePct: String,
    val Show: String,
    val ShowPct: String
)
