package com.zalrolin.android.data.network.models.brinezo

/**
 * A nested class of [FavoritePersonResponse] that represents the essential stats for a [FavoritePersonResponse]
 *
 * @param starts the number of starts
 * @param wins the number of wins
 * @param places the number of places
 * @param shows the number of shows
 * @param yearRange the years the record covers
 */
data class FavoritePersonRecordResponse(
    val starts: Int?,
    val wins: Int?,
    val places: Int?,
    val shows: Int?,
    val yearRange: String?
)
