/*
 * Loads carryovers for the user's state and keeps them sorted. It also tracks the selected tab,
 * the sort dialog and quick-bet navigation for the screen. Loading starts only after
 * onViewInitialized, which reloads whenever the state code derived from user info changes. Screen
 * and sort state are Compose mutable state, while quick-bet requests are sent through a StateFlow.
 * Each update copies the current value, so fields left out of a copy are kept.
 */
package com.zalrolin.android.ui.carryovers

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.analytics.logError
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.models.CarryoverData
import com.zalrolin.android.data.models.hasCarryoversForTab
import com.zalrolin.android.data.models.sortAllCarryovers
import com.zalrolin.android.data.models.sortCarryovers
import com.zalrolin.android.data.models.CarryoversData
import com.zalrolin.android.data.network.models.wagering.toJson
import com.zalrolin.android.data.repositories.CarryoversRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.exceptions.CarryoversException
import com.zalrolin.android.ui.carryovers.state.CarryoverSortState
import com.zalrolin.android.ui.carryovers.state.CarryoverSortTypes
import com.zalrolin.android.ui.carryovers.state.CarryoversScreenState
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class CarryoversViewModel(
    private val carryoversRepo: CarryoversRepository,
    private val trackRepository: TrackRepository,
    private val userRepo: UserRepository,
    private val eventManager: EventManager
): ViewModel() {
    private val screenState = mutableStateOf(CarryoversScreenState())
    val state: CarryoversScreenState
        get() = screenState.value

    private fun updateScreenState(state: CarryoversScreenState) {
        this.screenState.value = state
    }

    /**
     * Receives null for a logged-in user without a state and the empty string when logged out. The
     * sort is reset to amount descending so that the sort state matches the order applied to the
     * fresh lists.
     */
    private suspend fun loadCarryoversData(stateToDisplay: String?) {
        updateScreenState(state.copy(
            showLoadingIndicator = true
        ))
        updateSortState(sorting.copy(
            selectedSort = CarryoverSortTypes.SORT_BY_AMOUNT_DESC
        ))
        try {
            val trackId = trackRepository.getRaceDate()
            val data = carryoversRepo.fetchCarryovers(trackId, stateToDisplay)

            val mainList = data.todaysCarryovers.sortCarryovers(CarryoverSortTypes.SORT_BY_AMOUNT_DESC)
            // Unlike the main list, the future list is first put in date order.
            val futureList = data.futureCarryovers.toSortedMap().sortAllCarryovers(CarryoverSortTypes.SORT_BY_AMOUNT_DESC)
            // The sorted lists are passed by position, so they must line up with the first two
            // parameters of the data class's copy.
            val newCarryoversData = data.copy(mainList, futureList)
            // State is read again after the fetch suspends, so a tab picked during loading is kept
            // and the empty flag is judged for that tab.
            updateScreenState(state.copy(
                    showLoadingIndicator = false,
                    showEmptyMessage = !newCarryoversData.hasCarryoversForTab(state.selectedTab),
                    carryovers = newCarryoversData
            ))
        } catch (e: CarryoversException) {
            // Only CarryoversException is handled: the error is logged and the screen falls back
            // to empty data with the empty message shown.
            eventManager.logError(e)
            updateScreenState(state.copy(
                    showLoadingIndicator = false,
                    showEmptyMessage = true,
                    carryovers = CarryoversData()
            ))
        }
    }

    private val sortState = mutableStateOf(CarryoverSortState())
    val sorting: CarryoverSortState
        get() = sortState.value

    private fun updateSortState(state: CarryoverSortState) {
        this.sortState.value = state
    }

    private val mutableQuickBet = MutableStateFlow(ProgramActionState())
    val quickBet = mutableQuickBet

    fun dismissSortDialog() {
        updateSortState(sorting.copy(
                showDialog = false
        ))
    }

    fun showSortDialog() {
        updateSortState(sorting.copy(
                showDialog = true
        ))
    }

    fun setSortType(sortType: CarryoverSortTypes) {
        // Picking the current sort again does nothing and leaves the dialog open.
        if (sorting.selectedSort == sortType) return
        updateSortState(sorting.copy(showDialog = false, selectedSort = sortType))
        // The lists already held are re-sorted without a fetch, and the next load resets the
        // choice to amount descending.
        val mainList = state.carryovers.todaysCarryovers.sortCarryovers(sortType)
        val futureList = state.carryovers.futureCarryovers.sortAllCarryovers(sortType)
        updateScreenState(state.copy(carryovers = state.carryovers.copy(mainList, futureList)))
    }


    fun selectTab(tabInfo: CarryoversTabs) {
        if (tabInfo == state.selectedTab) return

        if (tabInfo == CarryoversTabs.FUTURE) {
            eventManager.logEvent(AnalyticsEvent.CarryoversFutureTab())
        }

        // The empty message stays off while loading, because the load sets it when the data
        // arrives. The tab's ordinal becomes the index, so FUTURE is 1.
        updateScreenState(state.copy(
            showEmptyMessage = !state.showLoadingIndicator
                    && !state.carryovers.hasCarryoversForTab(tabInfo),
            tabState = state.tabState.copy(
                selectedTabIndex = tabInfo.ordinal
            )
        ))
    }

    fun onViewInitialized(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            // mapLatest drops an unfinished mapping when new user info arrives, and collect waits
            // for each load before taking the next value.
            userRepo.observeUserInfo()
                .asFlow()
                .mapLatest {
                    // All logged-out emissions map to the empty string, so distinctUntilChanged
                    // turns a run of them into a single load.
                    if (userRepo.isLoggedIn()) {
                        it?.state
                    } else {
                        String.empty()
                    }
                }
                .distinctUntilChanged()
                .collect { newState ->
                    loadCarryoversData(newState)

                }
        }
    }

    /**
     * The analytics event is logged even when no bet can be built. A navigation request is
     * published only when both the quick bet and its JSON are non-null.
     */
    fun createQuickBet(carryover: CarryoverData) {
        eventManager.logEvent(AnalyticsEvent.CarryoversBetRace())
        val quickBet = carryover.createQuickBet(BetTypes.fromString(carryover.poolCode))
        quickBet?.let {
            val quickBetJson = it.toJson()
            val trackName = carryover.trackName
            val trackType = carryover.trackType
            val raceNumber = carryover.raceNumber
            val raceDate = carryover.raceDate

            quickBetJson?.let {
                mutableQuickBet.value = ProgramActionState(
                    quickBet = quickBetJson,
                    navigateToProgram = true,
                    brisCode = carryover.brisCode,
                    raceDate = raceDate,
                    trackName = trackName,
                    trackType = trackType,
                    raceNumber = raceNumber
                )
            }

        }

    }
}
