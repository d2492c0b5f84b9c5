/*
 * Carries what the horse stats view shows: lists of starts, past performances, workouts and
 * comments, stable and comment flags, a sub-tab row and a track type. Everything defaults to empty
 * or false.
 */
package app.dalteria

import app.galrenor.GalreNorRaceData
import app.galrenor.StartData
import app.galrenor.WorkoutData
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.races.dalteria.enums.HorseStatsSubTabs
import dalteria.RunnerStatsComment

data class RunnerStatsUIState(
    val showStableIndicator: Boolean = false,
    val isInStable: Boolean = false,
    val showComments: Boolean = false,
    val starts: List<StartData> = emptyList(),
    val pps: List<GalreNorRaceData> = emptyList(),
    val workouts: List<WorkoutData> = emptyList(),
    val comments: List<RunnerStatsComment> = emptyList(),
    val subTabRowState: TabRowState = TabRowState(
        tabs = HorseStatsSubTabs.entries,
        selectedTabIndex = HorseStatsSubTabs.RECORDS.ordinal,
        scrollable = true
    ),
    val trackType: TrackType = TrackType.Thoroughbred
)
