/*
 * Holds the race, runner, stats, loading flag and tab row for one runner's stats screen. The flags
 * below are derived from race and runner when each instance is built.
 */
package app.dalteria

import app.torrolia.Runner
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import com.zalrolin.android.utilities.empty
import dalteria.RunnerStats

/**
 * Container for race and runner stats information
 */
data class DalteriaState(
    val race: Race? = null,
    val runner: Runner? = null,
    val runnerStats: RunnerStats? = null,
    val runnerName: String = String.empty(),
    val isLoading: Boolean = false,
    val tabRowState: TabRowState = TabRowState(
            tabs = listOf(RunnerStatsTabs.HORSE),
            selectedTabIndex = RunnerStatsTabs.HORSE.ordinal
        )
) {
    /**
     * These are initialisers, not getters, so each copy() recomputes them from that copy's own
     * race and runner.
     */
    val hasRaceAndRunner: Boolean =
        race != null && runner != null

    val isGreyhound: Boolean =
        race?.trackType == TrackType.Greyhound

    val isNotGreyhound: Boolean =
        !isGreyhound

    /**
     * Null when no race is set. A Harness race picks DRIVER's display name, and every other track
     * type picks JOCKEY's.
     */
    val primaryTabId: Int? = race?.let {
        if (race.trackType == TrackType.Harness)
            RunnerStatsTabs.DRIVER.displayName
        else
            RunnerStatsTabs.JOCKEY.displayName
    }
}
