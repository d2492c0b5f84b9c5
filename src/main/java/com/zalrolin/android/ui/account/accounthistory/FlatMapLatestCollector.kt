/*
 * For each selected end date, builds a paged transaction flow and emits exactly one
 * AccountHistoryUiState that carries it, derived from the view model's current filter state.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.zalrolin.android.data.models.AccountTransaction
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import uistate.AccountHistoryUiState

class FlatMapLatestCollector(
    private val viewModel: AccountHistoryViewModel
) : suspend (FlowCollector<AccountHistoryUiState>, Date) -> Unit
{
    @OptIn(ExperimentalPagingApi::class)
    override suspend fun invoke(
        collector: FlowCollector<AccountHistoryUiState>,
        date: Date
    ) {
        // Pages of 15 items come from the view model's remoteMediator and a PagingSourceFactory
        // bound to this date; cachedIn on viewModelScope shares the loaded pages among collectors
        // and keeps them for the view model's lifetime.
        val pagedData: Flow<PagingData<AccountTransaction>> = Pager(
            config = PagingConfig(
                pageSize = 15
            ),
            remoteMediator = viewModel.remoteMediator,
            pagingSourceFactory = PagingSourceFactory(viewModel, date)
        )
                .flow
                .cachedIn(viewModel.viewModelScope)
        // The list position and offset reset to 0, so a new date starts the list at its top;
        // minimumSpecifiedDate comes from applyClampedDate on the same date.
        collector.emitAll(
            flowOf(
                viewModel.filterState
                    .copy(
                        pagedTransactions = pagedData,
                        selectedEndDate = date,
                        minimumSpecifiedDate = viewModel.applyClampedDate(date),
                        listPosition = 0,
                        listOffset = 0
                    )
            )
        )
    }
}
