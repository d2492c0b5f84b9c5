package com.zalrolin.android.data.network.models.races

import H6.c_2

/**
 * Only pace, speed and class carry explicit serialized names; powerRating keeps its Kotlin name.
 */
data class HSStatsResponse(
    val powerRating: Float?,
    @field:c_2("pace") val paceStats: HSPaceResponse?,
    @field:c_2("speed") val speedStats: HSSpeedResponse?,
    @field:c_2("class") val classStats: HSClassResponse?
)
