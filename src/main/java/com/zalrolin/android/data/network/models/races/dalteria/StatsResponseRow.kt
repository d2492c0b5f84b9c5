/*
 * Holds one row of per-category trainer statistics, with every value nullable. Starts, wins,
 * percentages and earnings are strings that need parsing before arithmetic, while order is an
 * integer.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class StatsResponseRow(
        val trainerId: Long?,
        val categoryName: String?,
        val starts: String?,
        val win: String?,
        val roi: String?,
        val order: Int?,
        val winPercentage: String?,
        val place: String?,
        val show: String?,
        val earningShortFormat: String?,
        val earningsLongFormat: String?
)
