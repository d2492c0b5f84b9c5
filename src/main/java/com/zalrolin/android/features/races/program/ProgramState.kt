package com.zalrolin.android.features.races.program

import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.features.ViewState

/**
 * The state of the current program.
 * @property [track] The track data from server along with all its related races information.
 * @property [loading] True if the view is currently loading data from the API to show.
 * @property [error] If not null, there was an exception in loading data for the view
 * @property [visibleRace] The race that is currently being shown on the Program UI.
 * @property [launchRaceDetails] True if Race details need to be launched.
 * @property [programLayoutState] The current program data states loaded correctly to Show race better.
 * @property [showGalreNor] It states whether the past performance data should be shown or not.
 * @property [hasData] True if the view state has data to show or not
 * @property [visibleRacePosition] The visible race position that not less than zero.
 */
data class ProgramState(
    val loading: Boolean = false,
    override val error: Exception? = null,
    val track: CompleteTrack? = null,
    val visibleRace: Race? = null,
    val programLayoutState: ProgramLayoutState = ProgramLayoutState.VIDEO_STOPPED,
    val showGalreNor: Boolean = true,
    val launchRaceDetails: Boolean = false,
    val enableSwipeGesture: Boolean = true,
    val updateRacePosition: Boolean = false,
    val launchPools: Boolean = false
): ViewState {
    /**
     * Data is only considered present once both the track and a selected race are set; loading or
     * an error alone does not count.
     */
    val hasData: Boolean
        get() = track != null && visibleRace != null

    val visibleRacePosition: Int
        get() {
            if (track != null && visibleRace != null) {
                // indexOf returns -1 when the race is not in the track's list, and that is clamped
                // to 0, so a stale race maps to the first page. For example, with races [A, B, C]
                // and visibleRace B, this gives 1.
                return track.races.indexOf(visibleRace).coerceAtLeast(0)
            }

            // With no track or no race, position 0 is used, so the value is never negative.
            return 0
        }
}
