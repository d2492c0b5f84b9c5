/*
 * Draws one search-result row for a track: its name, the next race's number prefixed with R, and
 * an MtpChip for that next race only when one exists. Tapping the row hands the whole
 * CompleteTrack to onTrackClick as its Marker argument.
 */
package com.zalrolin.android.ui.races

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalrolin.android.data.models.Marker
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.ui.common.MtpChip

@Composable
fun SearchTrackRow(track: CompleteTrack, onTrackClick: (Marker) -> Unit = { _ -> }) {
    // Padding comes before clickable, so the 8 dp border is not part of the tap area. The default
    // onTrackClick ignores taps.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .clickable { onTrackClicked(onTrackClick, track) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weights 0.60/0.20/0.20 split the row's width. When nextRace is null the chip is left
        // out, so the name gets 0.60 of 0.80, which is 75% of the weighted width.
        Text(
            text = track.track.name,
            modifier = Modifier
                .padding(8.dp)
                .weight(0.60f),
            style = MaterialTheme.typography.body1
        )
        Text(
            text = "R${track.nextRace?.raceNumber}",
            modifier = Modifier
                .padding(8.dp)
                .weight(0.20f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        track.nextRace?.let {
            MtpChip(
                modifier = Modifier.weight(0.20f),
                race = it,
                status = it.raceStatus,
                textAlign = TextAlign.End
            )
        }
    }
}

private fun onTrackClicked(onTrackClick: (Marker) -> Unit, track: CompleteTrack) {
    onTrackClick(track)
}
