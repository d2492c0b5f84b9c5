/*
 * Holds class values with matching sort orders and ranks, each nullable.
 */
package com.zalrolin.android.data.network.models.races

data class HSClassResponse(
    val averageClass: Float?,
    val lastClass: Float?,
    val averageClassSortOrder: Int?,
    val lastClassSortOrder: Int?,
    val averageClassRank: Int?,
    val lastClassRank: Int?,
)
