package uistate

import androidx.paging.PagingData
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.utilities.now
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The account history list: the paged transactions up to [selectedEndDate], the oldest date of the
 * shown range and the saved scroll position; whether the user must sign in first, whether today's
 * bets are being fetched, whether a pull refreshes and whether the toolbar's info action shows.
 */
data class AccountHistoryUiState(
    val pagedTransactions: Flow<PagingData<AccountTransaction>> = emptyFlow(),
    val selectedEndDate: Date = now(),
    val minimumSpecifiedDate: Date = now(),
    val listPosition: Int = 0,
    val listOffset: Int = 0,
    val showFrozenWagers: Boolean = false,
    val loginRequired: Boolean = false,
    val isLoading: Boolean = false,
    val pullRefreshEnabled: Boolean = true,
    val showToolbarAction: Boolean = true
)
