package com.zalrolin.android.features.races.program

import com.zalrolin.android.R

/**
 * To keep track of the state of Favorites, whether it is a success or a failure and the icon to show.
 *
 * @property [toggleSuccess] Boolean to determine if it is success or failure.
 * @property [iconClicked] Boolean to determine if the favorite icon was clicked or not.
 * @property [isFavorite] Boolean to determine if the icon is Favorite or not.
 */
internal data class ProgramFavoriteState(
    val toggleSuccess: Boolean = false,
    val iconClicked: Boolean = false,
    val isFavorite: Boolean = false
){

    /**
     * Get the favorite/non favorite icons.
     */
    val favoriteIcon: Int
        get() = if (isFavorite) R.drawable.ic_favorite_24dp else R.drawable.ic_non_favorite_24dp

}
