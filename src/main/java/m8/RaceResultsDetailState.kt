/*
 * Holds the state of the detail screen for one race's results as an immutable value. Every field
 * has a default, so a bare constructor gives a state that is not loading, has no error, no results
 * or conditions, race number 0, and an empty code and track name.
 */
package m8

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.RaceResults
import com.zalrolin.android.ui.common.RaceConditionsState
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.now
import app.torrolia.RaceMTPData

/**
 * The selectedDate default runs formatIsoDate(now()) again on each construction that leaves it
 * out, so default instances built at different moments can differ.
 */
data class RaceResultsDetailState(
    val loading: Boolean = false,
    val selectedDate: String = formatIsoDate(now()),
    val displayVideo: Boolean = false,
    val errorOccurred: Boolean = false,
    val raceResults: RaceResults? = null,
    val brisCode: String = String.empty(),
    val raceNumber: Int = 0,
    val showBottomSheet: Boolean = false,
    val enableResultsChartsButton: Boolean = false,
    val raceConditionsState: RaceConditionsState? = null,
    val trackType: TrackType = TrackType.Thoroughbred,
    val racesForSelectedTrack: List<RaceMTPData> = emptyList(),
    val showStableIndicator: Boolean = false,
    val loadingResultsCharts: Boolean = false,
    val showChartsButton: Boolean = false,
    val trackName: String = String.empty(),
    val isVisible: Boolean = false
)
