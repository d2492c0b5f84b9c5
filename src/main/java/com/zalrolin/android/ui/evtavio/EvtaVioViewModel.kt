/*
 * Drives a screen of today's wagers. It keeps Compose state for the tabs, the bet list, an
 * SSN-collection banner, a bet-details sheet, a cancel dialog, a share sheet and a snackbar, and
 * it exposes video, program and last-action state as StateFlows. onViewInitialized starts three
 * concurrent coroutines: one refreshes tracks and bets, one feeds tab-dependent transaction flows
 * into listState, and one maps the repository's frozen-wager uiState into screenState. Tapping a
 * transaction calls onBetDetailsClick, which fills betDetailsSheetState. The sheet's buttons then
 * route through onActionClick to the video, program, copy, cancel, bet-again or share handlers,
 * and resetCancelState is the shared teardown for the sheet.
 */
package com.zalrolin.android.ui.evtavio

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import android.app.Application
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.evtavio.EvtaVioListState
import app.evtavio.EvtaVioToolTip
import app.melvotec.state.MelvoTecActionState
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.firstNameLastInitial
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.AccountHistoryRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.exceptions.WagerException
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.account.accountHistory.CancelWagerActionState
import com.zalrolin.android.features.account.accountHistory.VideoActionState
import com.zalrolin.android.features.account.accountHistory.enabledState
import com.zalrolin.android.features.account.accountHistory.onCancelWagerState
import com.zalrolin.android.features.video.StreamType
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.common.state.SsnCollectionViewState
import com.zalrolin.android.ui.common.state.TransactionDetailsState
import com.zalrolin.android.ui.common.state.onSsnBannerToggledState
import com.zalrolin.android.ui.common.state.withError
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import java.math.BigDecimal

