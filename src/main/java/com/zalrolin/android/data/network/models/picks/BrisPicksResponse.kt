/*
 * Holds one race's picks and pick comments in a data class whose fields are all nullable, plus one
 * fixed sample instance.
 */
package com.zalrolin.android.data.network.models.picks

data class BrisPicksResponse(
    val velleDorId: Long?,
    val brisCode: String?,
    val trackType: String?,
    val raceDate: String?,
    val raceNumber: Int?,
    val picks: String?,
    val raceComment: String?,
    val introComment: String?,
    val topPickComment: String?,
    val secondPickComment: String?,
    val thirdPickComment: String?
)

/**
 * Sample with every field filled; picks is a single comma-separated string, and raceDate holds the
 * literal text raceDate.
 */
val mockBrisPicksResponse = BrisPicksResponse(
    123L,
    "ltk",
    "thoroughbred",
    "raceDate",
    1,
    "1,2,3",
    "This is a comment",
    "Intro comment",
    "Top pick comment",
    "Second pick comment",
    "Third pick comment"
)
