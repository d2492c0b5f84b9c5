/*
 * Picks a row layout from the entry's runtime type and forwards both click callbacks to it
 * unchanged.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.models.TrackListItem
import com.zalrolin.android.data.models.races.Race

@Composable
private fun ListEntryContent(
    listEntry: TrackListItem,
    index: Int,
    onTrackClick: (TrackListItem) -> Unit,
    onRaceClick: (Race, String) -> Unit
) {
    // An entry matching neither subtype falls through and renders nothing.
    when (listEntry) {
        is TrackListItem.RaceListItem -> {
            showTrackWithCurrentRace(entry = listEntry,
                                    onRaceSelected = onRaceClick,
                                    onHeaderSelected = onTrackClick)
        }
        is TrackListItem.TrackRaceListItem -> {
            // Track rows get a divider above them except at index 0, so the list never starts with
            // a line.
            if (index != 0) Divider(thickness = 2.dp)
            showRaceListRow(item = listEntry,
                onHeaderSelected = onTrackClick,
                onRaceSelected = onRaceClick)
        }
    }
}