class EvtaVioViewModel(
    app: Application,
    override val eventManager: EventManager,
    override val userRepository: UserRepository,
    override val videoRepository: VideoRepository,
    override val wagerRepository: WagerRepository,
    override val fundingRepo: FundingRepository,
    override val trackRepository: TrackRepository,
    override val accountHistoryRepository: AccountHistoryRepository,
    override val melvoTecRepository: MelvoTecRepository,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(app), WagerTransactionViewModel {
    /**
     * Set back to 0 each time collectFrozenWager starts collecting; nothing else in this class
     * writes it.
     */
    var pageIndex: Int = 0
    override var ssnAttempts: Int = 0
    /**
     * Recomputed on every read, so the init block and onSubmitSSNClick each see the value current
     * at the moment they run.
     */
    override val isSsnRequired: Boolean
        get() = hasSsnAttemptsRemaining()

    /**
     * Built from EvtaVioTabs.entries, so selectedTabIndex lines up with each tab's ordinal, as
     * onTabSelected relies on.
     */
    var tabsState: TabRowState by mutableStateOf(
            TabRowState(EvtaVioTabs.entries)
    )
        private set
    var listState: EvtaVioListState by mutableStateOf(
        EvtaVioListState()
    )
        private set
    /**
     * Starts hidden, with the banner button visible and enabled; collectFrozenWager later drives
     * isExpanded, the winnings text and the submit button.
     */
    var screenState: SsnCollectionViewState by mutableStateOf(
        SsnCollectionViewState(
            isVisible = false,
            bannerButtonState = ButtonState(
                buttonText = LocalizedString(2132017400),
                isVisible = true,
                isEnabled = true,
                isLoading = false
            ),
            submitButtonState = ButtonState(buttonText = LocalizedString(2132018739))
        )
    )
        private set
    /**
     * Null means no error; only refreshAccountData sets or clears it.
     */
    var errorsState: EvtaVioErrors? by mutableStateOf<EvtaVioErrors?>(null)
        private set
    /**
     * The show flag guards onBetDetailsClick against opening a second sheet, and
     * resetCancelState's teardown runs only while it is true.
     */
    var betDetailsSheetState: TransactionDetailsState by mutableStateOf(
        TransactionDetailsState(show = false)
    )
        private set
    var snackBarState: SnackbarState by mutableStateOf(
            SnackbarState()
    )
        private set
    /**
     * Holds the last action clicked; it is set before dispatch, so actions that take the else
     * branch are recorded too.
     */
    private val wagerActionsFlow = MutableStateFlow<WagerActions?>(null)
    val wagerActions: StateFlow<WagerActions?> = wagerActionsFlow.asStateFlow()

    private val selectedTabFlow = MutableStateFlow(EvtaVioTabs.ACTIVE)
    private val selectedTabState: StateFlow<EvtaVioTabs> = selectedTabFlow.asStateFlow()
    private val videoStateFlow = MutableStateFlow(VideoActionState())
    /**
     * Written by onActionClick, resetCancelState and onVideoClose; launchVideo asks the UI to open
     * the player.
     */
    val videoState = videoStateFlow
    /**
     * Carries the program-navigation state from showProgramDetails and the result of copyWager,
     * exposed as programState.
     */
    private val betDetailsStateFlow = MutableStateFlow(ProgramActionState())
    val programState = betDetailsStateFlow

    var shareState: MelvoTecActionState by mutableStateOf(
        MelvoTecActionState()
    )
        private set
    var cancelWagerState: CancelWagerActionState by mutableStateOf(
        CancelWagerActionState(
            negativeButtonState = ButtonState(
                buttonText = LocalizedString(2132018125),
                isVisible = true,
                isEnabled = true
            ),
            positiveButtonState = ButtonState(
                buttonText = LocalizedString(2132019035),
                isVisible = true,
                isEnabled = true
            )
        )
    )
        private set

    /**
     * detailsJob runs the finish-order fetch and actionJob runs bet-again or share;
     * resetCancelState cancels both, so their late writes cannot land on a closed sheet.
     */
    private var detailsJob: Job? = null
    private var actionJob: Job? = null

    init {
        // Passes isSsnRequired as read at construction time; a later change in SSN attempts does
        // not reach this call.
        viewModelScope.launch {
            accountHistoryRepository.collectFrozenWager(isSsnRequired)
        }
    }

    /**
     * betDetailsSheetState is read once into detailsState, so every branch, including the
     * BET_ACTION coroutine, works from the sheet as it was at click time.
     */
    fun onActionClick(action: WagerActions) {
        wagerActionsFlow.value = action
        val detailsState = betDetailsSheetState
        when (action) {
            WagerActions.VIDEO -> {
                // When the sheet has no video data, VIDEO does nothing beyond recording the
                // action; only LIVE streams are logged before the player is requested.
                detailsState.videoData?.let { data ->
                    if (data.streamType == StreamType.LIVE) {
                        eventManager.logEvent(AnalyticsEvent.VideoLiveStream())
                    }
                    videoStateFlow.value = videoStateFlow.value.copy(
                        videoData = data,
                        launchVideo = true
                    )
                }
            }

            WagerActions.PROGRAM -> {
                detailsState.transaction?.let { showProgramDetails(it) }
            }

            WagerActions.COPY -> {
                detailsState.transaction?.let {
                    eventManager.logEvent(AnalyticsEvent.WagerCopyBet())
                    onCopyClick(it)
                }
            }

            // Only opens the confirmation view; the cancellation itself happens in onCancelWager
            // or is dropped by dismissCancelWager.
            WagerActions.CANCEL -> {
                eventManager.logEvent(AnalyticsEvent.WagerCancelBet())
                cancelWagerState = cancelWagerState.copy(showCancelWagerView = true)
            }

            WagerActions.BET_ACTION -> {
                detailsState.transaction?.let { transaction ->
                    actionJob = viewModelScope.launch {
                        // Share transactions return early so they never log BetAgain; a missing
                        // wagerAmount is shared as zero.
                        if (transaction.isMelvoTec) {
                            onShareBetClick(
                                melvoTecId = transaction.melvoTecId,
                                betAmount = transaction.wagerAmount ?: BigDecimal.ZERO,
                                pricePerShare = transaction.pricePerShare,
                                trackName = transaction.trackName
                            )
                            return@launch
                        }
                        eventManager.logEvent(AnalyticsEvent.BetAgain())
                        // Bet again runs only when the sheet holds a location provider, which
                        // onBetDetailsClick always supplies.
                        detailsState.locationProvider?.let { locationProvider ->
                            onBetAgainClick(transaction, locationProvider)
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Opens the details sheet for one transaction and starts two background fetches that fill in
     * its video and finish-order fields.
     */
    fun onBetDetailsClick(
        transaction: AccountTransaction,
        locationProvider: LocationProvider
    ) {
        // Taps while a sheet is open are ignored until resetCancelState sets show back to false.
        if (betDetailsSheetState.show) return
        if (snackBarState.isVisible) {
            snackBarState = snackBarState.copy(isVisible = false)
        }
        // This resource id also acts as a marker: onBetAgainClick refuses to run when the button
        // text is sub_share.
        val buttonText = if (transaction.isMelvoTec) {
            R.string.sub_share
        } else {
            R.string.bet_again
        }
        // The action button is enabled only for pending transactions; its click feeds back into
        // onActionClick.
        val betActionState = ButtonState(
            buttonText = LocalizedString(buttonText),
            isEnabled = transaction.pending,
            onClick = { onActionClick(WagerActions.BET_ACTION) }
        )
        betDetailsSheetState = TransactionDetailsState(
            show = true,
            transaction = transaction,
            betAction = betActionState,
            locationProvider = locationProvider
        )
        // The two fetches run in parallel, and each copies the sheet state current when it
        // finishes, so neither overwrites the other's field. A null video result leaves videoData
        // unset.
        viewModelScope.launch {
            fetchVideoStream(transaction, true)?.let {
                betDetailsSheetState = betDetailsSheetState.copy(videoData = it)
            }
        }

        detailsJob = viewModelScope.launch {
            fetchFinishOrderForTransaction(transaction).let { detailString ->
                betDetailsSheetState = betDetailsSheetState.copy(finishOrder = detailString)
            }
        }
    }

    /**
     * The sheet is snapshotted before launching, so the transaction cancelled is the one shown
     * when the user confirmed.
     */
    fun onCancelWager() {
        val detailsState = betDetailsSheetState
        cancelWagerState = cancelWagerState.onCancelWagerState
        viewModelScope.launch {
            // With no transaction the result is null, so no error is shown and the flow goes
            // straight to the reset.
            val result = detailsState.transaction?.let { cancelWager(it) }
            if (result != null && !result.success) {
                // A non-blank server message wins; otherwise the result's default string resource
                // is shown.
                val errorString = if (!result.errorMessage.isNullOrBlank()) {
                    result.errorMessage
                } else {
                    getApp().getString(result.defaultError)
                }
                snackBarState = snackBarState.withError(errorMessage = errorString)
            }
            // Runs after success or failure, closing the sheet and re-enabling the cancel dialog's
            // buttons.
            resetCancelState()
        }

    }

    fun dismissCancelWager() {
        cancelWagerState = cancelWagerState.copy(showCancelWagerView = false)
    }

    /**
     * Does nothing when no sheet is shown, so the cancel dialog state is left as it is in that
     * case.
     */
    fun resetCancelState() {
        if (betDetailsSheetState.show) {
            detailsJob?.cancel()
            actionJob?.cancel()
            // Clears share state first; the betAction loading flag it resets is replaced anyway by
            // the fresh sheet state below.
            resetShareState()
            betDetailsSheetState = TransactionDetailsState(
                show = false,
                transaction = null,
                finishOrder = String.empty()
            )
            videoStateFlow.value = videoStateFlow.value.copy(videoData = null, launchVideo = false)
            cancelWagerState = cancelWagerState.enabledState.copy(showCancelWagerView = false)
        }
    }

    fun onRefresh() {
        viewModelScope.launch {
            refreshAccountData()
        }
    }

    /**
     * Tracks are fetched before bets, so a failure in the first call skips the second. errorsState
     * is cleared only when both succeed.
     */
    override suspend fun refreshAccountData() {
        listState = listState.copy(loading = true)
        try {
            trackRepository.fetchTodaysTracks()
            accountHistoryRepository.fetchTodayBets()
            if (errorsState != null) {
                errorsState = null
            }
        } catch (e: CdiNetworkException) {
            // Status code 427 maps to WAITING_ROOM; every other network status, and any other
            // exception, maps to GENERIC_ERROR.
            errorsState = if (e.statusCode == 427) {
                EvtaVioErrors.WAITING_ROOM
            } else {
                EvtaVioErrors.GENERIC_ERROR
            }
        } catch (e: Exception) {
            errorsState = EvtaVioErrors.GENERIC_ERROR
        }
        // Reached on success and on every caught failure, so the list never stays in its loading
        // state after those paths.
        listState = listState.copy(loading = false)
    }

    private fun shouldRequestReview(): Boolean {
        // We've made a wager this session or have a winning unsettled bet while on the Ended tab
        val shouldRequestImmediately: Boolean =
            savedStateHandle.get<Boolean?>("fromWagerSuccess") ?: false
        // Example: on the ACTIVE tab with no fromWagerSuccess entry, the result is false even when
        // winning unsettled bets exist.
        val positiveEnded: Boolean = if (selectedTabFlow.value == EvtaVioTabs.ENDED) {
            listState.betsList.any { transaction ->
                transaction.isPositiveUnsettledWager
            }
        } else {
            false
        }
        return shouldRequestImmediately || positiveEnded
    }

    /**
     * Returns without touching the provider when neither review condition holds.
     */
    suspend fun requestInAppReview(inAppReviewProvider: InAppReviewProvider) {
        if (!shouldRequestReview()) return
        inAppReviewProvider.launchInAppReviewFlow(userRepository.lastSyncDate)
    }

    fun toggleSsnBanner() {
        screenState = screenState.onSsnBannerToggledState()
    }

    fun resetShareState() {
        shareState = shareState.copy(
            melvoTecUrl = String.empty(),
            launchShareSheet = false,
            usersName = String.empty(),
            betAmount = BigDecimal.ZERO,
            sharePrice = BigDecimal.ZERO,
            trackName = String.empty()
        )
        betDetailsSheetState = betDetailsSheetState.copy(
            betAction = betDetailsSheetState.betAction.copy(isLoading = false)
        )
    }

    /**
     * Hides any visible snackbar, marks the submit button as loading, submits the first five
     * digits, and shows a failure snackbar if needed.
     */
    fun onSubmitSSNClick(first5: String) {
        if (snackBarState.isVisible) {
            snackBarState = snackBarState.copy(isVisible = false)
        }
        viewModelScope.launch {
            screenState = screenState.copy(
                submitButtonState = screenState.submitButtonState.copy(isLoading = true)
            )
            val result = validateAndSubmitSSN(first5)
            if (!result.success) {
                // see if this was the first attempt, show first attempt message if it was otherwise show fail message
                val message = if (result.isFirstAttemptError) {
                    getApp().getString(R.string.first_submit_failure_message)
                } else {
                    getApp().getString(
                        R.string.ssn_failure_message,
                        getApp().getString(ContactMethod.default.contactResID)
                    )
                }
                snackBarState = snackBarState.copy(
                    messageText = message,
                    isVisible = true,
                    isSuccess = false
                )
            }
            // isSsnRequired is read after the submission, so the button is re-enabled only if
            // attempts remain.
            screenState = screenState.copy(
                submitButtonState = screenState.submitButtonState.copy(
                    isEnabled = isSsnRequired,
                    isLoading = false
                )
            )
        }
    }

    fun onTabSelected(tab: EvtaVioTabs) {
        // Reselecting the current tab is ignored, so the tab flow does not restart its source. The
        // index comes from the enum ordinal, which matches TabRowState built from
        // EvtaVioTabs.entries.
        if (tab != tabsState.selectedTab) {
            tabsState = tabsState.copy(selectedTabIndex = tab.ordinal)
            selectedTabFlow.value = tab
        }
    }

    fun onToolTipClick() {
        listState = listState.copy(toolTipState = EvtaVioToolTip(true))
    }

    fun onToolTipDismissed() {
        listState = listState.copy(toolTipState = EvtaVioToolTip(false))
    }

    /**
     * Each call launches three independent coroutines; refresh toggles listState.loading, which
     * collectTodayBets reads when deciding whether to expand the frozen section.
     */
    fun onViewInitialized() {
        viewModelScope.launch {
            refreshAccountData()
        }
        viewModelScope.launch {
            collectTodayBets()
        }
        viewModelScope.launch {
            collectFrozenWager()
        }
    }

    fun onVideoClose() {
        videoStateFlow.value = videoStateFlow.value.copy(launchVideo = false)
    }

    /**
     * The dismissal result is not inspected; any dismissal just hides the snackbar.
     */
    fun onSnackbarDismissed(result: SnackbarResult) {
        snackBarState = snackBarState.copy(isVisible = false)
    }

    /**
     * Disables and spins the action button so repeated taps cannot start a second bet or share.
     */
    private fun showBetActionLoading() {
        betDetailsSheetState = betDetailsSheetState.copy(
            betAction = betDetailsSheetState.betAction.copy(isEnabled = false, isLoading = true)
        )
    }

    private suspend fun onBetAgainClick(
        transaction: AccountTransaction,
        locationProvider: LocationProvider
    ) {
        // Share sheets label their button sub_share, so this stops a bet-again on them even if
        // reached by another path.
        if (betDetailsSheetState.betAction.buttonText.resourceId == R.string.sub_share) return
        showBetActionLoading()
        // Only WagerException is turned into a failure snackbar, using the error type's message
        // plus an action label; success shows a fixed success message.
        val snackState = try {
            betAgain(transaction, locationProvider)
            SnackbarState(
                message = 2132019017,
                actionLabel = null,
                isVisible = true,
                isSuccess = true
            )
        } catch (wagerException: WagerException) {
            SnackbarState(
                message = wagerException.errorType.displayMessage,
                actionLabel = 2132018204,
                isVisible = true,
                isSuccess = false
            )
        }
        snackBarState = snackState
        // The sheet closes after both success and failure.
        resetCancelState()
    }

    /**
     * Logs the share event, fetches the share URL, and on success fills shareState so the UI opens
     * the share sheet.
     */
    private suspend fun onShareBetClick(
        melvoTecId: String,
        betAmount: BigDecimal,
        pricePerShare: BigDecimal,
        trackName: String,
    ) {
        eventManager.logEvent(
                AnalyticsEvent.ShareMelvoTec(getApp().getString(R.string.share_bet_action)),
        )
        showBetActionLoading()
        val shareUrl: String = fetchMelvoTecUrl(melvoTecId)
        // A blank URL shows a generic error and stops the spinner without opening the share sheet.
        if (shareUrl.isBlank()) {
            val message = getApp().getString(R.string.generic_error)
            snackBarState = snackBarState.withError(errorMessage = message)
            betDetailsSheetState = betDetailsSheetState.copy(
                betAction = betDetailsSheetState.betAction.copy(isLoading = false)
            )
            return
        }
        // Missing user info shares with an empty sender name.
        val senderName = userRepository.getUserInfo()?.firstNameLastInitial()
                ?: String.empty()
        // The button keeps its loading state until resetShareState clears it.
        shareState = shareState.copy(
            melvoTecUrl = shareUrl,
            launchShareSheet = true,
            usersName = senderName,
            betAmount = betAmount,
            sharePrice = pricePerShare,
            trackName = trackName
        )
    }

    private fun onCopyClick(transaction: AccountTransaction) {
        viewModelScope.launch {
            betDetailsStateFlow.value = copyWager(transaction)
        }
    }

    private fun showProgramDetails(transaction: AccountTransaction) {
        // Skips re-entry while a program navigation is still pending in the flow.
        if (betDetailsStateFlow.value.navigateToProgram) return
        betDetailsStateFlow.value = toProgramActionState(transaction)
    }

    private fun getApp() = getApplication<Application>()

    private suspend fun collectFrozenWager() {
        pageIndex = 0
        // collectLatest drops work for an older value when a new one arrives. isExpanded uses the
        // tab selected at emission time, so switching tabs alone does not re-run this mapping.
        accountHistoryRepository.uiState.collectLatest { value ->
            val isExpanded = (value.transaction != null
                    && selectedTabFlow.value == EvtaVioTabs.ENDED)

            // With no frozen transaction, or no amount, the winnings text is empty.
            val resultObject = value.transaction?.amount?.formatCurrency() ?: String.empty()

            screenState = screenState.copy(
                isExpanded = isExpanded,
                hasFrozenWager = value.transaction != null,
                winningAmount = resultObject,
                submitButtonState = screenState.submitButtonState.copy(
                    isEnabled = value.canSubmitSSN,
                    hasAlert = value.submitSSNFailure
                )
            )
        }
    }

    private suspend fun collectTodayBets() {
        // flatMapLatest swaps the source on each tab change: ACTIVE reads all transactions, and
        // every other tab reads today's. distinctUntilChanged then skips repeated identical lists.
        selectedTabFlow.filterNotNull().flatMapLatest { tab ->
            when (tab) {
                EvtaVioTabs.ACTIVE -> accountHistoryRepository.fetchAllTransactionsFlow()
                else -> accountHistoryRepository.fetchTodayTransactionsFlow()
            }
        }.filterNotNull().distinctUntilChanged().collect { data ->
            val validTransactions = data.filter { transaction ->
                !transaction.isTournament
            }
            // tabsState is updated before selectedTabFlow in onTabSelected, so this cast reads the
            // same tab that chose the source.
            val selectedTab: EvtaVioTabs = tabsState.selectedTab as EvtaVioTabs
            listState = when (selectedTab) {
                // Example: 3 non-tournament transactions with 1 frozen give betsList of 2,
                // frozenBets of 1 and headers shown; an empty list hides the headers.
                EvtaVioTabs.ENDED -> {
                    listState.copy(
                        betsList = validTransactions.filter { transaction ->
                            !transaction.isFrozenWagerOfWager
                        },
                        frozenBets = validTransactions.filter { transaction ->
                            transaction.isFrozenWagerOfWager
                        },
                        // The ended header is only shown if we have transactions
                        showHeaders = validTransactions.isNotEmpty()
                    )
                }

                else -> listState.copy(
                    betsList = validTransactions,
                    frozenBets = emptyList(),
                    // Do not show ended headers unless its the ENDED tab
                    showHeaders = false
                )
            }
            val shouldExpand: Boolean = if (screenState.hasFrozenWager) {
                // Only expand the frozen wager section on the ENDED tab once bets have loaded
                (tabsState.selectedTab as EvtaVioTabs) == EvtaVioTabs.ENDED
                        && validTransactions.isNotEmpty() && !listState.loading
            } else {
                false
            }
            screenState = screenState.copy(isExpanded = shouldExpand)
        }
    }

}
