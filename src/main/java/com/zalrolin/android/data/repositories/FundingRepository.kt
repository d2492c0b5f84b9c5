/*
 * Runs deposits and withdrawals through the API, keeps an in-memory cache of the funding methods
 * offered for each action, and publishes the account balance as a StateFlow. fetchFundingMethods
 * builds FundingMethod objects from the API's funding options and replaces one action's cached
 * entries. getMethods and findFundingMethod read that cache, and getFundingMethod chooses between
 * using the cache and refreshing it. deposit and withdraw dispatch on the method's subtype to a
 * private helper. They then pass any non-blocking result to processFundingResult, which marks the
 * used method in the cache and settles the balance. Network failures mostly become FundingResult
 * errors or default values, while bad input and toggled-off methods throw FundingException.
 */
package com.zalrolin.android.data.repositories

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import com.plaid.link.result.LinkExit
import com.zalrolin.android.data.enums.CardTypes
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.models.funding.AccountFunding
import com.zalrolin.android.data.models.funding.CheckFunding
import com.zalrolin.android.data.models.funding.CreditCardFunding
import com.zalrolin.android.data.models.funding.DeliveryOptions
import com.zalrolin.android.data.models.funding.FundingMethod
import com.zalrolin.android.data.models.funding.FundingResult
import com.zalrolin.android.data.models.funding.PayNearMeFundingMethod
import com.zalrolin.android.data.models.funding.PayNearMeTracking
import com.zalrolin.android.data.models.funding.PayPalDepositRedirect
import com.zalrolin.android.data.models.funding.PayPalFundingMethod
import com.zalrolin.android.data.models.funding.PlaidLogErrorRequest
import com.zalrolin.android.data.models.funding.WithdrawBalanceData
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.models.funding.CardToken
import com.zalrolin.android.data.network.models.funding.FundingOption
import com.zalrolin.android.data.network.models.funding.PlaidLogErrorResponse
import com.zalrolin.android.exceptions.FundingException
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.math.BigDecimal

/**
 * Repository with funding-related data sources
 */
