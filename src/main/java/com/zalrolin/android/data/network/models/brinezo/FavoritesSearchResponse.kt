/*
 * Groups favorites search results into runners, trainers and jockeys, with trainers and jockeys
 * sharing one person type.
 */
package com.zalrolin.android.data.network.models.brinezo

data class FavoritesSearchResponse(
    val runners: List<FavoriteRunnersSearchResponse>,
    val trainers: List<FavoritePersonSearchResponse>,
    val jockeys: List<FavoritePersonSearchResponse>
)
