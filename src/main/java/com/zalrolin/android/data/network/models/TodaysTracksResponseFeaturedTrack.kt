/*
 * Holds a featured track's optional id, label and list of integers named raceList.
 */
package com.zalrolin.android.data.network.models

data class TodaysTracksResponseFeaturedTrack (
    val featuredTrackId: Long?,
    val label: String?,
    val raceList: List<Int>?
)
