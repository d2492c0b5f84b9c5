/*
 * Carries three nullable Float measures, each with its own nullable Int sort order and rank; any
 * field may be null.
 */
package com.zalrolin.android.data.network.models.races

data class TBClassResponse(
    val averageClass: Float?,
    val lastClass: Float?,
    val primePower: Float?,
    val averageClassSortOrder: Int?,
    val lastClassSortOrder: Int?,
    val primePowerSortOrder: Int?,
    val averageClassRank: Int?,
    val lastClassRank: Int?,
    val primePowerRank: Int?
)
