/*
 * Holds speed figures from a network response: four measures, each paired with its own sort-order
 * and rank field, all nullable Ints.
 */
package com.zalrolin.android.data.network.models.races

data class TBSpeedResponse(
    val speedPoints: Int?,
    val averageSpeed: Int?,
    val averageSpeedLast3: Int?,
    val bestSpeedAtDistance: Int?,
    val speedPointsSortOrder: Int?,
    val averageSpeedSortOrder: Int?,
    val averageSpeedLast3SortOrder: Int?,
    val bestSpeedAtDistanceSortOrder: Int?,
    val speedPointsRank: Int?,
    val averageSpeedRank: Int?,
    val averageSpeedLast3Rank: Int?,
    val bestSpeedAtDistanceRank: Int?
)
