package screenstate

import com.zalrolin.android.data.models.TrackListItem

/**
 * The race lists of the today's-races screen, built from the tracks left after the filters: all
 * tracks, the featured tracks and the greyhound tracks, each in the chosen sort order.
 */
data class RacesScreenState(
    val raceListsForToday: List<TrackListItem> = emptyList(),
    val raceListsForTomorrow: List<TrackListItem> = emptyList(),
    val combinedGreyhounds: List<TrackListItem> = emptyList(),
    val loading: Boolean = false,
    val favoritesEnabled: Boolean = false,
    val activeFilters: List<Int> = emptyList()
) {
    /** The inbox holds the signed-in user's messages; favourites are on for a signed-in user. */
    fun isInboxAvailable() = favoritesEnabled
}
