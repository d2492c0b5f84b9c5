/*
 * Holds the probables screen state and refreshes it by polling the track repository. onInit stores
 * the track code, type and race, marks the state as loading and starts the poller. The poller is
 * built lazily on first access, so those fields must be assigned before it is touched. Each poll
 * result replaces the state. Choosing a different tab clears the data and restarts polling, and
 * the poller reads the chosen pool type back through getPoolType.
 */
package com.zalrolin.android.features.races.raceData.probables

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.utilities.LifecyclePoller
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.torrolia.RaceProbables

class ProbablesViewModel(
    private val trackRepo: TrackRepository
) : ViewModel() {
    private val _uiState: MutableStateFlow<ProbablesState> = MutableStateFlow(ProbablesState(loading = false))
    private lateinit var brisCode: String
    private lateinit var trackType: TrackType
    private var raceNumber: Int = 0
    
    val uiState: StateFlow<ProbablesState> = _uiState.asStateFlow()
    
    fun onInit(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        lifecycleOwner: LifecycleOwner
    ) {
        _uiState.value = _uiState.value.copy(loading = true)
        this.brisCode = brisCode
        this.trackType = trackType
        this.raceNumber = raceNumber
        // The first access to poller builds it here, using the fields assigned just above.
        poller.start(lifecycleOwner)
    }
    
    fun onTabSelected(poolType: String?) {
        // Reselecting the current tab returns early instead of restarting the poller.
        if (_uiState.value.currentPoolType == poolType)
            return
        // Clearing probables empties the grid while the new pool loads. currentPoolType is set
        // before the restart so that getPoolType already returns the new tab.
        _uiState.value = _uiState.value.copy(loading = true, probables = null, currentPoolType = poolType)
        poller.restartPolling()
    }
    
    /**
     * The repository receives brisCode, trackType and raceNumber as they stand at the first
     * access. The pool type, by contrast, is read fresh through the lambda on each call.
     */
    private val poller: LifecyclePoller by lazy {
        // A null result keeps the earlier probables and tabs but sets an error, so hasData turns
        // false. A non-null result builds a new state from scratch, which drops any earlier error
        // and takes currentPoolType from the response.
        trackRepo.pollProbables(
            brisCode,
            trackType,
            raceNumber
                , getPoolType = { _uiState.value.currentPoolType }
        ) { probables : RaceProbables? ->
            _uiState.value =
                if(probables == null) _uiState.value.copy(loading = false, error = Exception("No Probables Data"))
                else ProbablesState(
                        loading = false,
                        probables = probables,
                        currentPoolType = probables.currentPoolModel.PoolType.value,
                        tabs = probables.poolsForTabBar.associate { it.probableBetCode to it.displayName })
        }
    }
}
