package com.zalrolin.android.ui.account.accounthistory

import app.analytics.EventManager
import android.app.Application
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.repositories.AccountHistoryRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.features.account.accountHistory.BetAgainActionErrorState
import com.zalrolin.android.features.account.accountHistory.CancelWagerActionState
import com.zalrolin.android.features.account.accountHistory.enabledState
import com.zalrolin.android.features.account.accountHistory.onCancelWagerState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.common.state.SsnCollectionViewState
import com.zalrolin.android.ui.common.state.TransactionDetailsState
import com.zalrolin.android.ui.common.state.onSsnBannerToggledState
import com.zalrolin.android.ui.evtavio.WagerTransactionViewModel
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.plusDays
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import uistate.AccountHistoryUiState

/**
 * The signed-in user's transactions, paged from the local cache that [remoteMediator] fills from
 * the account history API, with the details and cancel-wager sheets of a tapped transaction.
 */
class AccountHistoryViewModel(
    app: Application,
    override val userRepository: UserRepository,
    override val accountHistoryRepository: AccountHistoryRepository,
    override val trackRepository: TrackRepository,
    override val eventManager: EventManager,
    override val videoRepository: VideoRepository,
    override val wagerRepository: WagerRepository,
    override val fundingRepo: FundingRepository,
    override val melvoTecRepository: MelvoTecRepository,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(app), WagerTransactionViewModel {
    override var ssnAttempts: Int = 0
    override val isSsnRequired: Boolean
        get() = hasSsnAttemptsRemaining()

    var filterState: AccountHistoryUiState by mutableStateOf(AccountHistoryUiState())
        private set
    var detailsState: SsnCollectionViewState by mutableStateOf(SsnCollectionViewState())
        private set
    var detailsScreenState: TransactionDetailsState by mutableStateOf(TransactionDetailsState())
        private set
    var cancelWagerState: CancelWagerActionState by mutableStateOf(CancelWagerActionState())
        private set
    var snackBarState: SnackbarState by mutableStateOf(SnackbarState())
        private set
    var betAgainErrorState: BetAgainActionErrorState by mutableStateOf(BetAgainActionErrorState())
        private set
    var isWaitingRoom: Boolean by mutableStateOf(false)
        private set

    val maxDate: Date
        get() = now()
    val remoteMediator = AccountHistoryRemoteMediator(this)

    // Every emitted end date, even one equal to the last, builds a new pager and so a fresh load.
    private val endDateFlow = MutableSharedFlow<Date>(replay = 1)
    private var detailsJob: Job? = null

    fun loadAccountHistory(inAppReviewProvider: InAppReviewProvider) {
        viewModelScope.launch(block = CheckInAppReviewAction(inAppReviewProvider, this))
        viewModelScope.launch {
            val collectUiState = CollectUiStateAction(this@AccountHistoryViewModel)
            endDateFlow.transformLatest(FlatMapLatestCollector(this@AccountHistoryViewModel))
                .collect { collectUiState(it) }
        }
        viewModelScope.launch { accountHistoryRepository.collectFrozenWager(isSsnRequired) }
        viewModelScope.launch {
            val collectFrozenWager = CollectFrozenWagerAction(this@AccountHistoryViewModel)
            accountHistoryRepository.uiState.collect { collectFrozenWager(it) }
        }
        viewModelScope.launch {
            val waitingRoom = WaitingRoomCollector(this@AccountHistoryViewModel)
            accountHistoryRepository.accountFrozenLiveData.asFlow().collect { waitingRoom(it) }
        }
        endDateFlow.tryEmit(maxDate)
    }

    fun updateFilterState(state: AccountHistoryUiState) {
        filterState = state
    }

    fun updateDetailsState(state: SsnCollectionViewState) {
        detailsState = state
    }

    fun updateSnackBarState(state: SnackbarState) {
        snackBarState = state
    }

    fun updateLoadingFlag(loading: Boolean) {
        isWaitingRoom = loading
    }

    /** The oldest day of the range shown for [date]: the fetch window back from it, no earlier than history reaches. */
    fun applyClampedDate(date: Date): Date {
        val oldest = plusDays(date, -accountHistoryRepository.daysToFetch)
        val earliest = accountHistoryRepository.earliestFetchDate
        return if (oldest < earliest) earliest else oldest
    }

    fun onPullRefresh() {
        endDateFlow.tryEmit(filterState.selectedEndDate)
    }

    override suspend fun refreshAccountData() {
        accountHistoryRepository.fetchTodayBets()
        onPullRefresh()
    }

    fun onDetailsClick(transaction: AccountTransaction, index: Int, offset: Int) {
        // The list position is kept so the list comes back where it was when the details close.
        filterState = filterState.copy(listPosition = index, listOffset = offset)
        detailsScreenState = TransactionDetailsState(show = true, transaction = transaction)
        detailsJob = viewModelScope.launch {
            val finishOrder = fetchFinishOrderForTransaction(transaction)
            detailsScreenState = detailsScreenState.copy(finishOrder = finishOrder)
        }
    }

    fun onDetailsClosed() {
        cancelActiveJobs()
    }

    fun onCancelWager() {
        cancelWagerState = cancelWagerState.onCancelWagerState
        viewModelScope.launch(block = CancelWagerAction(detailsScreenState, this))
    }

    fun onCancelWagerViewClosed() {
        cancelWagerState = cancelWagerState.copy(showCancelWagerView = false)
    }

    /** Stops the details' loads and closes the details and cancel views. */
    fun cancelActiveJobs() {
        detailsJob?.cancel()
        detailsScreenState = TransactionDetailsState()
        cancelWagerState = cancelWagerState.enabledState
    }

    fun onFailedWagerBottomSheetClosed() {
        betAgainErrorState = BetAgainActionErrorState()
    }

    fun onSnackbarDismissed(result: SnackbarResult) {
        snackBarState = snackBarState.copy(isVisible = false)
    }

    fun onSSNBannerToggle() {
        detailsState = detailsState.onSsnBannerToggledState()
    }

    fun onSubmitSSNClick(first5: String) {
        viewModelScope.launch {
            detailsState = detailsState.copy(submitButtonState = detailsState.submitButtonState.copy(isLoading = true))
            val result = validateAndSubmitSSN(first5)
            if (!result.success) {
                val app = getApplication<Application>()
                val message = if (result.isFirstAttemptError) {
                    app.getString(R.string.first_submit_failure_message)
                } else {
                    app.getString(R.string.ssn_failure_message, app.getString(ContactMethod.default.contactResID))
                }
                snackBarState = snackBarState.copy(messageText = message, isVisible = true, isSuccess = false)
            }
            detailsState = detailsState.copy(
                submitButtonState = detailsState.submitButtonState.copy(isEnabled = isSsnRequired, isLoading = false)
            )
        }
    }
}
