package com.zalrolin.android.ui.races.todaysraces

import com.zalrolin.android.data.models.RacesListItem

/**
 * Forwards a favorite toggle for a list item to the view model.
 */
private class ToggleFavoriteTrack(private val viewModel: TodaysRacesViewModel) : Function1<RacesListItem, Unit> {
    fun toggleFavorite(track: RacesListItem) {
        viewModel.onToggleFavoriteTrack(track)
    }

    /**
     * Any RacesListItem is accepted, not only track items.
     */
    override fun invoke(p1: RacesListItem) {
        toggleFavorite(p1)
    }
}
