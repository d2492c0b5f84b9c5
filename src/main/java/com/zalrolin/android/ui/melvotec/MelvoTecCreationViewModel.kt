/*
 * Holds the captain-side bet-share state as Compose state, with each part of the screen in its own
 * property, and replaces whole copies so the screen recomposes. Construction checks sign-in and
 * then loads the ticket and the share limit. From then on, each share-count edit or bet-amount
 * change runs refreshMelvoTecData, which re-prices from the repository's current wager,
 * re-validates both counts and enables or disables submission. Submitting hands off to
 * onMelvoTecSubmit, whose outcome becomes either the success state with a share link or an error
 * sheet or SSN form.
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
import app.melvotec.MelvoTecCreationUIData
import app.melvotec.state.MelvoTecActionState
import app.melvotec.state.MelvoTecCreationUIState
import app.melvotec.state.MelvoTecErrorState
import app.melvotec.state.MelvoTecSelection
import app.melvotec.state.MelvoTecSuccessState
import app.melvotec.state.pairs
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.enums.getFormattedBetType
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.SubmitSSNResult
import com.zalrolin.android.data.models.firstNameLastInitial
import com.zalrolin.android.data.models.melvotec.MelvoTecCreationNavData
import com.zalrolin.android.data.models.races.wagering.ExoticWager
import com.zalrolin.android.data.repositories.AccountHistoryRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.repositories.VideoRepository
import com.zalrolin.android.data.repositories.WagerRepository
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import com.zalrolin.android.ui.common.state.AboutListState
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.DropDownBottomSheetState
import com.zalrolin.android.ui.common.state.ErrorBottomSheetState
import com.zalrolin.android.ui.common.state.SsnCollectionFormState
import com.zalrolin.android.ui.evtavio.WagerTransactionViewModel
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import java.math.BigDecimal
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The captain's side of a bet share: splits the wager being built on the program into shares, keeps
 * some for the captain and places it; then hands out the link friends join with.
 */
