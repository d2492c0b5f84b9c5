/*
 * Carries three nullable Int pace values (E1, E2 and LP), each with its own nullable Int sort
 * order and rank.
 */
package com.zalrolin.android.data.network.models.races

data class TBPaceResponse(
    val averagePaceE1: Int?,
    val averagePaceE2: Int?,
    val averagePaceLP: Int?,
    val averagePaceE1SortOrder: Int?,
    val averagePaceE2SortOrder: Int?,
    val averagePaceLPSortOrder: Int?,
    val averagePaceE1Rank: Int?,
    val averagePaceE2Rank: Int?,
    val averagePaceLPRank: Int?
)
