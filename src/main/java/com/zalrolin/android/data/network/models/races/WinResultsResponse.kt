/*
 * Describes one runner's result with win, place and show payouts; every field is nullable, payouts
 * included.
 */
package com.zalrolin.android.data.network.models.races

data class WinResultsResponse(
    val horseName: String?,
    val programNumber: String?,
    val reason1: String?,
    val reason2: String?,
    val reason3: String?,
    val seq: Int?,
    val showPayout: Float?,
    val placePayout: Float?,
    val winPayout: Float?
)
