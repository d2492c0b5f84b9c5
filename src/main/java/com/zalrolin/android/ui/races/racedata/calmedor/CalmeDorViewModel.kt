/*
 * Loads the runners for one race, named by the saved-state arguments, and then polls will-pay
 * pools into Compose state. The view calls onViewInitialized, which starts initState. initState
 * loads the entries and only then reads the lazy poller, because building the poller needs those
 * entries. Each poller result goes through onPollerUpdate, which rebuilds the tabs and either
 * publishes the pools or records an error. If loading or poller creation fails, the failure is
 * logged and the state stops loading with no data.
 */
package com.zalrolin.android.ui.races.racedata.calmedor

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventManager
import app.torrolia.Runner
import app.torrolia.WillPayPool
import calmedor.CalmeDorTab
import calmedor.CalmeDorTabDefaults
import calmedor.CalmeDorUiState
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.utilities.LifecyclePoller
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.launch

class CalmeDorViewModel(
    private val trackRepository: TrackRepository,
    private val eventManager: EventManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object

    /**
     * When an argument is missing from the saved state, its fallback is used: an empty string,
     * Thoroughbred, or race 0.
     */
    private var briscode: String = savedStateHandle["briscode"] ?: String.empty()
    var trackType: TrackType = savedStateHandle["trackType"] ?: TrackType.Thoroughbred
        private set
    private var race: Int = savedStateHandle["race"] ?: 0
    private var raceKey: String = savedStateHandle["raceKey"] ?: String.empty()

    /**
     * This must be assigned before the poller is first read, since createPoller passes it to the
     * repository.
     */
    private lateinit var entries: List<Runner>

    /**
     * The lazy block runs once. If creation fails, null is cached and every later startPolling
     * call is skipped.
     */
    private val poller: LifecyclePoller? by lazy {
        createPoller()
    }
    var state: CalmeDorUiState by mutableStateOf(CalmeDorUiState())
        private set

    /**
     * Method to initialize state of this view model with view lifecycle.
     */
    private fun initState(lifecycleOwner: LifecycleOwner) {
        viewModelScope.launch {
            try {
                state = state.copy(isLoading = true)
                entries = trackRepository.loadRunners(
                    briscode,
                    trackType,
                    race,
                    raceKey
                )

                poller?.startPolling(lifecycleOwner = lifecycleOwner)
            } catch (ex: CdiNetworkException) {
                eventManager.logException(ex)
                state = state.copy(isLoading = false, data = null)
            }
        }
    }

    /**
     * Creates a poller instance for the current race
     * @return a poller instance, or null if it could not be created
     */
    private fun createPoller(): LifecyclePoller? {
        return try {
            trackRepository.pollCalmeDor(
                briscode,
                trackType,
                race,
                entries
            ) { onPollerUpdate(it) }
        } catch (ex: Exception) {
            // Any exception from building the poller ends in this branch and is logged under the
            // will-pays type.
            eventManager.logException(ex, LoggableExceptionTypes.WILL_PAYS)
            state = state.copy(isLoading = false, data = null)
            null
        }
    }

    /**
     * Handles data that comes back from poller
     */
    private fun onPollerUpdate(calmeDor: List<WillPayPool>?) {
        viewModelScope.launch {
            // The default tab survives only when the poller delivers null. For pool types A, A, B
            // the list becomes tabs A and B, in the order they first appear.
            val tabs = mutableListOf(CalmeDorTabDefaults.defaultTab)
            calmeDor?.let {
                tabs.clear()
                tabs.addAll(calmeDor.distinctBy { it.type }.map {
                    CalmeDorTab(
                        it.type,
                        LocalizedString(
                            it.type.displayResourceID
                        )
                    )
                })
            }

            if (calmeDor != null && calmeDor.isNotEmpty()) {
                state = state.copy(
                    isLoading = false,
                    tabRowState = state.tabRowState.copy(
                        tabs = tabs
                    ),
                    data = calmeDor
                )
            } else {
                // Only error and isLoading change here, so earlier data and tabs stay in state.
                state = state.copy(
                    isLoading = false,
                    error = Exception("No CalmeDor Data")
                )
            }
        }
    }

    /**
     * Selects tab.
     */
    fun selectTab(tab: CalmeDorTab) {
        // If the tab is not in the current list, indexOf yields -1 as the selected index.
        if (state.tabRowState.selectedTab != tab) {
            state = state.copy(
                tabRowState = state.tabRowState.copy(
                    selectedTabIndex = state.tabRowState.tabs.indexOf(tab)
                )
            )
        }
    }

    /**
     * Method called by the view to notify the view model that it has been created/restored and it is safe to perform
     * any constructing.
     */
    fun onViewInitialized(lifecycleOwner: LifecycleOwner) {
        initState(lifecycleOwner)
    }
}
