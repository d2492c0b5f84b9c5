/*
 * Holds three required strings naming a race, its track and its type.
 */
package com.zalrolin.android.data.network.models.races

data class PoolsResponseRaceInfo(
    val Race: String,
    val Track: String,
    val Type: String
)
