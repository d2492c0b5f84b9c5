/*
 * Fills one lazy column from the selected tab. TODAY lists today's carryovers directly. FUTURE
 * adds a date header item before each date's carryovers. Each row shows the track, the pool and
 * the formatted amount, followed by a divider. A bet button appears only on carryovers flagged for
 * the current day, and it passes that carryover to onBetRaceClick.
 */
package com.zalrolin.android.ui.carryovers

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.CdiOutlinedButton
import com.zalrolin.android.R
import com.zalrolin.android.data.models.CarryoverData
import com.zalrolin.android.data.models.CarryoversData
import com.zalrolin.android.utilities.formatAmountString
import com.zalrolin.android.utilities.formatIsoDate

/**
 * The selected tab's carryovers: today's in one list, future ones under a header for each date.
 * Only today's carryovers can be bet on.
 */
@Composable
fun CarryoversList(
    carryoverList: CarryoversData,
    currentSelectedTab: CarryoversTabs,
    onBetRaceClick: (CarryoverData) -> Unit = {}
) {
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        when (currentSelectedTab) {
            // The items have no keys, so the list tracks rows by position.
            CarryoversTabs.TODAY -> items(carryoverList.todaysCarryovers) { CarryoverRow(it, onBetRaceClick) }
            // Each (date, carryovers) entry becomes one header item followed by its carryover
            // rows, in the entries' order.
            CarryoversTabs.FUTURE -> carryoverList.futureCarryovers.forEach { (date, carryovers) ->
                item {
                    // The date is formatted with formatIsoDate before it is shown.
                    Text(
                        text = date.formatIsoDate(),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        style = MaterialTheme.typography.subtitle2
                    )
                }
                items(carryovers) { CarryoverRow(it, onBetRaceClick) }
            }
        }
    }
}

@Composable
private fun CarryoverRow(carryover: CarryoverData, onBetRaceClick: (CarryoverData) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column the width left over, which pushes the bet button to the
        // end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = carryover.trackDisplayName, style = MaterialTheme.typography.subtitle1)
            Text(text = carryover.poolName, style = MaterialTheme.typography.body2)
            Text(text = carryover.amount.formatAmountString(), style = MaterialTheme.typography.h6)
        }
        // The button depends on the carryover's own isCurrentDay flag, not on the selected tab.
        if (carryover.isCurrentDay) {
            CdiOutlinedButton(
                text = stringResource(R.string.bet_now, carryover.poolName),
                onClick = { onBetRaceClick(carryover) }
            )
        }
    }
    // Every row is followed by a divider, including the last one.
    Divider()
}
