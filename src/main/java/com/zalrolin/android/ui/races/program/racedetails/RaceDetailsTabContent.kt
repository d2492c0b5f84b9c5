package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.runtime.Composable
import com.zalrolin.android.features.races.raceData.details.RaceDetailTabs
import com.zalrolin.android.ui.races.program.scrchanges.drawChangesContent
import racedata.RaceDetailsUIState

@Composable
fun RaceDetailsTabContent(raceDetailUIState: RaceDetailsUIState) {
    // This when must cover every RaceDetailTabs value, so a new tab needs its own branch here.
    when (raceDetailUIState.selectedTab) {
        RaceDetailTabs.RACE_DETAILS -> RaceDetailsContent(raceDetailUIState.raceDetails)
        // The race key picks which race's changes to show from the shared track state.
        RaceDetailTabs.SCR_CHANGES -> drawChangesContent(
            tracKRepositoryLatentState = raceDetailUIState.trackLatentState,
            currentRaceKey = raceDetailUIState.raceDetails.raceKey,
        )
    }
}
