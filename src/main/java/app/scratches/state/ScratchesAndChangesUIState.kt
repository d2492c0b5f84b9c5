/*
 * Immutable state for the scratches and changes screen. By default it starts not loading, at race
 * 1, with empty scratches and blank strings.
 */
package app.scratches.state

import app.torrolia.ScratchesChanges
import com.zalrolin.android.utilities.empty

data class ScratchesAndChangesUIState(
    val loading: Boolean = false,
    val scratchesChanges: ScratchesChanges = ScratchesChanges(emptyMap(), emptyList(), String.empty()),
    val lastUpdatedTime: String = String.empty(),
    val trackName: String = String.empty(),
    val raceNumber: Int = 1,
) {
    /**
     * Shows the track conditions when present, and N/A when they are null, empty or only
     * whitespace.
     */
    val scratchesTrackName
        get() = if (scratchesChanges.trackConditions
                .isNullOrBlank()
                .not()
        ) scratchesChanges.trackConditions else "N/A"
}
