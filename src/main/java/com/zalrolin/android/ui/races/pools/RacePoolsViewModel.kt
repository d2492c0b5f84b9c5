/*
 * Holds the pool-totals screen state for one race, which is identified by the briscode, track
 * type, race number and race key read from the saved state. Polling starts lazily: the first
 * onViewInitialized call builds the poller, which marks the state as loading and ties polling to
 * the given lifecycle. Each poll result goes through onPoolsLoaded, which re-sorts the runners
 * with the current sort settings and formats the win, place and show totals. Sorting and tab
 * selection replace uiState through updateState, so the chosen sort column and order survive later
 * poll results.
 */
package com.zalrolin.android.ui.races.pools

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.torrolia.RacePools
import app.torrolia.amountForPoolType
import com.zalrolin.android.data.enums.PoolTypes
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.utilities.LifecyclePoller
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import java.math.BigDecimal

class RacePoolsViewModel(
    private val trackRepository: TrackRepository,
    private val eventManager: EventManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel()
{
    /**
     * Compose observes this state, and every change goes through updateState, so readers only ever
     * see a whole new copy.
     */
    var uiState by mutableStateOf(PoolsUIState())
        private set

    private var briscode: String = savedStateHandle.get<String>("briscode") ?: String.empty()
    private var trackType: TrackType = savedStateHandle.get<TrackType>("trackType") ?: TrackType.Thoroughbred
    private var raceNumber: Int = savedStateHandle.get<Int>("race") ?: 0
    private var raceKey: String = savedStateHandle.get<String>("raceKey") ?: String.empty()

    /**
     * Built on first access only, so the loading flag is set and the poll starts just once, the
     * first time onViewInitialized runs.
     */
    private val poller: LifecyclePoller by lazy {
        createPoller()
    }

    private fun createPoller(): LifecyclePoller {
        updateState(uiState.copy(loading = true))
        return trackRepository.pollPools(briscode, trackType, raceNumber, raceKey, ::onPoolsLoaded)
    }

    private fun onPoolsLoaded(pools: RacePools?)
    {
        // A null result replaces the whole state, which drops earlier totals and runners but keeps
        // the sort column and order.
        val newState = if (pools == null) {
            PoolsUIState(
                loading = false,
                error = Exception("No Pools Data"),
                sortColumn = uiState.sortColumn,
                sortOrder = uiState.sortOrder
            )
        }
        else {
            val runners = PoolsSorter.sortRunnersByField(pools.runners, uiState.sortOrder, uiState.sortColumn).toList()
            val poolsWin = pools.totals.amountForPoolType(PoolTypes.WIN).formatCurrency(showCents = false)
            val poolsPlace = pools.totals.amountForPoolType(PoolTypes.PLACE).formatCurrency(showCents = false)
            val poolsShow = pools.totals.amountForPoolType(PoolTypes.SHOW).formatCurrency(showCents = false)
            // Only exotic pools with a positive amount are kept; a null amount counts as zero, so
            // it is left out.
            val exoticPools = pools.totals.filter { it.PoolType.isExotic && (it.Amount ?: BigDecimal.ZERO) > BigDecimal.ZERO }

            uiState.copy(
                loading = false,
                error = null,
                poolsTotalWin = poolsWin,
                poolsTotalPlace = poolsPlace,
                poolsTotalShow = poolsShow,
                poolsRunners = runners,
                trackType = trackType,
                exoticPoolsTotals = exoticPools,
            )
        }

        updateState(newState)
    }

    private fun updateState(newState: PoolsUIState)
    {
        uiState = newState
    }

    fun sortBy(sortField: PoolsSorter.PoolsSortField)
    {
        // Choosing a new column starts descending, and choosing the same column again flips the
        // order, for example DESC, then ASC, then DESC.
        val newSortOrder = if (sortField != uiState.sortColumn) {
            SortOrder.DESC
        }
        else {
            if (uiState.sortOrder == SortOrder.ASC) SortOrder.DESC else SortOrder.ASC
        }

        val runners = PoolsSorter
            .sortRunnersByField(uiState.poolsRunners, newSortOrder, sortField)
            .toList()

        // Sorting asks the list to scroll to its top; clearSort resets the request once it is done,
        // without restoring the previous runner order.
        updateState(uiState.copy(
            sortColumn = sortField,
            sortOrder = newSortOrder,
            poolsRunners = runners,
            scrollToTop = true))
    }

    fun clearSort() {
        updateState(uiState.copy(scrollToTop = false))
    }

    fun selectTab(tab: PoolTypeTabs) {
        if (tab == PoolTypeTabs.OTHER) {
            eventManager.logEvent(AnalyticsEvent.PoolsOther())
        }

        val currentTabState = uiState.tabRowState
        // Re-selecting the current tab changes nothing, but the OTHER analytics event above is
        // still logged each time.
        if (currentTabState.selectedTab != tab) {
            updateState(uiState.copy(tabRowState = currentTabState.copy(selectedTabIndex = currentTabState.tabs.indexOf(tab))))
        }
    }

    fun onViewInitialized(lifecycleOwner: LifecycleOwner) {
        poller.registerPollingState(lifecycleOwner)
    }

    companion object
}
