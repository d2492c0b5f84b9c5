/*
 * Entries for a track's overflow menu, each with a title string resource, an optional icon and an
 * isAuthRequired flag; the companion filters the list by the track's favorite status.
 */
package com.zalrolin.android.ui.homescreen.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalrolin.android.R

enum class OverflowItem(@get:StringRes val title: Int, @DrawableRes val icon: Int? = null, val isAuthRequired: Boolean = false) {
    FAVORITE_TRACK(R.string.favorite_button_did_add, R.drawable.favorite, true),
    UNFAVORITE_TRACK(R.string.favorite_button_remove, R.drawable.unfavorite, true),
    GO_TO_RACE(R.string.go_to_track, R.drawable.arrow, false),
    /**
     * This entry has no icon, so isAuthRequired is passed by name and icon stays null.
     */
    DETAILS_STATS_SCRATCHES(R.string.menu_item_overflow_details_stats_scratches, isAuthRequired = false),
    POOLS_PROBABLES_WILL_PAYS(R.string.menu_item_overflow_pools_probables_will_pays, isAuthRequired = false);

    /**
     * With isFavorite true, FAVORITE_TRACK is dropped, leaving four items in declaration order
     * that start with UNFAVORITE_TRACK.
     */
    companion object {
        // All items except the favorite/unfavorite entry that does not apply to the current state
        fun getOtherItems(isFavorite: Boolean) = OverflowItem.entries.toList().filter { item ->
            item != if (isFavorite) FAVORITE_TRACK else UNFAVORITE_TRACK
        }
    }
}