class FundingRepository(
    private val cdiApi: ZalroLinApi,
    private val eventManager: EventManager,
    private val ioDispatcher: CoroutineDispatcher
) {
    companion object

    /**
     * A negative amount that the flow starts with. resetBalance and a failed balance fetch put it
     * back. processFundingResult treats any result balance below zero as needing a new fetch.
     */
    private val defaultBalance: BigDecimal = MoneyUtils.toCurrencyDecimal(-1)

    /**
     * Cache for both actions together, told apart by fundingMethod.fundingAction.
     * fetchFundingMethods replaces one action's entries and clearMethods swaps in an empty list.
     * updateSelection and processFundingResult change the cached objects in place.
     */
    private var methods = mutableListOf<FundingMethod>()

    private val mutableBalance = MutableStateFlow(defaultBalance)
    /**
     * Read-only view handed out by balanceFlowValue, so only this class can set the balance.
     */
    private val balanceFlow = mutableBalance.asStateFlow()

    /**
     * Returns a new list of the cached withdraw entries, in cache order.
     */
    private fun filterWithdrawMethods(): List<FundingMethod> {
        val withdrawMethods = mutableListOf<FundingMethod>()

        for (method in methods) {
            if (method.fundingMethod.fundingAction == FundingActions.WITHDRAW) {
                withdrawMethods.add(method)
            }
        }

        return withdrawMethods
    }

    private suspend fun processFundingResult(
        fundingResult: FundingResult,
        method: FundingMethod,
        formData: Map<String, String>?
    ) {
        // A blocking result leaves the cache and the balance untouched. Otherwise the form data is
        // kept on the method, and the method is marked in its action's cache before the balance is
        // handled.
        if (!fundingResult.hasBlockingError()) {
            if (formData != null)
                method.prepareFormData(formData)
            updateSelection(method)

            // A balance of zero or more becomes the new flow value. A negative balance triggers a
            // balance request unless the error is TOTE_DOWN or DEPOSIT_PENDING.
            // fetchAccountBalance updates the flow itself, and its value is copied into the result
            // so callers see it too. For example, a result balance of -1 with any other error
            // costs one extra API call.
            if (fundingResult.balance.compareTo(BigDecimal.ZERO) >= 0) {
                mutableBalance.value = MoneyUtils.toCurrencyDecimal(fundingResult.balance)
            } else if (fundingResult.error != FundingErrors.TOTE_DOWN && fundingResult.error != FundingErrors.DEPOSIT_PENDING) {
                eventManager.incrementMetric("Funding Transaction", "API Calls", 1)
                val balance = fetchAccountBalance()

                balance?.let { fundingResult.balance = MoneyUtils.toCurrencyDecimal(it) }
            }
        }
    }

    /**
     * Update correct methods select value given most recently used method
     *
     * @param lastUsedMethod provided last successfully used method
     */
    private fun updateSelection(lastUsedMethod: FundingMethod) {
        // Every cached method of the same action gets setReplacingAccount: true for entries whose
        // fundingMethod enum equals the last used one, false for the rest.
        getMethods(lastUsedMethod.fundingMethod.fundingAction)
            .forEach {
                it.setReplacingAccount(it.fundingMethod == lastUsedMethod.fundingMethod)
            }
    }

    /**
     * Withdraw money to banking account
     *
     * @param amount decimal amount of money
     * @param account banking account number
     * @return result of the withdrawal
     */
    private suspend fun withdrawACHBanking(amount: BigDecimal, account: String): FundingResult {
        val accLength = account.length
        // Values of 0 to 3 characters give NO_BANK without a request. Longer values are cut to
        // their last four characters, so "12345678" is sent as "5678". Exactly four characters are
        // sent unchanged.
        return if (accLength in 0..3) {
            FundingResult(error = FundingErrors.NO_BANK)
        } else {
            val last4 = if (accLength == 4) account else account.takeLast(4)
            cdiApi.depositWithAccount(last4, amount)
                .getFundingResult(amount, FundingActions.WITHDRAW, ioDispatcher)
        }
    }

    /**
     * Withdraw money as a check
     *
     * @param amount decimal amount of money
     * @param deliveryMethod selected delivery method code
     * @param signatureRequired whether a signature is required on delivery
     * @return result of the withdrawal
     */
    private suspend fun withdrawCheck(
        amount: BigDecimal,
        deliveryMethod: String,
        deliveryOptions: DeliveryOptions,
        signatureRequired: Boolean
    ): FundingResult {
        // FundingException is not a CdiNetworkException, so withdraw does not catch it. It reaches
        // withdraw's caller after the finally block has stopped the trace.
        if (deliveryMethod.isEmpty())
            throw FundingException(FundingErrors.WITHDRAW_ERROR, "no valid delivery method selected")
        return cdiApi.depositWithOptions(
            amount,
            deliveryMethod,
            signatureRequired,
            deliveryOptions
        ).getFundingResult(amount, FundingActions.WITHDRAW, ioDispatcher)
    }

    /**
     * Withdraw money with paypal
     *
     * @param amount requested withdrawal amount
     * @param email wd paypal email account
     * @return result of the withdrawal, a blocking error is reported as generic error
     */
    private suspend fun withdrawPayPal(amount: BigDecimal, email: String): FundingResult {
        if (email.isEmpty())
            throw FundingException(FundingErrors.GENERIC_ERROR, "email address missing from paypal account info")
        val fundingResult = cdiApi.depositWithPayPal(amount, email)
            .getFundingResult(amount, FundingActions.WITHDRAW, ioDispatcher)

        // copy keeps every other field of the result and only replaces a blocking error with
        // GENERIC_ERROR.
        return if (fundingResult.hasBlockingError())
            fundingResult.copy(error = FundingErrors.GENERIC_ERROR)
        else
            fundingResult
    }

    private suspend fun depositACHBanking(
        amount: BigDecimal,
        formData: Map<String, String>?
    ): FundingResult {
        val routing: String? = formData?.get("routingNumber")
        val account: String? = formData?.get("accountNumber")
        val type: String? = formData?.get("accountType")
        // Bank details are sent only when account, routing number and type are all non-blank. If
        // any one is missing or blank, the deposit sends the amount alone. In the else branch all
        // three are smart cast to non-null.
        return when {
            account.isNullOrBlank() || routing.isNullOrBlank() || type.isNullOrBlank() ->
                {
                    cdiApi.depositWithAmount(amount)
                }

            else ->
                {
                    cdiApi.depositWithBankAccount(amount, routing, account, type)
                }
        }
            .getFundingResult(amount, FundingActions.DEPOSIT, ioDispatcher)
    }

    /**
     * Deposit with new card details or a stored cardToken
     *
     * @param amount requested deposit amount
     * @param formData contains card details or stored card token as keys
     * @return result of the deposit
     */
    @Suppress("CognitiveComplexMethod", "LongMethod")
    private suspend fun depositCreditCard(
        amount: BigDecimal,
        formData: Map<String, String>?
    ): FundingResult {
        val card = formData?.get("cardNumber")
        val cvv = formData?.get("cvv2")
        val month = formData?.get("ccMonth")
        val year = "20" + formData?.get("ccYear")
        val billAddressDiff = formData?.get("billAddressDiff")
        val address = formData?.get("address")
        val city = formData?.get("city")
        val state = formData?.get("state")
        val zip = formData?.get("zipCode")
        val cvvStored = formData?.get("cvv")
        val cardtoken = formData?.get("token")
        val cardType = formData?.get("cardtype")

        val response =
            when {
                // If any of the new-card fields checked here is missing or blank, the deposit
                // takes the stored-card path using cvv, token and cardtype. Address fields are not
                // checked and may be passed as null. Both responses go through
                // CreditCardFunding.normalizeResponse before getFundingResult.
                card.isNullOrBlank() || month.isNullOrBlank() || year.isBlank() || cvv.isNullOrBlank() || billAddressDiff.isNullOrBlank() -> {
                    cdiApi.depositWithCard(
                        amount,
                        cvvStored.toString(),
                        cardtoken.toString(),
                        cardType.toString()
                    )
                }
                else -> {
                    cdiApi.depositWithCreditCard(
                        amount = amount,
                        ccNumber = card,
                        ccMonth = month,
                        ccYear = year,
                        cvv = cvv,
                        billingAddDiff = billAddressDiff,
                        address = address,
                        city = city,
                        state = state,
                        zip = zip
                    )
                }
            }.let {
                CreditCardFunding.normalizeResponse(it)
            }

        return response.getFundingResult(amount, FundingActions.DEPOSIT, ioDispatcher)
    }

    private suspend fun depositPayPal(
        amount: BigDecimal,
        formData: Map<String, String>?
    ): FundingResult {
        // toBoolean is true only for "true" in any letter case. So a missing or other value uses
        // depositWithToken, and only "true" sends the token with the email.
        val completeKey = formData?.get("complete")?.toBoolean() ?: false
        val tokenKey = formData?.get("token") ?: String.empty()
        val emailKey = formData?.get("email") ?: String.empty()

        val response =
            if (!completeKey) {
                cdiApi.depositWithToken(tokenKey)
            } else {
                cdiApi.depositWithPayPalToken(tokenKey, emailKey)
            }

        return response.getFundingResult(amount, FundingActions.DEPOSIT, ioDispatcher)
    }

    private suspend fun fetchCheckDeliveryOptions(): DeliveryOptions {
        // A network failure gives default DeliveryOptions instead of failing, so
        // fetchFundingMethods can still build a check method.
        return try {
            DeliveryOptions.fromResponse(cdiApi.getCheckWithdrawInfo())
        } catch (e: CdiNetworkException) {
            DeliveryOptions()
        }
    }

    private suspend fun fetchPayNearMeDepositUrl(): String {
        // A missing tracking URL throws PAYNEARME_DOWN. As a FundingException, it passes the catch
        // below, which takes only CdiNetworkException. Network failures become PAYNEARME_SERVER.
        return try {
            PayNearMeTracking.fromResponse(cdiApi.initiatePayNearMeDeposit())
                .orderTrackingURL ?: throw FundingException(
                FundingErrors.PAYNEARME_DOWN,
                "paynearme is down"
            )
        } catch (e: CdiNetworkException) {
            throw FundingException(
                FundingErrors.PAYNEARME_SERVER,
                e.message ?: "network error when fetching paynearme deposit url"
            )
        }
    }

    private suspend fun fetchPayPalDepositUrl(
        amount: BigDecimal,
        formData: Map<String, String>
    ): String {
        val cancelUrl = "https://www.wagering.example/android/3.30.0/webview/funding/paypal/cancel/"
        val successUrl = "https://www.wagering.example/android/3.30.0/webview/funding/paypal/complete/"
        val email = formData["email"] ?: String.empty()

        try {
            val response =
                PayPalDepositRedirect.fromResponse(
                    cdiApi.initiatePayPalDeposit(
                        cancelUrl,
                        successUrl,
                        email,
                        amount
                    )
                )

            // An error in the parsed response is thrown with its own code. Only network failures
            // are mapped to GENERIC_ERROR.
            val error = response.error

            if (error != null) {
                throw FundingException(
                    error,
                    "Init PayPal Deposit API returned an error. Code: ${error.code}"
                )
            } else {
                return response.mobileRedirectionUrl
            }
        } catch (e: CdiNetworkException) {
            throw FundingException(
                FundingErrors.GENERIC_ERROR,
                e.message ?: "network error when fetching paypal deposit url"
            )
        }
    }

    /**
     * Truly find funding method if it exists
     *
     * @param method method used to filter all methods
     * @return found method or null
     */
    private fun findFundingMethod(
        method: FundingMethods?,
        action: FundingActions
    ): FundingMethod? {
        // find exact match to given method for given action
        val fundingMethod = getMethods(action)
            .firstOrNull { method != null && it.fundingMethod == method }

        // A null method never matches, so it yields null. A match whose feature toggle is off
        // throws TOGGLED_OFF instead of being returned.
        fundingMethod?.fundingMethod?.featureToggle?.let {
            if (!it.enabled) {
                throw FundingException(
                    FundingErrors.TOGGLED_OFF,
                    "${fundingMethod.displayName} feature toggled off"
                )
            }
        }

        return fundingMethod
    }

    /**
     * Same filtering as filterWithdrawMethods, but for deposit entries.
     */
    private fun getDepositMethods(): List<FundingMethod> {
        val depositMethods = mutableListOf<FundingMethod>()

        for (method in methods) {
            if (method.fundingMethod.fundingAction == FundingActions.DEPOSIT) {
                depositMethods.add(method)
            }
        }

        return depositMethods
    }

    /**
     * Get a single funding method by type
     * @param method Optional method type requested
     * @return funding method or null
     */
    suspend fun getFundingMethod(
        method: FundingMethods?,
        action: FundingActions,
        refreshCache: Boolean
    ): FundingMethod? {
        val fundingMethods = getMethods(action)
        // This lookup runs before the cache decision, so a toggled-off cached method throws even
        // when a refresh is requested.
        val updatedMethod = findFundingMethod(method, action)

        // if cache is populated and no refresh is requested
        // use the cached method otherwise fetch all methods
        return if (fundingMethods.isNotEmpty() && !refreshCache) {
            eventManager.incrementMetric("Load Funding Method", "Cache Hit", 1)
            updatedMethod
        } else {
            // When the cache had entries, the previously matched cached method is looked up again
            // after the refresh, or the requested method when none matched; with an empty cache
            // the requested method is used directly.
            val lastMethod = if (fundingMethods.isNotEmpty()) updatedMethod?.fundingMethod ?: method else method
            // The refresh replaces this action's cache entries. The lookup below therefore finds
            // the new objects, or null if the method is no longer offered or the fetch failed.
            fetchFundingMethods(action)
            findFundingMethod(lastMethod, action)
        }
    }

    suspend fun getPlaidLinkToken(linkedForWithdraw: Boolean): FundingResult {
        // Returns the result carried by the response, and network errors are not caught here.
        return cdiApi.linkPlaidForWithdraw(linkedForWithdraw).fundingResult
    }

    suspend fun getPlaidUpdateLinkToken(): FundingResult {
        return cdiApi.createPlaidLinkToken().fundingResult
    }

    /**
     * True for an empty cache. Entries of both actions count, and any one with isValid makes it
     * false.
     */
    fun hasNoEnabledMethods(): Boolean {
        methods.forEach {
            if (it.isValid) {
                return false
            }
        }
        return true
    }

    @Throws(CdiNetworkException::class)
    suspend fun logPlaidError(linkResult: LinkExit): PlaidLogErrorResponse {
        // Builds the request from the Plaid exit, with the event manager. Network errors reach the
        // caller, as declared.
        return cdiApi.logPlaidError(PlaidLogErrorRequest.fromLinkExit(linkResult, eventManager))
    }

    suspend fun updatePlaidPublicToken(
        publicToken: String,
        linkSessionId: String,
        institutionName: String?,
        linkedForWithdraw: Boolean
    ): FundingResult {
        val response = cdiApi.exchangePlaidToken(
            publicToken = publicToken,
            linkSessionId = linkSessionId,
            institutionName = institutionName,
            linkedForWithdraw = linkedForWithdraw
        )

        return response.fundingResult
    }

    /**
     * Perform funding transaction on given method
     *
     * @param method selected funding method used for withdrawal
     * @param amount decimal amount for the withdraw request
     * @param formData optional additional data such as check delivery method
     * @return result of the withdrawal
     */
    suspend fun withdraw(
        method: FundingMethod,
        amount: BigDecimal,
        formData: Map<String, String>?
    ): FundingResult {
        // The trace started here is stopped in finally, so it ends on success, on a network
        // failure and on any thrown exception alike.
        eventManager.startTrace("Funding Transaction")
        eventManager.putTraceAttribute("Funding Transaction", "Action", "Withdraw")
        eventManager.putTraceAttribute("Funding Transaction", "Method", method.fundingMethod.fundName)

        var fundingResult: FundingResult

        try {
            eventManager.incrementMetric("Funding Transaction", "API Calls", 1)
            fundingResult =
                when (method) {
                    is AccountFunding -> {
                        // A null name becomes empty, and withdrawACHBanking answers that with
                        // NO_BANK and no request.
                        val name = method.name ?: String.empty()
                        withdrawACHBanking(amount, name)
                    }
                    is PayPalFundingMethod -> {
                        // A null name becomes empty, and withdrawPayPal rejects that by throwing a
                        // GENERIC_ERROR FundingException.
                        val name = method.name ?: String.empty()
                        withdrawPayPal(amount, name)
                    }
                    is CheckFunding -> {
                        val deliveryMethod = formData?.get("deliverymethodcode") ?: String.empty()
                        // A missing signature value gives false, since toBoolean on null is false.
                        val signatureRequired = formData?.get("signature").toBoolean()

                        withdrawCheck(
                            amount,
                            deliveryMethod,
                            method.deliveryOptions,
                            signatureRequired
                        )
                    }
                    else -> TODO("No other methods implemented yet")
                }

            // Reached only when the helper returned. Its balance request, if any, counts as one
            // more API call.
            processFundingResult(fundingResult, method, formData)
        } catch (cdiEx: CdiNetworkException) {
            // Network errors become WITHDRAW_ERROR and are logged with the method's fund name. No
            // result processing happens, so the cache and balance stay as they were.
            fundingResult = FundingResult(error = FundingErrors.WITHDRAW_ERROR)
            eventManager.logException(
                cdiEx,
                LoggableExceptionTypes.FUNDING,
                mapOf(
                    Pair("criticalError", "Withdraw"),
                    Pair("fundingMethod", method.fundingMethod.fundName)
                )
            )
        } finally {
            eventManager.stopTrace("Funding Transaction")
        }

        return fundingResult
    }

    fun resetBalance() {
        mutableBalance.value = defaultBalance
    }

    fun clearMethods() {
        methods = mutableListOf()
    }

    /**
     * Select deposit method and deposit money to that method
     *
     * @param camId cam id reported with the deposit event
     * @param method selected funding method info
     * @param amount requested funding amount
     * @param formData additional data if necessary
     * @return result of the deposit
     */
    suspend fun deposit(
        camId: Long,
        method: FundingMethod,
        amount: BigDecimal,
        formData: Map<String, String>?
    ): FundingResult {
        // Taken before the deposit, so it tells whether any cached method of either action was
        // valid beforehand.
        val isFirstDeposit = hasNoEnabledMethods()

        eventManager.startTrace("Funding Transaction")
        eventManager.putTraceAttribute("Funding Transaction", "Action", "Deposit")
        eventManager.putTraceAttribute("Funding Transaction", "Method", method.fundingMethod.fundName)

        val fundingResult = try {
            eventManager.incrementMetric("Funding Transaction", "API Calls", 1)
            val depositResult =
                when (method) {
                    is AccountFunding -> depositACHBanking(amount, formData)
                    is CreditCardFunding -> depositCreditCard(amount, formData)
                    is PayPalFundingMethod -> depositPayPal(amount, formData)
                    else -> TODO("No other methods implemented yet")
                }

            // processFundingResult may replace depositResult's balance, so the value returned and
            // logged below can differ from what the helper gave.
            processFundingResult(depositResult, method, formData)

            depositResult
        } catch (cdiEx: CdiNetworkException) {
            eventManager.logException(
                exception = cdiEx,
                type = LoggableExceptionTypes.FUNDING,
                data = mapOf(
                    Pair("criticalError", "Deposit"),
                    Pair("fundingMethod", method.fundingMethod.fundName)
                )
            )
            // Network failures still reach the deposit event below and are logged there as
            // unsuccessful.
            FundingResult(error = FundingErrors.GENERIC_ERROR)
        }

        // The event counts success as the absence of a blocking error. It sends the server error
        // code only for blocking errors, and an empty string otherwise.
        eventManager.logEvent(
            AnalyticsEvent.Deposit(
                camId,
                amount,
                method.fundingMethod.fundName,
                isFirstDeposit,
                !fundingResult.hasBlockingError(),
                fundingResult.balance,
                if (fundingResult.hasBlockingError()) fundingResult.serverErrorCode.toString() else String.empty()
            )
        )
        eventManager.stopTrace("Funding Transaction")

        return fundingResult
    }

    /**
     * Grab account balance
     * @return new updated balance or default balance on error
     */
    suspend fun fetchAccountBalance(): BigDecimal? {
        // On network failure the negative default is returned and published instead of null. A
        // null from the API leaves the flow unchanged.
        val fetchedBalance = try {
            cdiApi.getAccountBalance()
        } catch (cdiEx: CdiNetworkException) {
            eventManager.logException(
                exception = cdiEx,
                type = LoggableExceptionTypes.FUNDING,
                data = mapOf(Pair("criticalError", "Account Balance"))
            )
            defaultBalance
        }

        fetchedBalance?.let { mutableBalance.value = it }

        return fetchedBalance
    }

    /**
     * Fetch deposit url given user form data if available
     *
     * @param method optional retrieved funding method
     * @param amount requested funding amount
     * @return url for web views
     */
    suspend fun fetchDepositUrl(
        method: FundingMethod,
        amount: BigDecimal,
        formData: Map<String, String>
    ): String {
        // Methods other than PayPal and PayNearMe get an empty string.
        return when (method) {
            is PayPalFundingMethod -> fetchPayPalDepositUrl(amount, formData)
            is PayNearMeFundingMethod -> fetchPayNearMeDepositUrl()
            else -> String.empty()
        }
    }

    /**
     * Provide all available funding methods for user
     * @return list of all available methods (filtered by current selected action)
     */
    suspend fun fetchFundingMethods(action: FundingActions): List<FundingMethod> {
        // Any CdiNetworkException in this block makes the whole result empty, including one from
        // the withdraw balance request. The empty result then clears this action's cache below.
        val fundingOptionMethods = try {
            eventManager.incrementMetric("Load All Funding Methods", "API Calls", 1)
            eventManager.incrementMetric("Load Funding Method", "API Calls", 1)
            val fundingAccountsResponse =
                cdiApi.getDepositInfo(FundingMethods.getFundingMethodIds(action))

            // Withdrawals also fetch the withdrawable balance, which is attached to the bank,
            // PayPal and check methods. Deposits use a default WithdrawBalanceData.
            val withdrawBalance = when (action) {
                FundingActions.WITHDRAW -> {
                    eventManager.incrementMetric("Load All Funding Methods", "API Calls", 1)
                    eventManager.incrementMetric("Load Funding Method", "API Calls", 1)
                    WithdrawBalanceData.fromResponse(cdiApi.getWithdrawBalance())
                }
                else -> {
                    WithdrawBalanceData()
                }
            }

            val cardTokens = fundingAccountsResponse.cardTokens?.cardTokens ?: listOf()
            // The last used method id comes from a different response field for each action. It
            // decides the ordering and each built method's last-used flag.
            val lastMethodId = when (action) {
                FundingActions.DEPOSIT -> fundingAccountsResponse.lastFundingMethod
                FundingActions.WITHDRAW -> fundingAccountsResponse.lastWithdrawalMethod
            }
            val lastMethod = FundingMethods.fromString(lastMethodId, action)
            val lastFundingAmount =
                MoneyUtils.parseCurrencyOrDefault(fundingAccountsResponse.lastFundingAmount, 0)
            val fundingOptions = fundingAccountsResponse.fundingOptions
            eventManager.incrementMetric(
                traceName = "Load All Funding Methods",
                metricName = "Methods",
                increment = fundingOptions.size.toLong()
            )

            // compareByDescending on a Boolean puts true first, and sortedWith is stable. So the
            // last used method leads and the rest keep the API's order: options A, B, C with B
            // last used become B, A, C.
            fundingOptions
                // last used method first
                .sortedWith(compareByDescending<FundingOption> { FundingMethods.fromId(it.fundId) == lastMethod })
                .mapNotNull { option ->
                    val fundingMethod = FundingMethods.fromId(option.fundId)
                    // mapNotNull drops unknown fund ids and methods whose feature toggle is off.
                    fundingMethod?.takeIf { it.featureToggle.enabled }?.let {
                        when (it) {
                            FundingMethods.ACHBANKING ->
                                AccountFunding.fromFundingOption(option, it == lastMethod, lastFundingAmount, action)
                            FundingMethods.WITHDRAW_ACHBANKING -> {
                                val bankFunding = AccountFunding
                                    .fromFundingOption(
                                        option,
                                        it == lastMethod,
                                        lastFundingAmount,
                                        action
                                    )
                                bankFunding.withdrawBalanceData = withdrawBalance
                                // A withdraw bank account that is not enabled is kept only when it
                                // requires account replacement.
                                bankFunding.takeIf {
                                    bankFunding.isEnabled || bankFunding.requiresAccountReplacement()
                                } // keep active bank, filter out expired
                            }
                            FundingMethods.CREDITCARD -> {
                                // Only the primary card token is used. If there is none, or it is
                                // an AMEX card while FeatureToggles.AMEX is off, an empty token is
                                // passed.
                                var token = cardTokens.firstOrNull { cardToken -> cardToken.primary }
                                    ?: CardToken.empty()

                                // drop AMEX cards while the AMEX toggle is off
                                token = if (token.cardTypeID == CardTypes.AMEX.cardTypeId &&
                                    !FeatureToggles.AMEX.enabled
                                ) {
                                    CardToken.empty()
                                } else {
                                    token
                                }

                                CreditCardFunding
                                    .fromFundingOption(option, it == lastMethod, lastFundingAmount, token)
                            }
                            FundingMethods.PAYPAL ->
                                PayPalFundingMethod.create(option, it == lastMethod, lastFundingAmount, action)
                            FundingMethods.WITHDRAW_PAYPAL -> {
                                val paypalFunding = PayPalFundingMethod
                                    .create(
                                        option,
                                        it == lastMethod,
                                        lastFundingAmount,
                                        action
                                    )
                                paypalFunding.withdrawBalanceData = withdrawBalance
                                paypalFunding.takeIf { paypalFunding.isEnabled } // keep active paypal, filter out expired
                            }
                            FundingMethods.WITHDRAW_CHECK -> {
                                // One delivery-options request is made for each check option in
                                // the response.
                                val deliveryOptions = fetchCheckDeliveryOptions()
                                CheckFunding.fromFundingOption(option, it == lastMethod, deliveryOptions)
                                    .apply {
                                        withdrawBalanceData = withdrawBalance
                                    }
                            }
                            FundingMethods.PAYNEARME -> {
                                PayNearMeFundingMethod.fromOption(option, it == lastMethod)
                            }
                        }
                    }
                }
        } catch (cdiEx: CdiNetworkException) {
            listOf()
        }

        // Replace the cached methods of the given action
        getMethods(action).let {
            // getMethods returns a new list of the cached objects. So removeAll drops exactly this
            // action's entries before the new ones are appended, and the other action's entries
            // stay in place.
            methods.removeAll(it)
            // collect results to store in local cache
            methods.addAll(fundingOptionMethods)
        }

        // Read back through getMethods, so the caller gets a new filtered list, not the cache
        // itself.
        return getMethods(action)
    }

    /**
     * wrap mutable balance flow with getter for read-only access
     *
     * @return stateflow form of account balance
     */
    fun balanceFlowValue(): StateFlow<BigDecimal> = balanceFlow

    /**
     * Provide list of funding methods
     *
     * format can either be withdraw or deposit
     *
     * @param action withdraw or deposit
     * @return filtered list of methods
     */
    fun getMethods(action: FundingActions): List<FundingMethod> {
        // Each call builds a new list, so callers can't change the cache through it, though the
        // method objects are shared.
        return when (action) {
            FundingActions.WITHDRAW -> filterWithdrawMethods()
            FundingActions.DEPOSIT -> getDepositMethods()
        }
    }

    // orders the given funding method first, the rest by display order
    class FundingOptionComparator(private val fundingMethod: FundingMethods) : Comparator<FundingOption> {
        override fun compare(left: FundingOption, right: FundingOption): Int {
            // The given method scores -1 and every other option scores its displayOrder. For
            // example, options with displayOrder 3 and 1, where the first matches, compare as -1
            // against 1, so the match sorts first.
            val leftLast = if (FundingMethods.fromId(left.fundId) == fundingMethod) -1 else left.displayOrder
            val rightLast = if (FundingMethods.fromId(right.fundId) == fundingMethod) -1 else right.displayOrder
            return compareValues(leftLast, rightLast)
        }
    }
}
