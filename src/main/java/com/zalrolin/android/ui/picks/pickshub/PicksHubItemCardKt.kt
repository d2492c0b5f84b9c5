/*
 * Shows one pick's race content inside a clickable card of fixed size and passes that same pick
 * back through onPickClick when the card is tapped.
 */
package com.zalrolin.android.ui.picks.pickshub

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.picks.PicksItemContent
import app.picks.race.PickWithRaceData

/**
 * The opt-in is needed because Material's Card overload that takes onClick is marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PicksHubItemCard(
    pick: PickWithRaceData,
    onPickClick: (PickWithRaceData) -> Unit = { _ -> }
) {
    // The fixed 250 by 120 dp size does not adapt to what PicksItemContent draws, so longer
    // content is laid out within those bounds.
    Card(
        onClick = { onPickClick(pick) },
        modifier = Modifier
            .width(250.dp)
            .height(120.dp)
    ) {
        PicksItemContent(pick)
    }
}
