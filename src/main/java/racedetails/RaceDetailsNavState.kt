package racedetails

import com.zalrolin.android.data.models.races.RaceDetails

/**
 * Asks the program screens to open race details or pools: a launch flag is set until the screen has
 * navigated; the open flags stay set once the deep-linked screen has been opened, so it opens once.
 */
data class RaceDetailsNavState(
    val launchDetails: Boolean = false,
    val raceDetails: RaceDetails? = null,
    val raceDetailsOpen: Boolean = false,
    val launchPools: Boolean = false,
    val poolsOpen: Boolean = false,
)
