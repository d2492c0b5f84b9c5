/*
 * Holds integer average and best speed, plus their sort orders and ranks, all nullable.
 */
package com.zalrolin.android.data.network.models.races

data class HSSpeedResponse(
    val averageSpeed: Int?,
    val bestSpeed: Int?,
    val averageSpeedSortOrder: Int?,
    val bestSpeedSortOrder: Int?,
    val averageSpeedRank: Int?,
    val bestSpeedRank: Int?,
)
