/*
 * Holds one driver statistics row; every field may be null.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class HarnessDriverStatsResponseRow(
    val statsType: String?,
    val starts: Int?,
    val winPercent: String?,
    val roi: String?,
    val rank: Int?,
)
