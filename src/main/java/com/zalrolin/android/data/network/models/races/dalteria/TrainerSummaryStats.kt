/*
 * Holds one summary stat line for a trainer; every field may be null.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class TrainerSummaryStats(
    val roi: String?,
    val starts: Int?,
    val statsType: String?,
    val winPercent: Int?,
    val rank: Int?
)
