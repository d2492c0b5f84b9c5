/*
 * Draws one race as an MTP row, mapping the race into the row's data type and attaching a click
 * handler bound to this race and its track item.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalrolin.android.data.models.TrackListItem as RacesListItem
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.ui.races.RaceMTPRow
import app.torrolia.RaceMTPData

internal class RaceRowContent(
    private val race: Race,
    private val onRaceClick: (Race, String) -> Unit,
    private val item: RacesListItem.TrackRaceListItem
) {

    @Composable
    fun content() {
        // Only these four race fields reach the row; other race data is not passed on.
        val data = RaceMTPData(raceNumber = race.raceNumber, status = race.raceStatus, mtp = race.mtp, postTimestamp = race.postTimestamp)
        // Keyed on all three inputs, so recomposition keeps the same handler instance until any of
        // them changes.
        val raceMTPRow = remember(onRaceClick, race, item) { RaceClickHandler(onRaceClick, race, item) }
        RaceMTPRow(
            race = data,
            onRaceClick = raceMTPRow
        )
    }
}
