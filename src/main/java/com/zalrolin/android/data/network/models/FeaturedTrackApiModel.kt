/*
 * Featured track as received from the API; every field may be null.
 */
package com.zalrolin.android.data.network.models

data class FeaturedTrackApiModel(
    val featuredTrackId: Long?,
    val label: String?,
    val races: String?,
    val raceList: List<Int>?
)
