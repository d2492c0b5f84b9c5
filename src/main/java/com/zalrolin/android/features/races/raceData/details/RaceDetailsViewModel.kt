/*
 * Loads a race's details from the saved navigation arguments, fetches its bet pool stats and
 * publishes everything as one Compose state object, which each handler replaces with an updated
 * copy. Separately, onViewInitialized loads the track, finds the race by number and then starts a
 * lifecycle-bound poller that writes scratch changes and an update time into the same state. The
 * poller is lazy and reads race and races, so it should first be touched only after those are set.
 * Back, modal, tab and tooltip handlers change state fields, and tab selection also logs
 * analytics.
 */
package com.zalrolin.android.features.races.raceData.details

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.analytics.logError
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.RaceDetailStatTypes
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.RaceDetails
import com.zalrolin.android.data.network.createPoller
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.exceptions.SydaLixException
import com.zalrolin.android.ui.common.RaceConditionsState
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.utilities.LifecyclePoller
import com.zalrolin.android.utilities.formatDate
import uistate.RaceDetailsUIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Date

class RaceDetailsViewModel(
    private val trackRepo: TrackRepository,
    private val eventManager: EventManager,
    private val savedStateHandle: SavedStateHandle
): ViewModel() {

    private var race: Race? = null
    /**
     * Reading this before onViewInitialized's coroutine assigns it throws; the poller reads it
     * only after that assignment.
     */
    private lateinit var races: List<Race>

    var raceDetailsUIState by mutableStateOf(RaceDetailsUIState())
        private set

    private val _onBackAction = MutableStateFlow(false)
    val onBackAction = _onBackAction as StateFlow<Boolean>

    init {
        viewModelScope.launch {
            try {
                // With no "raceDetails" argument the coroutine ends here and the state keeps its
                // initial values.
                val raceDetails = savedStateHandle.get<RaceDetails>("raceDetails") ?: return@launch
                val betPool = trackRepo.fetchTrackStats(raceDetails.brisCode, raceDetails.raceNumber, raceDetails.raceDate)
                raceDetailsUIState = raceDetailsUIState.copy(
                    raceDetails = raceDetails,
                    raceConditions = raceDetails.raceConditions?.let { RaceConditionsState(it) },
                    betPool = betPool,
                    tabRowState = TabRowState(RaceDetailTabs.entries),
                    isError = false,
                    isLoading = false
                )
            } catch (ex: SydaLixException) {
                // Only SydaLixException is handled; other failures are not caught here. Earlier
                // raceDetails fields in the state are left as they were.
                eventManager.logError(ex)
                raceDetailsUIState = raceDetailsUIState.copy(
                    betPool = null,
                    isError = true,
                    isLoading = false
                )
            }
        }
    }

    private fun initBottomPanel() {
        // A missing "showStats" argument counts as true. The panel shows only when the feature
        // toggle, this flag and the North American thoroughbred check all hold, and a null race
        // yields false.
        val showStats = savedStateHandle.get<Boolean>("showStats") ?: true
        raceDetailsUIState = raceDetailsUIState.copy(
            showStats = FeatureToggles.RACE_TRACKS_STATS.enabled && showStats && race?.isNorthAmericanThoroughbred == true
        )
    }

    /**
     * Because the poller is built on first access, it captures the race present at that moment and
     * is not rebuilt if race later changes.
     */
    private val racePoller: LifecyclePoller by lazy {
        race?.let {
            trackRepo.pollAllRaceScratchesChanges(
                it.track,
                it.trackType,
                it.raceNumber,
                races
            ) { scratchesChanges ->
                raceDetailsUIState = raceDetailsUIState.copy(
                    scratchesChanges = scratchesChanges,
                    lastUpdated = Date().formatDate("h:mm a")
                )
            }
        } ?: createPoller { 0 } // placeholder poller when no race is known
    }

    fun onBackClick() {
        // Checking targetState rather than the current state means a modal that is still animating
        // in counts as open, so back closes it instead of navigating.
        if (raceDetailsUIState.modalVisible.targetState) {
            raceDetailsUIState = raceDetailsUIState.copy(modalVisible = MutableTransitionState(false))
        } else {
            _onBackAction.value = true
        }
    }

    fun onModalCancel() {
        raceDetailsUIState = raceDetailsUIState.copy(modalVisible = MutableTransitionState(false), toolTipType = null)
    }

    fun onTabSelected(tab: RaceDetailTabs)
    {
        // The index comes from the tab's ordinal, which matches the tab row because TabRowState is
        // built from the same entries in the same order.
        if (tab != raceDetailsUIState.selectedTab)
        {
            raceDetailsUIState = raceDetailsUIState.copy(
                tabRowState = raceDetailsUIState.tabRowState.copy(selectedTabIndex = tab.ordinal)
            )
        }

        // Analytics are logged even when the already selected tab is chosen again.
        when (tab) {
            RaceDetailTabs.RACE_DETAILS -> eventManager.logEvent(AnalyticsEvent.StatsRaceDetails())
            RaceDetailTabs.SCR_CHANGES -> eventManager.logEvent(AnalyticsEvent.StatsScrChanges())
        }
    }

    /**
     * A fresh transition state is created each time, and the chosen stat type drives which
     * explanation the modal shows; onModalCancel clears both.
     */
    fun onToolTipClick(raceDetailsType: RaceDetailStatTypes) {
        raceDetailsUIState = raceDetailsUIState.copy(
            modalVisible = MutableTransitionState(true),
            toolTipType = raceDetailsType
        )
    }

    fun onViewInitialized(lifecycleOwner: LifecycleOwner) {
        val raceDetails = savedStateHandle.get<RaceDetails>("raceDetails") ?: return
        val trackKey = savedStateHandle.get<String>("trackKey")
        // Without a track type in the race conditions, no track is loaded and no polling starts.
        val trackType = raceDetails.raceConditions?.trackType ?: return

        viewModelScope.launch {
            val track = trackRepo.loadTrack(raceDetails.brisCode, trackType, trackKey)
            // If the track is null or no race matches the number, race stays null, the block below
            // is skipped and the poller is never created.
            race = track?.races?.firstOrNull { it.raceNumber == raceDetails.raceNumber }
            races = track?.races ?: listOf()
            race?.let {
                initBottomPanel()
                racePoller.setPollingEnabled(true)
                racePoller.startPolling(lifecycleOwner)
            }
        }
    }

    companion object

}
