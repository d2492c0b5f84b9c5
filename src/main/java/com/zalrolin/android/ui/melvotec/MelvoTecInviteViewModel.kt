/*
 * Drives the invite screen for joining someone's shared bet, holding its state in Compose state
 * fields plus two StateFlows. Creation loads the bet's details. Typing a share count validates it
 * against the shares on offer and enables the join button. Joining goes through login, the
 * repository call and then a success sheet, or it maps the failure reason to a flag or form.
 * Sign-in, funding and SSN screens report back through onActivityClosed and the SSN callbacks,
 * which reset flags and reload.
 */
package com.zalrolin.android.ui.melvotec

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.analytics.logError
import app.melvotec.ShareSheetActions
import app.melvotec.state.MelvoTecActionState
import app.melvotec.state.MelvoTecErrorState
import app.melvotec.state.MelvoTecInviteUIState
import app.melvotec.state.MelvoTecSelection
import app.melvotec.state.MelvoTecSuccessState
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.melvotec.MelvoTecErrors
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.firstNameLastInitial
import com.zalrolin.android.data.repositories.AccountHistoryRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.exceptions.MelvoTecException
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.ui.common.state.SsnCollectionFormState
import com.zalrolin.android.ui.evtavio.WagerActions
import com.zalrolin.android.ui.evtavio.WagerTransactionViewModel
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A friend's side of a bet share: shows the shared bet ([melvoTecId] from the invite link) and buys
 * shares in it; sign-in, funds and a full SSN on file are asked for when the join needs them.
 */
