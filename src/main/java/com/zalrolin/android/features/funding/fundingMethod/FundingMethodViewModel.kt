/*
 * Drives a funding screen that deposits or withdraws money through one funding method at a time.
 * loadFundingMethod must run first: it resolves the action and the optional method, fetches the
 * method from FundingRepository, and then either launches an external deposit URL at once or
 * publishes the amount, limits and account info for the form. After that, form input comes in
 * through onMethodInput and the amount setter. submitTransaction sends the transaction to an
 * external deposit URL, a direct deposit or a direct withdrawal, and each of these publishes
 * either a completed FundingResult or an error event. A Plaid branch fetches link tokens,
 * exchanges the public token and then submits through the same path, while the amount is saved in
 * SavedStateHandle so a later load can restore it.
 */
package com.zalrolin.android.features.funding.fundingMethod

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.analytics.logError
import android.app.Application
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.plaid.link.result.LinkExit
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.models.funding.AccountFunding
import com.zalrolin.android.data.models.funding.FundingAmounts
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.data.models.funding.FundingResult
import com.zalrolin.android.data.models.funding.PlaidAuthenticationState
import com.zalrolin.android.data.models.funding.PlaidResult
import com.zalrolin.android.data.models.funding.WithdrawBalanceProvider
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.exceptions.FundingException
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.isSameAmount
import com.zalrolin.android.utilities.parseCurrency
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * Holds the state of the funding screen across configuration changes. SavedStateHandle supplies
 * the navigation argument replaceAccount and also stores the amount backup.
 */
