/*
 * Holds the state of the results list screen, with selectedDate kept as a Date.
 */
package m8

import com.zalrolin.android.utilities.now
import java.util.Date
import app.torrolia.ResultTrackWithRaces

data class RaceResultsState(
        val loading: Boolean = false,
        val showResultDetails: Boolean = false,
        val selectedDate: Date = now(),
        val tracksWithRaces: List<ResultTrackWithRaces> = emptyList()
) {
    /**
     * The empty companion gives a receiver for companion extension functions.
     */
    companion object
}
