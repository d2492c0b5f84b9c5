/*
 * Derives display flags from a RaceConditions value, recomputed on each read so they follow the
 * wrapped data.
 */
package com.zalrolin.android.ui.common

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.RaceConditions

data class RaceConditionsState(
    val raceConditions: RaceConditions
) {

    /**
     * A null ageRestrictions counts as absent, the same as blank text.
     */
    val hasComment: Boolean
    get() = !(raceConditions.ageRestrictions?.isBlank() ?: true)

    val hasTrackNotes: Boolean
        get() = !raceConditions.displayDistance.isBlank()

    /**
     * Uses isEmpty, so a whitespace-only grade still counts, and the purse check below does the
     * same for non-greyhound tracks.
     */
    val hasGreyhoundTrackName: Boolean
        get() = !(raceConditions.grade?.isEmpty() ?: true) &&
                this@RaceConditionsState.raceConditions.trackType == TrackType.Greyhound

    val hasNonGreyhoundTrackName: Boolean
        get() = !(raceConditions.purse?.isEmpty() ?: true) &&
                this@RaceConditionsState.raceConditions.trackType != TrackType.Greyhound

    /**
     * True when either name has visible text, and false only if both are null or blank.
     */
    val hasAnyNotes: Boolean
        get() { return !((raceConditions.displayRaceName?.isBlank() ?: true) &&
            (this@RaceConditionsState.raceConditions.raceName?.isBlank() ?: true))
        }

    val hasNonGreyhoundEntry: Boolean
        get() = !this@RaceConditionsState.raceConditions.surfaceLabel.isBlank() &&
                this@RaceConditionsState.raceConditions.trackType != TrackType.Greyhound

    val hasRaceInfo: Boolean
        get() = !raceConditions.raceTypeLabel.isBlank()
}
