/*
 * Describes one finisher with name, program number, three reason texts, sequence, and place and
 * show payouts.
 */
package com.zalrolin.android.data.network.models.races

data class PlaceResultsResponse(
    val horseName: String?,
    val programNumber: String?,
    val reason1: String?,
    val reason2: String?,
    val reason3: String?,
    val seq: Int?,
    val showPayout: Float?,
    val placePayout: Float?
)
