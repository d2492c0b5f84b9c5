/*
 * Runs Paging's remote loads for account history by asking the view model's repository to fetch
 * transactions backward in time. A refresh starts at the view model's max date. An append either
 * continues a paged fetch from the last item's fetch date and next page, or steps one day before
 * the previous fetch date. Each load stores the date it fetched in lastFetchDate, which decides
 * when pagination ends and can also be set through setLastFetchDate.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.utilities.isToday
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.plusDays
import java.util.Date

@OptIn(ExperimentalPagingApi::class)
class AccountHistoryRemoteMediator(private val viewModel: AccountHistoryViewModel) : RemoteMediator<Int, AccountTransaction>() {
    private var lastFetchDate: Date? = null
    /**
     * Set to false after the first initialize, so the repository's days-to-fetch is updated only
     * once per mediator instance.
     */
    private var initialLoad: Boolean = true

    override suspend fun initialize(): InitializeAction {
        // clear old date cache that would have been updated from previous refresh request
        lastFetchDate = null

        if (initialLoad) {
            viewModel.accountHistoryRepository.updateDaysToFetch()
            initialLoad = false
        }

        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, AccountTransaction>
    ): MediatorResult {
        val lastItem = state.lastItemOrNull()
        val nextPage = when (loadType) {
            LoadType.REFRESH -> { 0 }
            // History only grows backward from the max date, so prepends end at once.
            LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
            LoadType.APPEND -> { lastItem?.nextPage }
        }

        val numDays = viewModel.accountHistoryRepository.daysToFetch
        // If the last item has no next page, or there is no last item, the load falls back to a
        // date-based fetch.
        val fetchDate = if (loadType == LoadType.REFRESH || lastItem == null || nextPage == null) {
            // Each date-based fetch steps one day back from the previous one. On refresh, or
            // without a previous date, it starts from the view model's max date.
            val date = if (loadType == LoadType.REFRESH) viewModel.maxDate else lastFetchDate?.plusDays(-1) ?: viewModel.maxDate
            viewModel.eventManager.incrementMetric("Account History", "API Calls", 1L)

            if (date.isToday()) {
                // Today's fetch records now() as its fetch date; earlier days take the date from
                // the first component of the repository's result.
                fetchTodaysTransactions()
            } else {
                val raceDate = fetchRaceDate()
                viewModel.accountHistoryRepository.fetchPriorTransactions(date, 0, numDays, raceDate = raceDate).first
            }
        } else {
            viewModel.eventManager.incrementMetric("Account History", "API Calls", 1L)
            val raceDate = fetchRaceDate()
            viewModel.accountHistoryRepository.fetchPriorTransactions(Date(lastItem.dateFetched), nextPage, numDays, raceDate = raceDate).first
        }

        lastFetchDate = fetchDate
        // Loading stops once the fetch date reaches the repository's earliest date. For example,
        // if the earliest date is March 1 and a fetch returns March 1, paging ends.
        val endOfPaginationReached = lastFetchDate?.let { it <= viewModel.accountHistoryRepository.earliestFetchDate } ?: false
        return MediatorResult.Success(endOfPaginationReached = endOfPaginationReached)
    }

    fun setLastFetchDate(date: Date) {
        lastFetchDate = date
    }

    private suspend fun fetchTodaysTransactions() : Date {
        val repository = viewModel.accountHistoryRepository
        val raceDate = fetchRaceDate()
        repository.fetchTodaysTransactions(raceDate = raceDate)
        return now()
    }

    private fun fetchRaceDate() : String {
        return viewModel.trackRepository.getRaceDate()
    }
}
