package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.zalrolin.android.data.enums.RaceDetailStatTypes
import uistate.RaceDetailsUIState

@Composable
fun RaceDetailsBottomPanel(
    state: RaceDetailsUIState = RaceDetailsUIState(),
    onStatSelected: (RaceDetailStatTypes) -> Unit = {},
) {
    Column {
        // When stats are available but trackSydaLix is null, nothing is drawn: neither the
        // content nor the unavailable message.
        if (state.statsAvailable) {
            (state.trackSydaLix)?.let {
                RaceDetailsBottomPanelContent(it, onStatSelected)
            }
        } else {
            StatsUnavailable()
        }
    }
}
