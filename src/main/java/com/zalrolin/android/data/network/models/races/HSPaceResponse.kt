/*
 * Holds early, mid and late pace figures, each paired with a sort order and rank; all nullable.
 */
package com.zalrolin.android.data.network.models.races

data class HSPaceResponse(
    val earlyPace: Float?,
    val midPace: Float?,
    val latePace: Float?,
    val earlyPaceSortOrder: Int?,
    val midPaceSortOrder: Int?,
    val latePaceSortOrder: Int?,
    val earlyPaceRank: Int?,
    val midPaceRank: Int?,
    val latePaceRank: Int?
)
