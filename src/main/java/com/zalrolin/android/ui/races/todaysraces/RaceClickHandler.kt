/*
 * Adapts an index-based click into the race callback, passing the captured race and its track's
 * name.
 */
package com.zalrolin.android.ui.races.todaysraces

import com.zalrolin.android.data.models.TrackListItem as RacesListItem
import com.zalrolin.android.data.models.races.Race

internal class RaceClickHandler(
    private val onRaceClick: (Race, String) -> Unit,
    private val race: Race,
    private val item: RacesListItem.TrackRaceListItem
) : Function1<Int, Unit> {
    /**
     * The index is not used, so every click reports the same race and track name.
     */
    fun onRaceClicked(index: Int) {
        onRaceClick(race, item.trackName)
    }

    override fun invoke(index: Int) {
        onRaceClicked(index)
    }
}
