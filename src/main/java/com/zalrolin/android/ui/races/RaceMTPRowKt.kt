/*
 * Draws one tappable race row with the race label on the left and an MtpChip, fed the race's mtp,
 * status and post timestamp, on the right, pushed apart by SpaceBetween. A tap on the row reports
 * the race number through onRaceClick. The label's accessibility description is built from that
 * same number, not from the label text.
 */
package com.zalrolin.android.ui.races

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.zalrolin.android.ui.common.MtpChip

import app.torrolia.RaceMTPData

@Composable
fun RaceMTPRow(
    modifier: Modifier = Modifier,
    race: RaceMTPData,
    textStyle: TextStyle = MaterialTheme.typography.body1,
    onRaceClick: (Int) -> Unit = {}
) {
    // The caller's modifier is applied first, and clickable comes after padding, so the 16/12 dp
    // margin sits outside the tap area. The default onRaceClick ignores taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp, horizontal = 12.dp)
            .clickable { onRaceClicked(onRaceClick, race) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            modifier = Modifier.semantics(mergeDescendants = false) { setRaceSemantics(race, this) },
            text = race.label,
            style = textStyle
        )
        // Keeps at least 16 dp between label and chip when SpaceBetween has no spare width to hand
        // out.
        Spacer(modifier = Modifier.width(16.dp))
        MtpChip(
            mtp = race.mtp,
            status = race.status,
            postTimestamp = race.postTimestamp,
        )
    }
}

private fun setRaceSemantics(race: RaceMTPData, semantics: SemanticsPropertyReceiver) {
    // For raceNumber 5 the description is "Race 5", whatever race.label holds.
    val label = "Race ${race.raceNumber}"
    semantics.contentDescription = label
}

private fun onRaceClicked(onRaceClick: (Int) -> Unit, race: RaceMTPData) {
    onRaceClick(race.raceNumber)
}
