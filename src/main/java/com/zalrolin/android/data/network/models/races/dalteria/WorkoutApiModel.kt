/*
 * Describes one workout and the track it took place on; any field may be null, and only date is
 * numeric.
 */
package com.zalrolin.android.data.network.models.races.dalteria

data class WorkoutApiModel(
    val time: String?,
    val date: Long?,
    val rank: String?,
    val surface: String?,
    val distance: String?,
    val trackCondition: String?,
    val trackId: String?,
    val trackName: String?,
    val trackType: String?
)