class FundingMethodViewModel(
    app: Application,
    internal val fundingRepo: FundingRepository,
    internal val userRepo: UserRepository,
    private val state: SavedStateHandle,
    private val eventManager: EventManager
) : AndroidViewModel(app) {

    companion object {
        /**
         * initStateBackup writes under this key and getCachedAmount reads from it, so the two must
         * stay in step.
         */
        private const val FUNDING_METHOD_STATE = "funding_method_state"
        /**
         * Key of the amount string inside the backup Bundle.
         */
        private const val FUNDING_AMT_KEY = "fundingAmtKey"
    }

    /**
     * Holds the state of the Plaid flow. Every change replaces the value through copy, so
     * collectors of the StateFlow receive a new snapshot, and an equal value is not emitted again.
     */
    internal val _plaidAuthState =
        MutableStateFlow(PlaidAuthenticationState())
    val plaidAuthState: StateFlow<PlaidAuthenticationState>
        get() = _plaidAuthState

    /**
     * Makes sure the "limits lowered" error is raised at most once for the life of this ViewModel.
     */
    private var maxLessThanMinTriggered = false
    val externalMethodRequestCode = "external_method"
    /**
     * Stays DEPOSIT until loadFundingMethod parses a valid action. submitTransaction,
     * onExternalMethodResult and the Plaid calls all branch on it.
     */
    var fundingAction = FundingActions.DEPOSIT
        private set
    private val _fundingMethod = MediatorLiveData<FundingMethod>()
    val fundingMethod: LiveData<FundingMethod> = _fundingMethod
    private val _accountInfo = MutableLiveData<String>()
    private val _minMaxChanged = MutableLiveData<Pair<BigDecimal?, BigDecimal?>>()
    private val _formUpdated = MutableLiveData<Unit>()
    /**
     * Carries the URL of an external funding page, wrapped in ConsumableValue. The URL comes
     * either from an eligible method at load time or from startExternalDeposit.
     */
    private val _launchExternalFundingMethod = MutableLiveData<ConsumableValue<String?>>()
    val launchExternalFundingMethod: LiveData<ConsumableValue<String?>>
        get() = _launchExternalFundingMethod
    internal val _transactionComplete = MutableLiveData<ConsumableValue<FundingResult>>()
    val transactionComplete: LiveData<ConsumableValue<FundingResult>>
        get() = _transactionComplete
    /**
     * Each error event is paired with a string resource id for the message to show.
     */
    private val _fundingError = MutableLiveData<ConsumableValue<Pair<FundErrorEvent, Int>>>()

    //region User input / selections
    var amount: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal()
        set(value) {
            // Every value is first normalised with toCurrencyDecimal. formUpdated fires only when
            // isSameAmount reports a difference, so setting an unchanged amount does not redraw
            // the form.
            val newAmt = value.toCurrencyDecimal()
            if (!amount.isSameAmount(newAmt)) {
                field = newAmt
                _formUpdated.value = Unit
            }
        }
    //endregion

    //region Getters
    val accountInfo: LiveData<String>
        get() = _accountInfo

    val currentFundingMethod: FundingMethod?
        get() = fundingMethod.value

    /**
     * True only for amount-based methods (FundingAmounts) and withdraw-balance methods
     * (WithdrawBalanceProvider). Any other method, or no method at all, hides the keyboard.
     */
    val displayKeyboard: Boolean
        get() = currentFundingMethod is FundingAmounts || currentFundingMethod is WithdrawBalanceProvider

    val formUpdated: LiveData<Unit>
        get() = _formUpdated

    val fundingError: LiveData<ConsumableValue<Pair<FundErrorEvent, Int>>>
        get() = _fundingError

    val minMaxChanged: LiveData<Pair<BigDecimal?, BigDecimal?>>
        get() = _minMaxChanged

    internal val needsPlaidAuthentication: Boolean
        get() = plaidAuthState.value.isFundingMethodAllowed

    //endregion

    init {
        // The Plaid state is seeded only when the PLAID toggle is on. replaceAccount comes from
        // the saved state and defaults to false when absent.
        if (FeatureToggles.PLAID.enabled) {
            _plaidAuthState.value = PlaidAuthenticationState(
                replaceAccount = state["replaceAccount"] ?: false
            )
        }
        // Registers the amount backup here so the amount is saved whenever the owner saves its
        // state, even before a method has loaded.
        initStateBackup()
    }

    /**
     * Loads the funding method for the given action from the repository. If there is a funding error, show a message.
     */
    fun loadFundingMethod(
        action: String,
        method: String?,
        inputAmount: BigDecimal,
        amountWarningText: String?
    ) {
        // The ViewModel outlives the screen, so a repeated call after a method has been loaded
        // (for example after rotation) does nothing and does not fetch again.
        if (currentFundingMethod != null) return

        // An action string that cannot be parsed is reported as INVALID_ACTION, and fundingAction
        // keeps its DEPOSIT default.
        val transAction = FundingActions.fromString(action)
        if (transAction == null) {
            handleInitializationError(
                FundErrorEvent.INVALID_ACTION,
                action,
                method
            )

            // Always expect a valid action
            return
        }
        fundingAction = transAction

        eventManager.setCustomKey("funding action", fundingAction.displayName)

        // A null method means "use the last used method". A non-null method that cannot be parsed
        // for this action is reported as INVALID_METHOD before any network call.
        val linkMethod: FundingMethods? =
            if (method != null) FundingMethods.fromString(method, fundingAction) else null
        if (method != null && linkMethod == null) {
            handleInitializationError(
                FundErrorEvent.INVALID_METHOD,
                action,
                method
            )
            return
        }

        viewModelScope.launch {
            eventManager.startTrace("Load Funding Method")

            // Names the trace after the requested method and action, for example "<fundName>
            // <action>", or "Last Used <action> Method" when no method was passed.
            val timerKey =
                if (linkMethod != null) "${linkMethod.fundName} ${fundingAction.displayName}" else "Last Used ${fundingAction.displayName} Method"

            eventManager.putTraceAttribute("Load Funding Method", "Method", timerKey)

            var loadedMethod: FundingMethod? = null
            try {
                // An explicitly requested method is fetched from the cache only if its feature
                // toggle is on; otherwise loadedMethod stays null and ends up as
                // NO_METHOD_AVAILABLE. The last-used lookup always refreshes the cache.
                loadedMethod = if (linkMethod != null) {
                    if (linkMethod.featureToggle.enabled) {
                        fundingRepo.getFundingMethod(linkMethod, fundingAction, refreshCache = false)
                    } else null
                } else {
                    fundingRepo.getFundingMethod(linkMethod, fundingAction, refreshCache = true)
                }
                loadedMethod?.let {
                    // This is reached only when no method was requested and the loaded method
                    // reports isAvailable. That case is logged and shown as LAST_USED_LOCKED, and
                    // no form is set up.
                    if (linkMethod == null && it.isAvailable) {
                        handleInitializationError(
                            FundErrorEvent.LAST_USED_LOCKED,
                            action,
                            method
                        )
                    } else {
                        when {
                            // Eligible methods are launched externally right away
                            it.isEligible -> {
                                // The method is published before the URL fetch so that
                                // onExternalMethodResult can find it when the external page
                                // returns. The deposit URL is requested with the current amount
                                // and no form data.
                                _fundingMethod.value = it
                                val url = fundingRepo.fetchDepositUrl(
                                    it,
                                    this@FundingMethodViewModel.amount,
                                    emptyMap()
                                )
                                _launchExternalFundingMethod.value =
                                    ConsumableValue(url)
                            }
                            else -> {
                                // The steps run in this order so that observers of fundingMethod,
                                // which is set near the end, already find the Plaid state, the
                                // amount, the limits and the account info in place.
                                _plaidAuthState.value = _plaidAuthState.value.copy(
                                    fundingMethod = it
                                )
                                // A suggestion is validated against minAmount only when the caller
                                // passed a non-empty amount warning text; a null text counts as no
                                // warning.
                                setSuggestedAmount(
                                    it,
                                    inputAmount,
                                    amountWarningText?.isNotEmpty() ?: false
                                )
                                updateMinMax(it)
                                _accountInfo.value = it.code
                                _fundingMethod.value = it
                                _formUpdated.value = Unit
                            }
                        }
                    }

                    // Runs for every non-null method, including the locked case, so the breadcrumb
                    // is recorded even when an error was shown.
                    eventManager.logBreadcrumb("Loaded ${it.displayName} ${fundingAction.displayName}")
                } ?: handleInitializationError(
                    FundErrorEvent.NO_METHOD_AVAILABLE,
                    action,
                    method
                )
            } catch (e: FundingException) {
                // Only the two PAYNEARME errors keep their own message; every other
                // FundingException falls back to the generic text.
                val resId = when (e.error) {
                    FundingErrors.PAYNEARME_SERVER -> e.error.message
                    FundingErrors.PAYNEARME_DOWN -> e.error.message
                    else -> R.string.error_generic
                }
                // loadedMethod is assigned before the branches run, so the event depends on how
                // far loading got. A failure inside getFundingMethod leaves it null and gives
                // NO_METHOD_AVAILABLE. A failure in fetchDepositUrl for an eligible method gives
                // SERVICE_UNAVAILABLE_FULL_SCREEN. Any other failure gives PERMANENT.
                val event = when {
                    loadedMethod == null -> FundErrorEvent.NO_METHOD_AVAILABLE
                    loadedMethod.isEligible -> FundErrorEvent.SERVICE_UNAVAILABLE_FULL_SCREEN
                    else -> FundErrorEvent.PERMANENT
                }
                handleInitializationError(
                    event,
                    action,
                    method,
                    resId
                )
            }
            // Runs after the try/catch, so the trace is stopped both on success and after a
            // FundingException.
            eventManager.stopTrace("Load Funding Method")
        }
    }

    /**
     * Validates and submits the transaction to the selected funding method.
     * */
    fun submitTransaction(
        formData: Map<String, String>,
        isReplace: Boolean,
        fundingMethod: FundingMethod
    ) {
        // If the method returns null from getTransactionData, the raw form data is submitted
        // unchanged.
        var validatedData = fundingMethod.getTransactionData(formData, isReplace) ?: formData
        when (fundingAction) {
            FundingActions.DEPOSIT -> {
                submitDeposit(fundingMethod, validatedData)
            }
            FundingActions.WITHDRAW -> {
                submitWithdraw(fundingMethod, validatedData)
            }
        }
    }

    /**
     * Sends the Plaid result to the repository and, on success, submits the transaction
     * with the linked account.
     **/
    fun submitPlaidTransaction(plaidResult: PlaidResult) {
        viewModelScope.launch {
            // The last argument tells the repository whether the linked account is being added for
            // a withdrawal.
            val result = fundingRepo.updatePlaidPublicToken(
                plaidResult.publicToken,
                plaidResult.linkSessionId,
                plaidResult.institutionName,
                fundingAction == FundingActions.WITHDRAW
            )

            processFundingResult(result) {
                // Reads the mask of the first linked account in the Plaid metadata, so the
                // metadata must list at least one account. The mask is sent as accountNumber only
                // for AccountFunding methods.
                val accountNumber =
                    plaidResult.plaidMetaData.linkAccount[0].mask
                var formData = emptyMap<String, String>()
                if (accountNumber != null && currentFundingMethod is AccountFunding) {
                    formData = mapOf("accountNumber" to accountNumber)
                }
                // The transaction is submitted only if a method is loaded, and it reuses the
                // replaceAccount flag kept in the Plaid state.
                currentFundingMethod?.let {
                    it.prepareFormData(formData)
                    submitTransaction(
                        formData,
                        plaidAuthState.value.replaceAccount,
                        it
                    )
                }
            }
        }
    }

    private fun getCachedAmount(): BigDecimal? {
        // Reads the Bundle that initStateBackup saved. A missing Bundle or key becomes the text
        // "null" through toString before parseCurrency sees it. The nullable result of
        // parseCurrency decides whether a cached amount exists.
        val cachedState = state.get<Bundle>(FUNDING_METHOD_STATE)
        val cachedAmt = cachedState
            ?.getString(FUNDING_AMT_KEY)
            .toString()
            .parseCurrency()
        return cachedAmt
    }

    private fun handleInitializationError(
        errorType: FundErrorEvent,
        action: String,
        passedInMethod: String?,
        @StringRes errorMessage: Int = R.string.error_generic
    ) {
        // The logged exception is always GENERIC_ERROR with this text, whatever errorType is. The
        // action and the raw method string are attached as extra keys.
        var message =
            "Could not load funding method using action: $action and method: $passedInMethod."
        if (errorType == FundErrorEvent.LAST_USED_LOCKED) {
            message += " The funding method is locked for this user."
        }
        eventManager.logException(
            FundingException(FundingErrors.GENERIC_ERROR, message),
            LoggableExceptionTypes.FUNDING,
            hashMapOf(
                "action" to action,
                "method" to passedInMethod
            )
        )
        // The UI receives the specific errorType together with the message resource, which
        // defaults to R.string.error_generic.
        _fundingError.value = ConsumableValue(
            errorType to errorMessage
        )
    }

    private fun initStateBackup() {
        // The provider runs each time state is saved, so it stores the amount as it is at that
        // moment, not the amount from when it was registered.
        state.setSavedStateProvider(FUNDING_METHOD_STATE) {
            Bundle().apply {
                putString(FUNDING_AMT_KEY, amount.toString())
            }
        }
    }

    internal fun processFundingErrorResult(fundingResult: FundingResult) {
        // A PLAID_UPDATE_ACCOUNT error shows no message. Instead it requests an update link token,
        // and success sets launchPlaid with updateAccount = true.
        if (fundingResult.error?.eventType == FundErrorEvent.PLAID_UPDATE_ACCOUNT) {
            getPlaidLinkToken(true)
        } else {
            // With no error on the result, the event falls back to RECOVERABLE and the message to
            // GENERIC_ERROR's message.
            val errEvent = fundingResult.error?.eventType ?: FundErrorEvent.RECOVERABLE
            val errMessage = (fundingResult.error ?: FundingErrors.GENERIC_ERROR).message
            // Plaid errors are also copied into the Plaid state so that screen can react to them,
            // in addition to the general error event.
            if (fundingResult.error?.isPlaidError == true) {
                _plaidAuthState.value = _plaidAuthState.value.copy(
                    error = fundingResult.error
                )
            }
            _fundingError.value = ConsumableValue(Pair(errEvent, errMessage))
        }
    }

    internal fun processFundingResult(
        fundingResult: FundingResult,
        onSuccessCallback: () -> Unit
    ) {
        // The checks run in order. A pending deposit counts as complete before any error check, a
        // blocking error stops the flow, and the callback runs only when neither applies.
        when {
            fundingResult.isDepositPending() -> {
                _transactionComplete.value = ConsumableValue(fundingResult)
            }
            fundingResult.hasBlockingError() -> {
                val errEvent = fundingResult.error?.eventType ?: FundErrorEvent.RECOVERABLE
                val errMessage = (fundingResult.error ?: FundingErrors.GENERIC_ERROR).message

                _fundingError.value = ConsumableValue(errEvent to errMessage)
            }
            else -> {
                onSuccessCallback.invoke()
            }
        }
    }

    /**
     * Converts the cached string value of the amount into a usable BigDecimal if there
     * was a cached amount, otherwise it checks the current amount and determines what is the
     * desired amount is based off the value and current action.
     */
    private fun setSuggestedAmount(
        fundingMethod: FundingMethod,
        inputAmount: BigDecimal,
        requireSuggestedAmountValidation: Boolean
    ) {
        // Only amount-based methods get a suggestion; for other methods the amount stays as it is.
        if (fundingMethod is com.zalrolin.android.data.models.funding.FundingAmounts) {
            // A cached amount wins, then withdrawals start at zero. For a deposit with no positive
            // input, the amount is zero when the Plaid state reports isFundingMethodAllowed, and
            // maxAmount otherwise.
            val amt = when {
                getCachedAmount() != null -> getCachedAmount() ?: this.amount
                fundingAction == FundingActions.WITHDRAW -> BigDecimal.ZERO.toCurrencyDecimal()
                else -> {
                    when {
                        inputAmount <= BigDecimal.ZERO -> {
                            if (plaidAuthState.value.isFundingMethodAllowed) {
                                BigDecimal.ZERO
                            } else {
                                fundingMethod.maxAmount
                            }
                        }
                        // Example with input 25, balance 100 and minAmount 10: max(25, 100) gives
                        // 100, then min(100, 10) gives 10. Without validation the result is
                        // max(25, 100) = 100.
                        requireSuggestedAmountValidation ->
                            inputAmount
                                .max(fundingMethod.balance)
                                .min(fundingMethod.minAmount)
                        else -> inputAmount.max(fundingMethod.balance)
                    }
                }
            }
            // Goes through the amount setter, so the value is normalised and formUpdated fires if
            // it changed.
            this.amount = amt
        }
    }

    /**
     * Handles the user's result from the external deposit page.
     *
     * This is used to collect the returned data from the external deposit page and combine it
     * with the form data from input fields.
     */
    fun onExternalMethodResult(
        externalData: Bundle,
        formData: Map<String, String>?
    ) {
        // Throws IllegalStateException when no method has been loaded. External launches always
        // set the method first.
        val method =
            checkNotNull(fundingMethod.value) { "No funding method set after external transaction." }
        eventManager.logBreadcrumb("got result from external deposit method")
        // Values from the external page are added after the form data, so where a key appears in
        // both, the external value wins. Null values are replaced by String.empty().
        val data = (method.getTransactionData(formData)
            ?: hashMapOf<String, String>())
        val newData = data + externalData.keySet()
            .map { it to (externalData[it]?.toString() ?: String.empty()) }
        viewModelScope.launch {
            when (fundingAction) {
                FundingActions.DEPOSIT -> {
                    // The transaction uses the amount as it is now, which may differ from the
                    // amount sent when the URL was fetched.
                    deposit(amount, newData)
                }
                FundingActions.WITHDRAW -> {
                    withdraw(amount, newData)
                }
            }
        }
    }

    /**
     * Handles field input changes.
     *
     * Passes the changed form data to the current funding method and updates its limits.
     */
    fun onMethodInput(formData: Map<String, String>, keyChanged: String?) {
        // The method may change its own limits from the new input, so updateMinMax runs afterwards
        // to publish them. formUpdated fires even when no method is loaded.
        fundingMethod.value?.let {
            it.onFormFieldChanged(formData, keyChanged)
            updateMinMax(it)
        }
        _formUpdated.value = Unit
    }

    /**
     * Publishes the limits of the given funding method when they differ from the current ones.
     */
    internal fun updateMinMax(fundingMethod: FundingMethod) {
        // The destructured pair is (max, min). A deposit maps balance to max and minAmount to min.
        // A withdrawal uses max = 0 and min = accountBalance.
        val (max, min) = when (fundingMethod.fundingMethod.fundingAction) {
            FundingActions.DEPOSIT -> {
                val method = fundingMethod as? com.zalrolin.android.data.models.funding.FundingAmounts
                method?.balance to method?.minAmount
            }
            FundingActions.WITHDRAW -> {
                val method = (fundingMethod as? com.zalrolin.android.data.models.funding.WithdrawBalanceProvider)
                BigDecimal.ZERO to method?.accountBalance
            }
        }
        val currMax = minMaxChanged.value?.first
        val currMin = minMaxChanged.value?.second
        // Example: if (100, 10) is published and the method again yields (100, 10), nothing is
        // posted. If either side is null, for instance when the method is not of the expected
        // type, nothing is posted at all.
        val needsUpdate = max != currMax || min != currMin
        if (max != null && min != null && needsUpdate) {
            _minMaxChanged.value = max to min
        }
    }

    fun onMinMaxError(maxLessThanMin: Boolean) {
        // The lowered-limits error is shown only the first time max falls below min. formUpdated
        // still fires on every call.
        if (maxLessThanMin && !maxLessThanMinTriggered) {
            _fundingError.value = ConsumableValue(Pair(
                FundErrorEvent.PERMANENT,
                R.string.error_limitsLowered
            ))
            maxLessThanMinTriggered = true
        }
        _formUpdated.value = Unit
    }

    fun resetPlaidAuthState(replaceAccount: Boolean? = null) {
        // A null replaceAccount keeps the current flag. The other launch-related fields are always
        // cleared, so the Plaid state does not ask to launch again.
        _plaidAuthState.value = _plaidAuthState.value.copy(
            launchPlaid = false,
            replaceAccount = replaceAccount ?: _plaidAuthState.value.replaceAccount,
            updateAccount = false,
            error = null
        )
        // When an amount-based method is being replaced, the amount is reset to zero and the same
        // method is set again, so observers of fundingMethod are notified once more.
        if (replaceAccount == true && _fundingMethod.value is com.zalrolin.android.data.models.funding.FundingAmounts) {
            val method = _fundingMethod.value
            amount = BigDecimal.ZERO
            _fundingMethod.value = method
        }
    }

    private fun submitDeposit(
        method: FundingMethod,
        formData: Map<String, String>
    ) {
        // Methods flagged isDeposit go through an external page; all others deposit directly
        // through the repository.
        if (method.isDeposit) {
            startExternalDeposit(method, amount, formData)
        } else {
            deposit(amount, formData)
        }

    }

    private fun submitWithdraw(
        method: FundingMethod,
        formData: Map<String, String>
    ) {
        if (method.isLinked) {
            // INFO: External withdraw is not yet supported
            TODO("External method Withdraw has not been implemented yet")
        } else {
            // Methods that are not linked withdraw directly with the current amount.
            withdraw(amount, formData)
        }
    }

    /**
     * Starts an external deposit by getting a deposit url from the repository and
     * publishing it to be launched.
     *
     * If the repository was unable to fetch a url then show a message to the user.
     */
    private fun startExternalDeposit(
        method: FundingMethod,
        amount: BigDecimal,
        formData: Map<String, String>
    ) {
        eventManager.logBreadcrumb("load external deposit method")
        viewModelScope.launch {
            try {
                val depositUrl = fundingRepo.fetchDepositUrl(
                    method,
                    amount,
                    formData
                )
                // The URL is published for the screen to open. The transaction finishes later in
                // onExternalMethodResult.
                _launchExternalFundingMethod.value = ConsumableValue(depositUrl)
            } catch (e: FundingException) {
                // Only FundingException is caught here. It is logged with the method summary and
                // the formatted amount, then shown as a RECOVERABLE error with that exception's
                // message.
                val errors = e.error
                eventManager.logException(
                    e,
                    LoggableExceptionTypes.FUNDING,
                    hashMapOf(
                        "method" to method.summary,
                        "amount" to amount.formatCurrency()
                    )
                )
                _fundingError.value =
                    ConsumableValue(Pair(FundErrorEvent.RECOVERABLE, errors.message))
            }
        }
    }

    /**
     * Calls the funding repository to withdraw a given amount of money on the current funding method.
     *
     * If the withdraw fails due to an error from the API, the error is processed.
     * Otherwise the result is published as the completed transaction.
     * */
    private fun withdraw(amount: BigDecimal, formData: Map<String, String>) {
        // The check runs before the coroutine starts, so a missing method throws on the caller's
        // thread.
        val method =
            checkNotNull(fundingMethod.value) { "Cannot withdraw. No funding method set." }
        eventManager.logBreadcrumb("submit withdraw")
        viewModelScope.launch {
            val fundingResult = fundingRepo.withdraw(
                method,
                amount,
                formData
            )
            if (!fundingResult.hasBlockingError()) {
                // The success message uses the amount reported in the result, while the analytics
                // event logs the requested amount together with the resulting balance.
                fundingResult.successMessage = (
                    method.formatActionMessage(
                        getApplication(),
                        FundingActions.WITHDRAW,
                        fundingResult.amount
                    )
                )
                eventManager.logEvent(
                    AnalyticsEvent.Withdraw(
                        amount,
                        method.fundingMethod.fundName,
                        fundingResult.balance
                    )
                )
                _transactionComplete.value = ConsumableValue(fundingResult)
            } else {
                // Blocking errors go to processFundingErrorResult, which can start the Plaid
                // update flow instead of showing a message.
                processFundingErrorResult(fundingResult)
            }
        }
    }

    /**
     * Calls the funding repository to deposit a given amount of money on the current funding method.
     *
     * If the deposit fails due to an error from the API, the error is processed.
     * Otherwise the limits are updated and the result is published as the completed transaction.
     * */
    private fun deposit(amount: BigDecimal, formData: Map<String, String>) {
        val method =
            checkNotNull(fundingMethod.value) { "Cannot deposit. No funding method set." }
        eventManager.logBreadcrumb("submit deposit")
        viewModelScope.launch {
            method.isEnabled
            // When the user repository has no token expiry, the deposit is sent with 0L.
            val expires = userRepo.getTokenExpiry() ?: 0L
            val result = fundingRepo.deposit(expires, method, amount, formData)
            if (!result.hasBlockingError()) {
                result.successMessage = (
                    method.formatActionMessage(
                        getApplication(),
                        FundingActions.DEPOSIT,
                        result.amount
                    )
                )
                // TOTE_DOWN and DEPOSIT_PENDING results still count as complete, but they do not
                // refresh the limits.
                if (result.error == FundingErrors.TOTE_DOWN ||
                    result.error == FundingErrors.DEPOSIT_PENDING
                ) {
                    // do nothing
                } else {
                    // The server's new limits are copied into the method: minAmount becomes its
                    // min amount and maxAmount becomes its balance, which updateMinMax then
                    // publishes as the max.
                    val method = fundingMethod.value as? com.zalrolin.android.data.models.funding.FundingAmounts
                    method?.let {
                        it.setMinAmount(result.minAmount)
                        it.setBalance(result.maxAmount)
                        updateMinMax(fundingMethod.value!!)
                    }
                }
                _transactionComplete.value = ConsumableValue(result)
            } else {
                processFundingErrorResult(result)
            }
        }
    }

    fun getPlaidLinkToken(updateAccount: Boolean = false) {
        viewModelScope.launch {
            // A normal link token is for adding an account (with the withdraw flag); an update
            // token is for re-authenticating an existing account.
            val result =
                if (!updateAccount) {
                    fundingRepo.getPlaidLinkToken(fundingAction == FundingActions.WITHDRAW)
                } else {
                    fundingRepo.getPlaidUpdateLinkToken()
                }
            processFundingResult(result) {
                // launchPlaid stays true until resetPlaidAuthState clears it, so any collector
                // reading the state in between sees a pending launch.
                _plaidAuthState.value = _plaidAuthState.value.copy(
                    linkToken = result.linkToken,
                    launchPlaid = true,
                    updateAccount = updateAccount
                )
            }
        }
    }

    internal fun logDepositStart() {
        // Nothing is logged when no method is loaded. The event records the amount, the method
        // name, whether the repository has no enabled methods, and the Plaid flag.
        fundingMethod.value?.let {
            eventManager.logEvent(
                AnalyticsEvent.DepositStart(
                    amount,
                    it.fundingMethod.fundName,
                    fundingRepo.hasNoEnabledMethods(),
                    plaidAuthState.value.isFundingMethodAllowed
                )
            )
        }
    }

    fun logPlaidError(linkResult: LinkExit) {
        // Plaid exits that carry no error are ignored. Network failures while reporting are only
        // logged and never shown to the user.
        if (linkResult.error != null) {
            viewModelScope.launch {
                try {
                    fundingRepo.logPlaidError(linkResult)
                } catch (e: CdiNetworkException) {
                    eventManager.logError(e)
                }
            }
        }
    }

    fun showForm(replaceAccount: Boolean): Boolean {
        // With no method loaded, the answer is simply the replaceAccount flag passed in.
        return currentFundingMethod?.requiresAccountReplacement(replaceAccount) ?: replaceAccount
    }

    fun isUserLoggedIn(): Boolean {
        return userRepo.isLoggedIn()
    }
}
