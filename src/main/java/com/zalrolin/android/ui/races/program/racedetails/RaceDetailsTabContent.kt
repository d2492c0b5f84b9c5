/*
 * Picks the body of the race-details screen from the selected tab: either the race details view,
 * or the scratches-and-changes list, which also takes the track name from the race details.
 */
package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.runtime.Composable
import com.zalrolin.android.features.races.raceData.details.RaceDetailTabs
import com.zalrolin.android.ui.races.program.scrchanges.SCRChangesContent
import uistate.RaceDetailsUIState

@Composable
fun RaceDetailsTabContent(raceDetailUIState: RaceDetailsUIState) {
    when (raceDetailUIState.selectedTab) {
        RaceDetailTabs.RACE_DETAILS -> RaceDetailsContent(raceDetailUIState.raceDetails)
        RaceDetailTabs.SCR_CHANGES -> SCRChangesContent(
            scratchesChanges = raceDetailUIState.scratchesChanges,
            trackName = raceDetailUIState.raceDetails.trackName,
        )
    }
}