class MelvoTecCreationViewModel(
    app: Application,
    override val wagerRepository: WagerRepository,
    override val userRepository: UserRepository,
    override val melvoTecRepository: MelvoTecRepository,
    private val formValidator: FormValidator,
    override val eventManager: EventManager,
    override val videoRepository: VideoRepository,
    override val fundingRepo: FundingRepository,
    override val trackRepository: TrackRepository,
    override val accountHistoryRepository: AccountHistoryRepository,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(app), WagerTransactionViewModel {
    /**
     * Counter declared by WagerTransactionViewModel; isSsnRequired below is recomputed on every
     * read.
     */
    override var ssnAttempts: Int = 0
    override val isSsnRequired: Boolean
        get() = hasSsnAttemptsRemaining()

    /**
     * Each state has a private setter and changes only when a new copy is assigned, which is what
     * Compose observes.
     */
    var uiState by mutableStateOf(MelvoTecCreationUIState())
        private set
    var errorState by mutableStateOf(MelvoTecErrorState())
        private set
    var errorBottomSheetState by mutableStateOf(ErrorBottomSheetState())
        private set
    var selectionSheetState by mutableStateOf(DropDownBottomSheetState())
        private set
    var aboutState by mutableStateOf(AboutListState(pairs))
        private set
    var successState by mutableStateOf(MelvoTecSuccessState())
        private set
    var ssnFormState by mutableStateOf(
        SsnCollectionFormState(submitButtonState = ButtonState(LocalizedString(R.string.submit_ssn), isEnabled = true))
    )
        private set
    /**
     * Must stay declared after uiState. It reads uiState's default share counts while the object
     * is constructed, and reading uiState before its initializer runs would find it uninitialized.
     */
    var sharesSplitInput by mutableStateOf(MelvoTecSelection(uiState.totalShares.toString()))
        private set
    var sharesReservedInput by mutableStateOf(MelvoTecSelection(uiState.reservedShares.toString()))
        private set
    var buttonState by mutableStateOf(ButtonState(LocalizedString(R.string.melvotec_creation_title)))
        private set

    /**
     * Both steps run in one coroutine, so the sign-in flag is set before the data load starts.
     */
    init {
        viewModelScope.launch {
            onLoginStateChanged(userRepository.isLoggedIn())
            loadMelvoTecCreationData(savedStateHandle)
        }
    }

    /**
     * Each parameter defaults to the current value, so callers name only what changes;
     * launchFunding and the share counts are not settable here.
     */
    fun updateUiState(
        loading: Boolean = uiState.loading,
        launchLogin: Boolean = uiState.launchLogin,
        melvoTecCreationData: MelvoTecCreationUIData? = uiState.melvoTecCreationData,
        melvoTecId: UUID? = uiState.melvoTecId,
    ) {
        uiState = uiState.copy(loading = loading, launchLogin = launchLogin, melvoTecCreationData = melvoTecCreationData, melvoTecId = melvoTecId)
    }

    fun updateButtonState(isLoading: Boolean) {
        buttonState = buttonState.copy(isLoading = isLoading)
    }

    fun updateSuccessState(isVisible: Boolean, subTitle: LocalizedString?) {
        successState = successState.copy(isVisible = isVisible, subTitle = subTitle)
    }

    /** The SSN form for a captain without a full SSN on file, else the error sheet with the error's message. */
    fun showError(errorType: WagerErrors) {
        // A full-SSN error opens the SSN form with any earlier result cleared; every other error
        // fills the error sheet from the error type.
        if (errorType == WagerErrors.MELVOTEC_NEED_FULL_SSN) {
            ssnFormState = ssnFormState.copy(isVisible = true, result = null)
        } else {
            errorBottomSheetState = ErrorBottomSheetState(errorType.action, errorType.displayMessage, isVisible = true)
        }
    }

    /**
     * Prices the shares from the wager on the program and checks the two share counts: the bet is
     * split in 2 to maxShares shares, of which the captain keeps at least one and leaves one.
     */
    fun refreshMelvoTecData() {
        // Does nothing until both a wager and loaded creation data exist.
        val wager = wagerRepository.getWagerFlow().value ?: return
        val data = uiState.melvoTecCreationData ?: return
        val total = sharesSplitInput.shareText.toIntOrNull()
        val reserved = sharesReservedInput.shareText.toIntOrNull()
        // The split count must be a whole number from 2 to maxShares. With maxShares 10, "4"
        // passes, while "1", "11" or "abc" get the message carrying 10.
        sharesSplitInput = sharesSplitInput.copy(
            errorMessage = if (total != null && total in 2..data.maxShares) String.empty()
            else getApplication<Application>().getString(R.string.melvotec_shares_split_error, data.maxShares)
        )
        // The kept count must be at least 1 and below the split count. With a split of 4, "1" to
        // "3" pass and "4" fails. If the split text is not a number the range is empty, so any
        // kept count fails.
        sharesReservedInput = sharesReservedInput.copy(
            errorMessage = if (reserved != null && reserved in 1 until (total ?: 0)) String.empty()
            else getApplication<Application>().getString(R.string.melvotec_shares_reserved_error)
        )
        // Bet amount and total are re-read from the wager, so an amount picked in the sheet shows
        // up here; unparsable counts are stored as 0.
        uiState = uiState.copy(
            melvoTecCreationData = data.copy(betAmount = wager.betAmount, betTotal = wager.calculateTotal()),
            totalShares = total ?: 0,
            reservedShares = reserved ?: 0,
        )
        // Enabled only when hasAvailableShares holds and neither field carries an error message.
        buttonState = buttonState.copy(
            isEnabled = uiState.hasAvailableShares && sharesSplitInput.errorMessage.isBlank() && sharesReservedInput.errorMessage.isBlank()
        )
    }

    fun onSharesSplitValueChanged(value: String) {
        sharesSplitInput = sharesSplitInput.copy(shareText = value)
        // Both fields are re-checked on each edit because the kept count's range depends on the
        // split count.
        refreshMelvoTecData()
    }

    fun onSharesReservedValueChanged(value: String) {
        sharesReservedInput = sharesReservedInput.copy(shareText = value)
        refreshMelvoTecData()
    }

    fun onSharesSplitFieldFocusChanged(focused: Boolean) {
        // Focus is only recorded; it triggers no validation.
        sharesSplitInput = sharesSplitInput.copy(isFocused = focused)
    }

    fun onSharesReservedFieldFocusChanged(focused: Boolean) {
        sharesReservedInput = sharesReservedInput.copy(isFocused = focused)
    }

    /** Opens the sheet of the bet type's amounts (any other amount may be typed in it). */
    fun onBetAmountDropDownClicked() {
        val wager = wagerRepository.getWagerFlow().value ?: return
        // Opens with the wager's current amount selected and the amounts listed for its bet type;
        // without a wager, nothing opens.
        selectionSheetState = DropDownBottomSheetState(true, wager.betAmount, wagerRepository.getBetAmounts(wager.betType))
    }

    /** A listed amount, or a typed one that [validateBetAmount] let through. */
    fun onBetAmountChanged(amount: Any) {
        // Text that parseCurrency cannot read leaves the bet amount as it was, but the sheet still
        // closes and the form is refreshed.
        MoneyUtils.parseCurrency(amount.toString())?.let { wagerRepository.setBetAmount(it) }
        onSelectionSheetDismissed()
        refreshMelvoTecData()
    }

    fun validateBetAmount(input: InputState): InputValidation {
        // Without a wager there are no limits to check, so any input is valid.
        val wager = wagerRepository.getWagerFlow().value ?: return InputValidation.Valid
        // The range runs from the wager's minimum to its maximum bet; the message shows the
        // formatted minimum.
        return formValidator.validateBetAmount(
            input, wager.minBetAmount(), wager.maxBetAmount(),
            LocalizedString(R.string.bet_amount_error, arrayOf(MoneyUtils.formatCurrency(wager.minBetAmount())))
        )
    }

    fun onSelectionSheetDismissed() {
        // Only hides the sheet; its list and selection stay.
        selectionSheetState = selectionSheetState.copy(isVisible = false)
    }

    fun onToolTipVisibilityAction() {
        aboutState = aboutState.copy(isVisible = !aboutState.isVisible)
    }

    /** Places the bet share once the form's checks pass; a signed-out captain signs in first. */
    fun onSubmitClicked(locationProvider: LocationProvider) {
        // Ignores taps while the button is disabled or a submission is already loading.
        if (!buttonState.isEnabled || buttonState.isLoading) return
        // A signed-out captain gets launchLogin set, which the screen turns into the sign-in
        // activity; nothing is submitted.
        if (!isUserLoggedIn()) {
            onLoginStateChanged(false)
            return
        }
        eventManager.logEvent(AnalyticsEvent.MelvotecCaptainSubmit())
        // onMelvoTecSubmit switches loading off again on both its success and its error path.
        updateButtonState(isLoading = true)
        viewModelScope.launch {
            onMelvoTecSubmit(uiState.totalShares, uiState.reservedShares, userRepository.getUserInfo(), locationProvider)
            // Runs after onMelvoTecSubmit returns. A share link is built only when an id is set
            // and the success state is visible, as the success path leaves them.
            uiState.melvoTecId?.takeIf { successState.isVisible }?.let { id ->
                val data = uiState.melvoTecCreationData ?: MelvoTecCreationUIData()
                // The share price is one share at the split count; a null price becomes zero.
                successState = successState.copy(
                    melvoTecActionState = MelvoTecActionState(
                        melvoTecUrl = fetchMelvoTecUrl(id.toString()),
                        usersName = userRepository.getUserInfo()?.firstNameLastInitial() ?: String.empty(),
                        betAmount = data.betTotal,
                        sharePrice = data.calculateAmountPerShare(uiState.totalShares) ?: BigDecimal.ZERO,
                        trackName = data.trackName,
                    )
                )
            }
        }
    }

    fun onShareBetClicked() {
        eventManager.logEvent(AnalyticsEvent.ShareMelvoTec(getApplication<Application>().getString(R.string.share_bet_action)))
        // Only sets launchShareSheet; onShareSheetClosed clears it again.
        successState = successState.copy(melvoTecActionState = successState.melvoTecActionState.copy(launchShareSheet = true))
    }

    fun onShareSheetClosed() {
        successState = successState.copy(melvoTecActionState = successState.melvoTecActionState.copy(launchShareSheet = false))
    }

    fun onErrorBottomSheetActionClick() {
        // The primary action does no more than close the sheet.
        onErrorBottomSheetClosed()
    }

    fun onErrorBottomSheetClosed() {
        errorBottomSheetState = errorBottomSheetState.copy(isVisible = false)
    }

    fun onSubmitSSNClick(ssn: String) {
        eventManager.logEvent(AnalyticsEvent.MelvotecSsnSubmit())
        // The submit button shows loading until validateAndSubmitSSN returns; the result is then
        // stored on the form state.
        ssnFormState = ssnFormState.copy(submitButtonState = ssnFormState.submitButtonState.copy(isLoading = true))
        viewModelScope.launch {
            val result: SubmitSSNResult = validateAndSubmitSSN(ssn)
            ssnFormState = ssnFormState.copy(result = result, submitButtonState = ssnFormState.submitButtonState.copy(isLoading = false))
        }
    }

    fun onSsnTryAgainClick() {
        eventManager.logEvent(AnalyticsEvent.MelvotecSsnTryAgain())
        // Clears the previous result while leaving the form open.
        ssnFormState = ssnFormState.copy(result = null)
    }

    fun onSsnFormClosed() {
        // Hides the form and drops its result, so the next opening starts without one.
        ssnFormState = ssnFormState.copy(isVisible = false, result = null)
    }

    /** Support took over from the SSN form. */
    fun onChatLaunched() {
        onSsnFormClosed()
    }

    /** Back from sign-in: the captain may submit now. */
    fun onActivityClosed() {
        updateUiState(launchLogin = false)
    }

    fun onClose() {
        // Resets the success state, including any share link and share-sheet flag, to its
        // defaults.
        successState = MelvoTecSuccessState()
    }

    fun isUserLoggedIn(): Boolean = userRepository.isLoggedIn()

    override suspend fun refreshAccountData() {
        // Refreshing account data here means fetching the balance.
        fundingRepo.fetchAccountBalance()
    }
}

/**
 * Reads the navigation data saved under "melvoTecCreationData"; its fields fall back to defaults
 * when it is missing. Without a current wager, the creation data is cleared and nothing else
 * happens. Otherwise loading is set around fetchMaxBetShares and the UI data is built from the
 * wager plus the navigation fields. refreshMelvoTecData then validates the starting share counts.
 */
suspend fun MelvoTecCreationViewModel.loadMelvoTecCreationData(savedStateHandle: SavedStateHandle) {
    val melvoTecCreationData: MelvoTecCreationNavData? = savedStateHandle.get("melvoTecCreationData")
    val currentWager = wagerRepository.getWagerFlow().value ?: run {
        updateUiState(melvoTecCreationData = null)
        return
    }
    updateUiState(loading = true)
    val maxShares = melvoTecRepository.fetchMaxBetShares()
    // A bet-type modifier is passed only for an ExoticWager; other wagers pass null.
    updateUiState(loading = false, melvoTecCreationData = MelvoTecCreationUIData(
        trackName = melvoTecCreationData?.trackName ?: String.empty(),
        postTime = melvoTecCreationData?.postTime ?: 0,
        mtpTimeout = melvoTecCreationData?.mtpTimeout ?: 5,
        betAmount = currentWager.betAmount,
        runnerList = currentWager.formattedRunners(),
        betType = currentWager.betType.betTypeCode.getFormattedBetType((currentWager as? ExoticWager)?.modifier),
        raceNumber = currentWager.raceNumber,
        maxShares = maxShares
    ))
    refreshMelvoTecData()
}
