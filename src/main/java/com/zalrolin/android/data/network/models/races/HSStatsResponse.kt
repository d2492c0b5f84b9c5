/*
 * Holds a power rating plus pace, speed and class stat blocks, which Gson reads from the renamed
 * keys through the annotated backing fields.
 */
package com.zalrolin.android.data.network.models.races

import com.google.gson.annotations.SerializedName

data class HSStatsResponse(
    val powerRating: Float?,
    @field:SerializedName("pace") val paceStats: HSPaceResponse?,
    @field:SerializedName("speed") val speedStats: HSSpeedResponse?,
    @field:SerializedName("class") val classStats: HSClassResponse?
)
