/*
 * Holds one person search result; isCurrentFavorite defaults to false.
 */
package com.zalrolin.android.data.network.models.brinezo

data class FavoritePersonSearchResponse(
    val personId: Long?,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val isCurrentFavorite: Boolean = false
)
