/*
 * Keeps the account history screen's state as Compose state with private setters, plus StateFlows
 * for the date picker, copy-wager, race-results and video sheets. loadAccountHistory starts every
 * collector in viewModelScope: each end date sent to endDateFlow goes through
 * FlatMapLatestCollector under transformLatest, and each result goes to CollectUiStateAction,
 * while other collectors follow the repository's frozen-wager state and account-frozen LiveData.
 * Picking a day, pulling to refresh and refreshAccountData all reload by emitting another end
 * date. Tapping a transaction opens its details and starts a finish-order load in detailsJob;
 * cancelActiveJobs stops that load and closes the details and cancel views, and it also ends a
 * bet-again.
 */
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
import com.zalrolin.android.exceptions.WagerException
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.account.accountHistory.BetAgainActionErrorState
import com.zalrolin.android.features.account.accountHistory.CancelWagerActionState
import com.zalrolin.android.features.account.accountHistory.VideoActionState
import com.zalrolin.android.features.account.accountHistory.enabledState
import com.zalrolin.android.features.account.accountHistory.onCancelWagerState
import app.melvotec.state.MelvoTecActionState
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.firstNameLastInitial
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.DatePickerEvent
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.common.state.SsnCollectionViewState
import com.zalrolin.android.ui.common.state.TransactionDetailsState
import com.zalrolin.android.ui.common.state.onSsnBannerToggledState
import com.zalrolin.android.ui.common.state.withError
import com.zalrolin.android.ui.evtavio.WagerActions
import com.zalrolin.android.ui.evtavio.WagerTransactionViewModel
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.plusDays
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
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
    /**
     * Recomputed from hasSsnAttemptsRemaining on every read, not stored, so each reader sees the
     * answer as it is at that moment.
     */
    override val isSsnRequired: Boolean
        get() = hasSsnAttemptsRemaining()

    /**
     * Each screen state is Compose state with a private setter: the screen reads it and changes it
     * only through the update and on methods below, which replace or copy it whole.
     */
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
    /**
     * Written only through updateLoadingFlag outside this class, since its setter is private.
     */
    var isWaitingRoom: Boolean by mutableStateOf(false)
        private set
    var melvoTecActionState: MelvoTecActionState by mutableStateOf(MelvoTecActionState())
        private set
    var alertDialogState: AlertDialogState by mutableStateOf(AlertDialogState())
        private set

    /** The date picker's request: shown while set (the calendar tapped), cleared when it closes. */
    val datePickerFlow = MutableStateFlow(DatePickerEvent())
    /** A copied wager for the program's bet builder. */
    val copyWagerSheetFlow = MutableStateFlow(ProgramActionState())
    /** The results of the race a wager was on. */
    val transactionSheetFlow = MutableStateFlow(ProgramActionState())
    /**
     * Holds the fetched stream with launchVideo; onVideoClose clears only launchVideo, so the
     * stream stays in the state.
     */
    val videoActionFlow = MutableStateFlow(VideoActionState())

    /**
     * Read anew each time, so the first end date loadAccountHistory emits is the moment of that
     * call.
     */
    val maxDate: Date
        get() = now()
    val minDate: Date
        get() = accountHistoryRepository.earliestFetchDate
    /**
     * Built during construction with this view model, before endDateFlow and detailsJob below are
     * initialised, so it is handed an instance whose later fields are still unset.
     */
    val remoteMediator = AccountHistoryRemoteMediator(this)

    // Every emitted end date, even one equal to the last, builds a new pager and so a fresh load.
    private val endDateFlow = MutableSharedFlow<Date>(replay = 1)
    /**
     * The finish-order load of the open details; cancelActiveJobs cancels it through this
     * reference.
     */
    private var detailsJob: Job? = null

    /**
     * Each call launches its own set of collectors in viewModelScope, and they run until the view
     * model is cleared; the first end date is emitted only after all of them are launched.
     */
    fun loadAccountHistory(inAppReviewProvider: InAppReviewProvider) {
        // Signed out, the screen sends the user to sign in first and loads again after.
        if (!userRepository.isLoggedIn()) {
            filterState = filterState.copy(loginRequired = true)
            return
        }
        // CheckInAppReviewAction is the coroutine body itself, given the provider and this view
        // model.
        viewModelScope.launch(block = CheckInAppReviewAction(inAppReviewProvider, this))
        viewModelScope.launch {
            val collectUiState = CollectUiStateAction(this@AccountHistoryViewModel)
            // transformLatest cancels the work for an older end date as soon as a newer one
            // arrives, so if a date is picked and then the list is pulled, only the pull's results
            // reach collectUiState.
            endDateFlow.transformLatest(FlatMapLatestCollector(this@AccountHistoryViewModel))
                .collect { collectUiState(it) }
        }
        // isSsnRequired is read once here and passed by value, so a later change in remaining
        // attempts does not reach this collector.
        viewModelScope.launch { accountHistoryRepository.collectFrozenWager(isSsnRequired) }
        viewModelScope.launch {
            val collectFrozenWager = CollectFrozenWagerAction(this@AccountHistoryViewModel)
            accountHistoryRepository.uiState.collect { collectFrozenWager(it) }
        }
        viewModelScope.launch {
            val waitingRoom = WaitingRoomCollector(this@AccountHistoryViewModel)
            accountHistoryRepository.accountFrozenLiveData.asFlow().collect { waitingRoom(it) }
        }
        // replay = 1 keeps this date for the collector launched above, whether it subscribes
        // before or after this call.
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
        // Worked case: with daysToFetch 30 and date on day 100, oldest is day 70; if history only
        // reaches day 80, day 80 is returned, otherwise day 70.
        val oldest = plusDays(date, -accountHistoryRepository.daysToFetch)
        val earliest = accountHistoryRepository.earliestFetchDate
        return if (oldest < earliest) earliest else oldest
    }

    fun onPullRefresh() {
        // Reloads the range ending at the selected end date, not at today.
        endDateFlow.tryEmit(filterState.selectedEndDate)
    }

    override suspend fun refreshAccountData() {
        filterState = filterState.copy(isLoading = true)
        // finally clears isLoading even when fetchTodayBets throws; the exception then leaves the
        // method and onPullRefresh is skipped.
        try {
            accountHistoryRepository.fetchTodayBets()
        } finally {
            filterState = filterState.copy(isLoading = false)
        }
        onPullRefresh()
    }

    /** Back from signing in: the history loads for the signed-in user. */
    fun onLoginSuccess() {
        // Only the flag is cleared here; no collector is started by this call.
        filterState = filterState.copy(loginRequired = false)
    }

    fun onCalendarIconClick() {
        datePickerFlow.value = DatePickerEvent(shouldShow = true)
    }

    fun hideDatePicker() {
        datePickerFlow.value = DatePickerEvent(shouldShow = false)
    }

    /** The history up to the picked day. */
    fun onDateSelected(date: Date) {
        endDateFlow.tryEmit(date)
    }

    fun onTooltipClicked() {
        alertDialogState = AlertDialogState(
            isVisible = true,
            title = LocalizedString(R.string.tool_tip),
            text = LocalizedString(R.string.evtavio_tool_tip_message),
            negativeButtonText = null
        )
    }

    fun onAlertDialogAction(action: AlertDialogState.Companion.AlertDialogActions, dialogRequestId: String) {
        // Every action and request id has the same effect: the dialog is hidden and its content
        // kept.
        alertDialogState = alertDialogState.copy(isVisible = false)
    }

    /** An action on the open transaction's details. */
    fun handleWagerAction(action: WagerActions, locationProvider: LocationProvider) {
        // With no open transaction every action is ignored, CANCEL included.
        val transaction = detailsScreenState.transaction ?: return
        when (action) {
            // Only opens the cancel view; the cancel itself runs from onCancelWager.
            WagerActions.CANCEL -> cancelWagerState = cancelWagerState.copy(showCancelWagerView = true)
            WagerActions.COPY -> onCopyWagerClick()
            WagerActions.PROGRAM -> transactionSheetFlow.value = toRaceResultsActionState(transaction)
            // videoActionFlow changes only when fetchVideoStream returns a stream; a null result
            // leaves the earlier state in place.
            WagerActions.VIDEO -> viewModelScope.launch {
                fetchVideoStream(transaction, true)?.let { videoActionFlow.value = VideoActionState(it, launchVideo = true) }
            }
            WagerActions.BET_ACTION -> viewModelScope.launch(block = BetActionClickAction(transaction, this, locationProvider))
            else -> {}
        }
    }

    fun onCopyWagerClick() {
        val transaction = detailsScreenState.transaction ?: return
        // The transaction is taken before the launch, so the copy is still published if the
        // details close while copyWager runs.
        viewModelScope.launch { copyWagerSheetFlow.value = copyWager(transaction) }
    }

    fun onVideoClose() {
        videoActionFlow.value = videoActionFlow.value.copy(launchVideo = false)
    }

    /** Places the wager again; a refused one opens the wager error sheet. The details close either way. */
    suspend fun runBetAgainClick(transaction: AccountTransaction, locationProvider: LocationProvider) {
        // Only WagerException is caught; any other exception leaves before cancelActiveJobs, so
        // the details stay open.
        try {
            betAgain(transaction, locationProvider)
            snackBarState = SnackbarState(message = R.string.bet_placed, isVisible = true, isSuccess = true)
        } catch (e: WagerException) {
            // errorType and fundsNeeded go to the error sheet, which stays until
            // onFailedWagerBottomSheetClosed resets the state.
            betAgainErrorState = BetAgainActionErrorState(e.errorType, e.fundsNeeded)
        }
        cancelActiveJobs()
    }

    /** Opens the share sheet with the bet share's link; without a link, the generic error. */
    suspend fun runMelvoTecAgainClick(melvoTecId: String, betAmount: BigDecimal, pricePerShare: BigDecimal, trackName: String) {
        val url = fetchMelvoTecUrl(melvoTecId)
        // An empty or whitespace-only link counts as missing; the share state is then left
        // untouched.
        if (url.isBlank()) {
            snackBarState = snackBarState.withError(errorMessage = getApplication<Application>().getString(R.string.generic_error))
            return
        }
        // No user info leaves the name empty; the share sheet still opens.
        val name = userRepository.getUserInfo()?.firstNameLastInitial() ?: String.empty()
        melvoTecActionState = MelvoTecActionState(url, true, name, betAmount, pricePerShare, trackName)
    }

    fun onShareSheetClosed() {
        // A default state closes the share sheet.
        melvoTecActionState = MelvoTecActionState()
    }

    fun onDetailsClick(transaction: AccountTransaction, index: Int, offset: Int) {
        // The list position is kept so the list comes back where it was when the details close.
        filterState = filterState.copy(listPosition = index, listOffset = offset)
        // The details open at once; the finish order arrives later through the job below.
        detailsScreenState = TransactionDetailsState(show = true, transaction = transaction)
        detailsJob = viewModelScope.launch {
            val finishOrder = fetchFinishOrderForTransaction(transaction)
            // Copies onto the current state, not the one built above, so changes made while the
            // load ran are kept.
            detailsScreenState = detailsScreenState.copy(finishOrder = finishOrder)
        }
    }

    fun onDetailsClosed() {
        cancelActiveJobs()
    }

    fun onCancelWager() {
        // The state moves to onCancelWagerState before the launch, and CancelWagerAction receives
        // detailsScreenState as it is at this moment.
        cancelWagerState = cancelWagerState.onCancelWagerState
        viewModelScope.launch(block = CancelWagerAction(detailsScreenState, this))
    }

    fun onCancelWagerViewClosed() {
        cancelWagerState = cancelWagerState.copy(showCancelWagerView = false)
    }

    /** Stops the details' loads and closes the details and cancel views. */
    fun cancelActiveJobs() {
        detailsJob?.cancel()
        // A default state closes the details; cancelWagerState goes to enabledState rather than a
        // fresh default.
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
            // The submit button shows loading for the whole check.
            detailsState = detailsState.copy(submitButtonState = detailsState.submitButtonState.copy(isLoading = true))
            val result = validateAndSubmitSSN(first5)
            // A failed first attempt gets its own message; later failures name the default contact
            // method through its resource.
            if (!result.success) {
                val app = getApplication<Application>()
                val message = if (result.isFirstAttemptError) {
                    app.getString(R.string.first_submit_failure_message)
                } else {
                    app.getString(R.string.ssn_failure_message, app.getString(ContactMethod.default.contactResID))
                }
                snackBarState = snackBarState.copy(messageText = message, isVisible = true, isSuccess = false)
            }
            // Runs on success and failure alike, though a throw from validateAndSubmitSSN skips
            // it: loading stops, and the button stays enabled only while isSsnRequired is true.
            detailsState = detailsState.copy(
                submitButtonState = detailsState.submitButtonState.copy(isEnabled = isSsnRequired, isLoading = false)
            )
        }
    }
}
