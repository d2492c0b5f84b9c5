package com.zalrolin.android.data.network.models.races.dalteria

/**
 * Summary and combo rows share one row type; either list may be null.
 */
data class HarnessDriverStatsResponse(
    val driverName: String?,
    val summaryStats: List<HarnessDriverStatsResponseRow>?,
    val comboStats: List<HarnessDriverStatsResponseRow>?,
)
