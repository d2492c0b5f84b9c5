/*
 * Forwards a favorite toggle for a track list item to the view model, usable as a one-argument
 * callback.
 */
package com.zalrolin.android.ui.races.todaysraces

import com.zalrolin.android.data.models.TrackListItem

private class ToggleFavoriteTrack(private val viewModel: TodaysRacesViewModel) : Function1<TrackListItem, Unit> {
    /**
     * invoke only delegates here, so both entry points behave the same.
     */
    fun toggleFavorite(track: TrackListItem) {
        viewModel.onToggleFavoriteTrack(track)
    }

    /**
     * Any TrackListItem is accepted, not only track items.
     */
    override fun invoke(track: TrackListItem) {
        toggleFavorite(track)
    }
}
