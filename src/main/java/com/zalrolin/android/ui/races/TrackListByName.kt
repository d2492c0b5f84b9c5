/*
 * Shows a vertical list of tracks, each with a title and a horizontal row of race cards. A race
 * click goes from RaceMTPRow as an Int into TrackWithRacesRow's callback. TrackListByName wraps
 * that callback to add the track's brisCode, trackType and the lifecycle owner before calling the
 * caller's handler. Tracks whose races are null produce nothing.
 */
package com.zalrolin.android.ui.races

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import com.zalrolin.android.data.enums.TrackType
import app.torrolia.RaceMTPData
import app.torrolia.RaceWithStatus
import app.torrolia.ResultTrackWithRaces

typealias RaceClickHandler =
    (brisCode: String, trackType: TrackType, index: Int, lifecycleOwner: LifecycleOwner) -> Unit

/**
 * Default handler that ignores every click, so callers may omit onRaceClick.
 */
private fun noopRaceClick(brisCode: String, trackType: TrackType, index: Int, lifecycleOwner: LifecycleOwner) = Unit
/**
 * Renders a list of tracks with their races; race clicks are passed to [onRaceClick].
 */
@Composable
fun TrackListByName(
    modifier: Modifier = Modifier,
    tracks: List<ResultTrackWithRaces>,
    onRaceClick: RaceClickHandler = ::noopRaceClick
) {
    // Read here in composable scope because the click lambda below is not composable and cannot
    // read a composition local itself.
    val lifecycleOwner = LocalLifecycleOwner.current
    LazyColumn {
        items(tracks) { track ->
            if (track.races != null) {
                // Paired with the spacer after the row, this leaves 16dp between neighbouring
                // tracks.
                Spacer(Modifier.height(8.dp))
                TrackWithRacesRow(
                    displayName = track.displayLabel,
                    races = track.races,
                    onRaceClick = { index ->
                        onRaceClick(track.brisCode, track.trackType, index, lifecycleOwner)
                    })
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

@Composable
private fun TrackWithRacesRow(
    modifier: Modifier = Modifier,
    displayName: String,
    races: List<RaceWithStatus>,
    textStyle: TextStyle = MaterialTheme.typography.h6,
    onRaceClick: (index: Int) -> Unit = {}
) {
    Column(
        modifier = Modifier.padding(start = 20.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The label is shown uppercased no matter how it is cased in the data.
        Text(displayName.uppercase(), style = textStyle)
        Spacer(Modifier.height(8.dp))
        LazyRow(modifier = Modifier.fillMaxWidth()) {
            items(races) { race ->
                Card(
                    elevation = 3.dp
                ) {
                    // Each RaceWithStatus is reduced to its race number and status. The row's
                    // callback is passed on unchanged, so the Int reaching the track handler is
                    // whatever RaceMTPRow reports.
                    RaceMTPRow(
                        race = RaceMTPData(
                            raceNumber = race.raceNumber,
                            status = race.trackRaceStatus
                        ), onRaceClick = onRaceClick
                    )
                }
                // Added after every card, including the last, so the row ends with an 8dp trailing
                // gap.
                Spacer(Modifier.width(8.dp))
            }
        }
    }
}
