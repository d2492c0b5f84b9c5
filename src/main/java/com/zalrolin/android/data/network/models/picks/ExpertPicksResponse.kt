/*
 * Holds one expert's picks for a race, with profile, comment and media URL fields, all nullable,
 * plus one fixed sample instance.
 */
package com.zalrolin.android.data.network.models.picks

data class ExpertPicksResponse(
    val brisCode: String?,
    val trackType: String?,
    val raceDate: Long?,
    val raceNumber: Int?,
    val expertName: String?,
    val expertImageUrl: String?,
    val expertPicks: List<String>?,
    val displayName: String?,
    val header: String?,
    val comment: String?,
    val directUrl: String?,
    val directUrlHls: String?,
    val videoUrl: String?,
    val expertBio: String?
)

/**
 * Sample instance; unlike BrisPicksResponse, raceDate is a Long and the picks come as a list of
 * strings.
 */
val mockExpertPicksResponse = ExpertPicksResponse(
    "ltk",
    "thoroughbred",
    123L,
    1,
    "Expert Name",
    "expertImageUrl",
    listOf("1","2","3"),
    "displayName",
    "header",
    "comment",
    "directUrl",
    "directUrlHls",
    "videoUrl",
    "expertBio"
)
