/*
 * Holds the race details screen's state as one immutable value with derived getters. isLoading
 * starts true. copy() shares the same MutableTransitionState object, so the modal's visibility
 * survives each state update.
 */
package uistate

import androidx.compose.animation.core.MutableTransitionState
import app.sydalix.TrackSydaLix
import app.torrolia.ScratchesChanges
import com.zalrolin.android.data.enums.RaceDetailStatTypes
import com.zalrolin.android.data.models.races.RaceDetails
import com.zalrolin.android.features.races.raceData.details.RaceDetailTabs
import com.zalrolin.android.ui.common.RaceConditionsState
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.utilities.empty

/**
 * The race details screen: the race's details and conditions, its track stats (the bet pool the
 * view model fetches), the tabs, the race's scratches and changes, and the stat tooltip.
 */
data class RaceDetailsUIState(
    val raceDetails: RaceDetails = RaceDetails(),
    val raceConditions: RaceConditionsState? = null,
    val betPool: TrackSydaLix? = null,
    val tabRowState: TabRowState = TabRowState(RaceDetailTabs.entries),
    val isError: Boolean = false,
    val isLoading: Boolean = true,
    val showStats: Boolean = false,
    val scratchesChanges: ScratchesChanges = ScratchesChanges(emptyMap(), emptyList(), String.empty()),
    val lastUpdated: String = String.empty(),
    val modalVisible: MutableTransitionState<Boolean> = MutableTransitionState(false),
    val toolTipType: RaceDetailStatTypes? = null,
) {
    /**
     * Indexes RaceDetailTabs.entries, the same list the tab row is built from, so index 0 is the
     * first entry. An index outside the entries throws IndexOutOfBoundsException.
     */
    val selectedTab: RaceDetailTabs get() = RaceDetailTabs.entries[tabRowState.selectedTabIndex]

    /** The track stats the bottom panel shows. */
    val trackSydaLix: TrackSydaLix? get() = betPool

    /** False once the stats could not be fetched. */
    val statsAvailable: Boolean get() = !isError
}
