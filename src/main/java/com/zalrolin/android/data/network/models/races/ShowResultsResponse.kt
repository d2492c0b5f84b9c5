/*
 * Describes one show-pool payout entry for a horse, identified by name and program number.
 */
package com.zalrolin.android.data.network.models.races

data class ShowResultsResponse(
    val horseName: String?,
    val programNumber: String?,
    val reason1: String?,
    val reason2: String?,
    val reason3: String?,
    val seq: Int?,
    val showPayout: Float?
)
