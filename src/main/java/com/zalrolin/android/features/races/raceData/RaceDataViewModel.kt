/*
 * Loads a track, picks one race from it and exposes the outcome as a UIState stream. loadTrack
 * starts a coroutine that first marks the state as loading. It then asks TrackRepository for the
 * track. Finally it replaces the state with either the track name and race key or an error.
 */
package com.zalrolin.android.features.races.raceData

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.features.UIState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RaceDataViewModel(
    private val trackRepo: TrackRepository
) : ViewModel() {

    /**
     * Starts idle with nothing loading; only loadTrack writes it, while observers read uiState.
     */
    private val _uiState = MutableStateFlow(UIState<RaceDataModel>(loading = false))
    val uiState: StateFlow<UIState<RaceDataModel>> = _uiState.asStateFlow()

    fun loadTrack(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        trackKey: String?
    ) {
        // Each call launches its own coroutine, so overlapping calls each write the state and the
        // last one to finish wins.
        viewModelScope.launch {
            // copy keeps the previous data and error visible while the new load runs.
            _uiState.value = _uiState.value.copy(loading = true)
            try {
                val trackDetails = trackRepo.loadTrack(brisCode, trackType, trackKey)
                // If the repository returns null, or findRace returns null for the given
                // raceNumber, the generic error below is set.
                val race = trackDetails?.findRace(raceNumber)
                _uiState.value = if (trackDetails != null && race != null) {
                    UIState(
                        loading = false,
                        data = RaceDataModel(
                            trackDetails.track.name,
                            race.raceKey
                        ),
                        error = null
                    )
                }
                else {
                    UIState(loading = false, data = null, error = Exception("Could not load the race."))
                }
            }
            catch (e: CdiNetworkException) {
                // Only CdiNetworkException becomes an error state; any other exception propagates
                // out of the coroutine.
                _uiState.value = UIState(loading = false, error = e)
            }
        }
    }
}
