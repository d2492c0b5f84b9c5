/*
 * Describes one runner found by a favorites search.
 */
package com.zalrolin.android.data.network.models.brinezo

/**
 * All fields are nullable except isCurrentFavorite, which defaults to false when omitted.
 */
data class FavoriteRunnersSearchResponse(
    val brisId: Long?,
    val name: String?,
    val breedType: String?,
    val whereBred: String?,
    val yob: Long?,
    val upcomingStarts: List<UpcomingStartsResponse>?,
    val isCurrentFavorite: Boolean = false
)