class MelvoTecInviteViewModel(
    app: Application,
    override val eventManager: EventManager,
    override val userRepository: UserRepository,
    override val videoRepository: VideoRepository,
    override val wagerRepository: WagerRepository,
    override val fundingRepo: FundingRepository,
    override val trackRepository: TrackRepository,
    override val accountHistoryRepository: AccountHistoryRepository,
    override val melvoTecRepository: MelvoTecRepository,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(app), WagerTransactionViewModel {
    /**
     * Read once from the navigation arguments; without the argument the id is an empty string and
     * every fetch and join uses it.
     */
    private val melvoTecId: String = savedStateHandle.get<String>("melvoTecId") ?: String.empty()
    override var ssnAttempts: Int = 0
    /**
     * Computed on every read from hasSsnAttemptsRemaining, so it follows ssnAttempts.
     */
    override val isSsnRequired: Boolean
        get() = hasSsnAttemptsRemaining()

    /**
     * Starts in loading, and onScreenResumed replaces it once the first fetch finishes, whether it
     * succeeds or fails.
     */
    var uiState by mutableStateOf(MelvoTecInviteUIState(loading = true))
        private set
    var errorState by mutableStateOf(MelvoTecErrorState())
        private set
    /**
     * The SSN form starts hidden with an enabled submit button; a join failure that asks for a
     * full SSN makes it visible.
     */
    var ssnState by mutableStateOf(
        SsnCollectionFormState(submitButtonState = ButtonState(LocalizedString(R.string.submit_ssn), isEnabled = true))
    )
        private set
    var successState by mutableStateOf(MelvoTecSuccessState())
        private set
    /**
     * The join button starts disabled by default until onShareValueChanged sees a valid count.
     */
    var buttonState by mutableStateOf(ButtonState(LocalizedString(R.string.joinBetLbl)))
        private set
    var selection by mutableStateOf(MelvoTecSelection())
        private set
    /**
     * Set when an unsigned user tries to join; the screen reacts to it, and onActivityClosed
     * clears it.
     */
    var launchLogin by mutableStateOf(false)
        private set
    /**
     * Private and read through isInsufficientFunds; set by a join failure, cleared by
     * onActivityClosed.
     */
    private var insufficientFunds by mutableStateOf(false)

    /**
     * Holds a one-time program navigation request; only onActionClick writes it.
     */
    private val transactionState = MutableStateFlow(ProgramActionState())
    val transactionStateFlow: StateFlow<ProgramActionState> = transactionState
    /**
     * Only onErrorOkClick sets it true; nothing here sets it back.
     */
    private val success = MutableStateFlow(false)
    /** True once the invite is left for today's races. */
    val successFlow: StateFlow<Boolean> = success

    /**
     * Loading starts as soon as the view model exists, not when the screen first shows.
     */
    init {
        onScreenResumed()
    }

    fun isInsufficientFunds(): Boolean = insufficientFunds

    fun isUserLoggedIn(): Boolean = userRepository.isLoggedIn()

    /** The error content's buttons: explore today's races, or view the bet's race. */
    fun getShareSheetActions() = ShareSheetActions(
        primaryAction = ::onErrorOkClick,
        secondaryAction = { onActionClick(WagerActions.PROGRAM) },
    )

    /** (Re)reads the shared bet, and whether the signed-in user's state allows joining it. */
    fun onScreenResumed() {
        // Runs in viewModelScope, so the load is cancelled if the view model is cleared first.
        viewModelScope.launch {
            // A failed fetch logs and shows the error, yet the state below is still built with
            // null details and loading false.
            val details = try {
                melvoTecRepository.fetchMelvoTecDetails(melvoTecId)
            } catch (e: MelvoTecException) {
                eventManager.logError(e)
                showError(e.reason)
                null
            }
            // The blocked check runs only for a signed-in user; a user without a state on file is
            // checked with an empty string.
            val blocked = isUserLoggedIn() && melvoTecRepository.isStateBlocked(userRepository.getUserInfo()?.state ?: String.empty())
            // The whole state is rebuilt, so a blocked flag set by an earlier join failure is
            // recomputed from the current user.
            uiState = MelvoTecInviteUIState(details, loading = false, showStateIsBlockedInfo = blocked)
            // Revalidates the text already typed against the fresh details: 5 typed with only 3
            // now on offer turns into an error and a disabled button.
            onShareValueChanged(selection.shareText)
        }
    }

    private fun showError(reason: MelvoTecErrors) {
        errorState = when (reason) {
            // Too few shares keeps the default title and message; every other reason shows the
            // bet-unavailable title and message.
            MelvoTecErrors.INSUFFICIENT_SHARES -> MelvoTecErrorState(isVisible = true, reason = reason)
            else -> MelvoTecErrorState(
                isVisible = true, reason = reason, errorTitle = R.string.bet_share_unavailable_title,
                errorMessage = R.string.melvoTecClosedMsg,
            )
        }
    }

    /** The share count must be a whole number of the shares still on offer. */
    fun onShareValueChanged(value: String) {
        // With 10 shares on offer, "3" is valid, while "0", "12" or "abc" show the error naming
        // 10. An empty field shows no error but still leaves the button disabled. Before details
        // load, available is 0, so no count is valid.
        val shares = value.toIntOrNull()
        val available = uiState.melvoTecDetails?.availableShares ?: 0
        val valid = shares != null && shares in 1..available
        selection = selection.copy(
            shareText = value,
            errorMessage = if (valid || value.isEmpty()) String.empty()
            else getApplication<Application>().getString(R.string.melvotec_shares_join_error, available),
        )
        // Even a valid count leaves the button disabled while the state marks joining as disabled.
        buttonState = buttonState.copy(isEnabled = valid && !uiState.joinDisabled)
    }

    fun onShareFieldFocusChanged(focused: Boolean) {
        selection = selection.copy(isFocused = focused)
    }

    fun onActionClick(action: WagerActions) {
        // Every action is ignored until the details have loaded.
        val details = uiState.melvoTecDetails ?: return
        when (action) {
            WagerActions.JOIN_BET -> joinMelvoTec()
            // The screen observes this flow and navigates; the fields come from the loaded bet.
            WagerActions.PROGRAM -> transactionState.value = ProgramActionState(
                navigateToProgram = true, brisCode = details.brisCode, trackType = details.trackType,
                raceNumber = details.raceNumber, trackName = details.trackName,
            )
            else -> {}
        }
    }

    private fun joinMelvoTec() {
        // A non-numeric count returns silently without any feedback.
        val shares = selection.shareText.toIntOrNull() ?: return
        // Disabled or already-loading buttons return here, so a second tap during a join starts
        // nothing.
        if (!buttonState.isEnabled || buttonState.isLoading) return
        // Sign-in is asked for only after the count passes validation, and no join call is made.
        if (!isUserLoggedIn()) {
            launchLogin = true
            return
        }
        eventManager.logEvent(AnalyticsEvent.MelvotecJoinBet())
        // Loading is set before the coroutine starts, so the guard above sees it at once.
        buttonState = buttonState.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val joined = melvoTecRepository.joinMelvoTec(melvoTecId, shares)
                // If the join returns no details, the ones already shown are kept for the success
                // sheet.
                val details = joined ?: uiState.melvoTecDetails
                uiState = uiState.copy(melvoTecDetails = details)
                // The success sheet is filled from the details, with zero amounts and empty names
                // when any value is missing.
                successState = MelvoTecSuccessState(
                    isVisible = true,
                    subTitle = LocalizedString(R.string.bet_many_times),
                    melvoTecActionState = MelvoTecActionState(
                        melvoTecUrl = fetchMelvoTecUrl(melvoTecId),
                        usersName = userRepository.getUserInfo()?.firstNameLastInitial() ?: String.empty(),
                        betAmount = details?.baseBetAmount ?: java.math.BigDecimal.ZERO,
                        sharePrice = details?.pricePerShare ?: java.math.BigDecimal.ZERO,
                        trackName = details?.trackName ?: String.empty(),
                    ),
                )
                // Refreshes the balance only after a successful join, since shares were just
                // bought.
                refreshAccountData()
            } catch (e: MelvoTecException) {
                eventManager.logError(e)
                // Funds, SSN and blocked-state reasons set their own flag or form; every other
                // reason shows the error content.
                when (e.reason) {
                    MelvoTecErrors.INSUFFICIENT_FUNDS -> insufficientFunds = true
                    // The result is cleared so the form opens empty rather than with a previous
                    // outcome.
                    MelvoTecErrors.NEED_FULL_SSN -> ssnState = ssnState.copy(isVisible = true, result = null)
                    MelvoTecErrors.BLOCKED_STATE -> uiState = uiState.copy(showStateIsBlockedInfo = true)
                    else -> showError(e.reason)
                }
            }
            // Runs after both the success path and a caught MelvoTecException, so the button stops
            // spinning either way.
            buttonState = buttonState.copy(isLoading = false)
        }
    }

    /** Back from sign-in or funding: the bet is read again for the user now signed in. */
    fun onActivityClosed() {
        // Both flags are cleared before reloading so the login or funding prompt doesn't open
        // again.
        launchLogin = false
        insufficientFunds = false
        onScreenResumed()
    }

    fun onErrorOkClick() {
        // Hides the error and sets success, which tells observers the invite is being left.
        errorState = errorState.copy(isVisible = false)
        success.value = true
    }

    fun onSubmitSSNClick(ssn: String) {
        eventManager.logEvent(AnalyticsEvent.MelvotecSsnSubmit())
        // Only the submit button's loading flag changes here; the form stays open while
        // validateAndSubmitSSN runs.
        ssnState = ssnState.copy(submitButtonState = ssnState.submitButtonState.copy(isLoading = true))
        viewModelScope.launch {
            val result = validateAndSubmitSSN(ssn)
            // The result and the cleared spinner are written together once submission ends.
            ssnState = ssnState.copy(result = result, submitButtonState = ssnState.submitButtonState.copy(isLoading = false))
        }
    }

    fun onSsnTryAgainClick() {
        eventManager.logEvent(AnalyticsEvent.MelvotecSsnTryAgain())
        // Clearing the result brings the form back for another attempt.
        ssnState = ssnState.copy(result = null)
    }

    fun onSsnFormClosed() {
        // Closing hides the form and drops its result, so reopening starts clean.
        ssnState = ssnState.copy(isVisible = false, result = null)
    }

    fun onShareBetClicked() {
        eventManager.logEvent(AnalyticsEvent.ShareMelvoTec(getApplication<Application>().getString(R.string.share_bet_action)))
        // The flag stays true until onShareSheetClosed resets it, so the sheet launches once per
        // click.
        successState = successState.copy(melvoTecActionState = successState.melvoTecActionState.copy(launchShareSheet = true))
    }

    fun onShareSheetClosed() {
        successState = successState.copy(melvoTecActionState = successState.melvoTecActionState.copy(launchShareSheet = false))
    }

    /**
     * Only the balance is refetched; other account data is left as it was.
     */
    override suspend fun refreshAccountData() {
        fundingRepo.fetchAccountBalance()
    }
}
