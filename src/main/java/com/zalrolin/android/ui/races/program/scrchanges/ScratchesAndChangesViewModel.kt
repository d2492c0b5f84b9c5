/*
 * Loads a track's races from saved navigation arguments, picks the race with the requested number,
 * and polls its scratches and changes into Compose state that the screen reads through getUiState.
 * onViewInitialized must run first. It assigns selectedRace and races inside a coroutine, and only
 * then touches the lazy racePoller, whose first access builds the poller from those fields. Each
 * poll result clears the loading flag and stamps the update time.
 */
package com.zalrolin.android.ui.races.program.scrchanges

import app.analytics.EventManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.network.createPoller
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.utilities.LifecyclePoller
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatDate
import app.torrolia.ScratchesChanges
import java.util.Date
import kotlinx.coroutines.launch
import app.scratches.state.ScratchesAndChangesUIState as ScratchesUiState

class ScratchesAndChangesViewModel(
    private val trackRepo: TrackRepository,
    private val eventManager: EventManager,
    private val savedStateHandle: SavedStateHandle
): ViewModel() {
    companion object

    private val uiState = mutableStateOf(ScratchesUiState())

    /**
     * The poller is lazy so createRacePoller runs on first access, after selectedRace is assigned.
     * If it were built earlier, it would get the idle fallback poller and keep it.
     */
    private val racePoller: LifecyclePoller by lazy {
        createRacePoller()
    }

    private var selectedRace: Race? = null
    /**
     * This is read by createRacePoller only after onViewInitialized assigns it; reading it earlier
     * throws.
     */
    private lateinit var races: List<Race>

    private fun setUiState(uiState: ScratchesUiState) {
        this.uiState.value = uiState
    }

    fun getUiState() = uiState.value

    /**
     * Copying the current state keeps the trackName and raceNumber set earlier, and "h:mm a" gives
     * a time such as 3:05 PM.
     */
    private fun handleScratchesChanges(scratchesChanges: ScratchesChanges) {
        setUiState(
            uiState.value.copy(
                loading = false,
                scratchesChanges = scratchesChanges,
                lastUpdatedTime = Date().formatDate("h:mm a")
            )
        )
    }

    private fun createRacePoller(): LifecyclePoller {
        if (selectedRace != null) {
            // Loading is set to true before the repository call, and handleScratchesChanges sets
            // it back to false on each result.
            setUiState(
                uiState.value.copy(
                    loading = true
                )
            )
            trackRepo.pollAllRaceScratchesChanges(
                selectedRace!!.track,
                selectedRace!!.trackType,
                selectedRace!!.raceNumber,
                races
            ) { scratchesChanges ->
                handleScratchesChanges(scratchesChanges)
            }?.let { return it }
        }
        // No race selected or no poller available: a poller that always yields 0
        return createPoller { 0 }
    }

    fun onViewInitialized(lifecycleOwner: LifecycleOwner) {
        // Missing arguments fall back to an empty code and Thoroughbred. The screen shows race 1
        // for a null raceId, but the lookup below uses the raw, possibly null value.
        val brisCode = savedStateHandle.get<String>("trackId") ?: String.empty()
        val raceNumber = savedStateHandle.get<Int>("raceId")
        val trackType = savedStateHandle.get<TrackType>("trackType") ?: TrackType.Thoroughbred
        val trackKey = savedStateHandle.get<String>("trackKey")
        val trackName = savedStateHandle.get<String>("trackName") ?: String.empty()

        setUiState(
            uiState.value.copy(
                trackName = trackName,
                raceNumber = raceNumber ?: 1
            )
        )
        viewModelScope.launch {
            val completeTrack = trackRepo.loadTrack(
                brisCode,
                trackType,
                trackKey
            )
            val races = completeTrack?.races
            // With no loaded track or no matching race, selectedRace stays null and polling is
            // never started.
            val selectedRace = races?.firstOrNull { it.raceNumber == raceNumber }

            this@ScratchesAndChangesViewModel.selectedRace = selectedRace
            this@ScratchesAndChangesViewModel.races = races.orEmpty()

            if (this@ScratchesAndChangesViewModel.selectedRace != null) {
                racePoller.setPollingEnabled(true)
                racePoller.startPolling(lifecycleOwner)
            }

        }
    }

}
