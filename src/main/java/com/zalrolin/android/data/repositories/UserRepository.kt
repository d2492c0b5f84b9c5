/*
 * Keeps the signed-in user's session and account state and routes account calls to ZalroLinApi.
 * Password, MFA and SSO logins call the API, save user info (the SSO paths also save the returned
 * token), refresh the account into displayNameFlow and accountFlow, then push analytics
 * attributes. Logout clears the token, stores, flows, database tables and settings, and posts a
 * consumable result. Logout also runs from the init block when the API reports an auth change
 * while a token is stored. Network failures are rethrown as domain exceptions or replaced with
 * empty or default results, depending on the method.
 */
package com.zalrolin.android.data.repositories

import app.analytics.AnalyticsAttributes
import app.analytics.EventManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.ResetPasswordErrors
import com.zalrolin.android.data.enums.SSOLoginErrors
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.MyAccountInfo
import com.zalrolin.android.data.models.PasswordRules
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.models.RegistrationResult
import com.zalrolin.android.data.models.ResetPasswordResult
import com.zalrolin.android.data.models.TermsConditions
import com.zalrolin.android.data.models.UserInfo
import com.zalrolin.android.data.models.account.AccountProfileException
import com.zalrolin.android.data.models.account.MyAccountEditFields
import com.zalrolin.android.data.models.auth.AuthenticationState
import com.zalrolin.android.data.models.login.sso.SSOInternalFinalLoginResult
import com.zalrolin.android.data.models.login.sso.SSOInternalStartLoginResult
import com.zalrolin.android.data.models.login.sso.SSORegistrationResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.data.network.models.PasswordRulesListResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.store.UserInfoStore
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.exceptions.AuthenticationException
import com.zalrolin.android.exceptions.SSOAuthenticationException
import com.zalrolin.android.ui.auth.registration.idscan.IDScanState
import com.zalrolin.android.ui.common.filters.FilterItem
import com.zalrolin.android.ui.common.state.LoginState
import com.zalrolin.android.utilities.AppExecutors
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.changedValueSetter
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.zendesk.ZenDeskChat
import app.database.DaoProvider
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

/**
 * jwtTokenStore holds the session token that isLoggedIn, loginState and observeLoggedIn all read;
 * the appDb tables and userSettings are wiped on logout.
 */
class UserRepository(
    private val cdiApi: ZalroLinApi,
    private val userSettings: UserSettings,
    private val userInfoStore: UserInfoStore,
    private val jwtTokenStore: DataStore,
    private val appDb: DaoProvider,
    private val appExecutors: AppExecutors,
    private val eventManager: EventManager,
    private val zendesk: ZenDeskChat
) {
    companion object

    //region Properties

    private val displayNameState = MutableStateFlow(String.empty())
    /**
     * Holds the displayAccountNumber of the last fetched account, and is empty when logged out or
     * when the fetch failed.
     */
    val displayNameFlow: StateFlow<String> = displayNameState

    private val accountState = MutableStateFlow(MyAccountInfo())
    /**
     * Default MyAccountInfo() until fetchMyAccount succeeds; broadcastUserDetails reads username,
     * phone and city from here.
     */
    val accountFlow: StateFlow<MyAccountInfo> = accountState

    private val firstAppRunState = MutableStateFlow(false)
    val firstAppRunFlow: StateFlow<Boolean> = firstAppRunState

    /**
     * Filter selections keyed by Int; logout resets pendingFilterGroups but leaves this map as it
     * is.
     */
    var filterGroups = mapOf<Int, List<FilterItem>>()

    var pendingFilterGroups = mapOf<Int, List<FilterItem>>()

    /**
     * Public and mutable, so any holder of the repository can read and write ID scan progress.
     */
    val idScanState = MutableStateFlow(IDScanState())

    /**
     * Set by logout and reset only by clearManualSignOut, so it stays true after a manual sign-out
     * until that call.
     */
    private val manualSignOut = MutableStateFlow(false)

    /**
     * Emits whether a token is stored and whether the last sign-out was manual, so observers can
     * tell a user-initiated sign-out from any other token change. distinctUntilChanged drops repeat
     * states caused by unrelated token or flag emissions.
     */
    val loginState = jwtTokenStore.tokenLiveData()
        .asFlow()
        .combine(manualSignOut) { token, manualSignOut -> createLoginState(token, manualSignOut) }
        .distinctUntilChanged()

    init {
        // Resets haveFetchedFavoriteTracks on the stored user info each time the repository is
        // built; does nothing when no user info is stored.
        setUserInfoFlag(false)
        // Logs out when the API reports an auth change, but only while a token is stored;
        // isJwtExpired is passed through to logoutResultLiveData.
        cdiApi.observeAuthState { isJwtExpired ->
            if (isLoggedIn()) {
                logout(isJwtExpired)
            }
        }
    }

    /**
     * Each logout posts its isJwtExpired flag wrapped in ConsumableValue.
     */
    private val logoutResultState = MutableLiveData<ConsumableValue<Boolean>>()
    val logoutResultLiveData: LiveData<ConsumableValue<Boolean>> = logoutResultState

    /**
     * Set at construction and by resetLastSyncDate; only this class can write it.
     */
    var lastSyncDate: Date = now()
        private set

    //endregion

    //region Functions

    private suspend fun confirmUpdatedValue(myAccountResponse: MyAccountResponse, responseValue: String, currentValue: String) =
        if (responseValue == currentValue) {
            myAccountResponse.message
        } else {
            "Error Updating Values"
        }

    /**
     * Unlike completeUserLogin, this does not save camId or username. With SSO_LOGIN enabled the
     * analytics id is ssoUserID, or empty when it is null, and a blank id skips setUserId;
     * otherwise camId is used. fetchMyAccount must finish before broadcastUserDetails, which reads
     * accountFlow.
     */
    private suspend fun completeSSOUserLogin(userInfo: UserInfo, ssoUserID: String?) {
        userInfoStore.saveUserInfo(userInfo)
        eventManager.setUserProperty("logged in", true)
        fetchMyAccount()
        val userId = if (FeatureToggles.SSO_LOGIN.enabled) {
            ssoUserID ?: String.empty()
        } else {
            userInfo.camId.toString()
        }
        if (userId.isNotBlank()) {
            eventManager.setUserId(userId)
        }
        broadcastUserDetails(userInfo)
    }

    /**
     * Saves camId and username, then user info, then refreshes the account so broadcastUserDetails
     * sees current username, phone and city rather than defaults.
     */
    private suspend fun completeUserLogin(username: String, userInfo: UserInfo) {
        userSettings.saveCamId(userInfo.camId)
        userSettings.saveUsername(username)
        userInfoStore.saveUserInfo(userInfo)
        eventManager.setUserProperty("logged in", true)
        fetchMyAccount()
        eventManager.setUserId(userInfo.camId.toString())
        broadcastUserDetails(userInfo)
    }

    fun getSavedUsernameFlow() = userSettings.usernameFlow()

    /**
     * Checks only for a non-null token, so a stored blank token counts as logged in here, while
     * observeLoggedIn treats it as logged out.
     */
    fun isLoggedIn() = getJwtToken() != null

    /**
     * Login completes locally only when a token is stored after authenticate and the response maps
     * to UserInfo. Either way the returned AuthenticationState carries the MFA authorization id
     * and status, so the caller can continue with loginWithMFACode.
     */
    @Throws(AuthenticationException::class)
    suspend fun login(
        username: String,
        password: String,
        currentState: UnitedStates = UnitedStates.UNKNOWN,
        useBiometric: Boolean = false,
        rememberMFAToken: String = String.empty()
    ): AuthenticationState {
        return try {
            val response = cdiApi.authenticate(username, password, useBiometric, rememberMFAToken)
            val userInfo = UserInfo.fromAuthResponse(response)

            if (isLoggedIn() && userInfo != null) {
                completeUserLogin(username, userInfo)
            }

            AuthenticationState(
                currentState,
                response.mfaAuthorizationId,
                response.mfaStatus
            )
        } catch (cdiException: CdiNetworkException) {
            // Any network failure becomes an AuthenticationException carrying the username and
            // state.
            throw AuthenticationException(username, currentState, cdiException)
        }
    }

    /**
     * Completes the login with the verified user info without checking isLoggedIn first.
     */
    @Throws(AuthenticationException::class)
    suspend fun loginWithMFACode(
        username: String,
        currentState: UnitedStates,
        deviceId: String,
        passCode: String,
        rememberMe: Boolean
    ): UserInfo {
        return try {
            val userInfo = cdiApi.verifyMfaDevice(deviceId, passCode, rememberMe)
            completeUserLogin(username, userInfo)
            userInfo
        } catch(cdiNetwork: CdiNetworkException) {
            throw AuthenticationException(username, currentState, cdiNetwork)
        }
    }

    /**
     * This will login without checking the response for mfa or isLoggedIn
     * @param username The username to login with
     * @param password The password to login with
     */
    @Throws(AuthenticationException::class)
    suspend fun authenticateUser(
        username: String,
        password: String,
        currentState: UnitedStates = UnitedStates.UNKNOWN,
        useBiometric: Boolean = false,
        rememberMFAToken: String
    ) {
        try {
            cdiApi.authenticate(username, password, useBiometric, rememberMFAToken)
        } catch (cdiException: CdiNetworkException) {
            throw AuthenticationException(username, currentState, cdiException)
        }
    }

    fun observeLoggedIn(): LiveData<Boolean> {
        // Maps each token emission to true only when the token is neither null nor blank.
        val loggedInSource = jwtTokenStore.tokenLiveData().map { !it.isNullOrBlank() }
        return MediatorLiveData<Boolean>().changedValueSetter(loggedInSource)
    }

    fun observeUserInfo() = userInfoStore.userInfoLiveData()

    suspend fun logout(isJwtExpired: Boolean = false, manualSignOut: Boolean = false) {
        // Set before the token is cleared, so the loginState emission caused by clearing already
        // pairs the null token with this flag.
        this.manualSignOut.value = manualSignOut

        jwtTokenStore.clear()
        userInfoStore.clear()
        zendesk.clearZendeskIdentity()

        displayNameState.value = String.empty()
        accountState.value = MyAccountInfo()
        // Only the pending filter map is cleared here.
        pendingFilterGroups = emptyMap()
        appDb.accountTransactionDao.deleteAll()
        appDb.offersDao.deleteAll()
        appDb.offerClaimDao.clearAll()
        appDb.favoriteItemDao.deleteAllFavorites()
        userSettings.clear()

        // postValue allows logout to run off the main thread, where setValue would not be allowed.
        logoutResultState.postValue(ConsumableValue(isJwtExpired))
        // Clears the analytics user id and marks the user logged out, mirroring the login path.
        eventManager.setUserId("")
        eventManager.setUserProperty("logged in", false)
    }

    /**
     * Must be called after a manual sign-out has been handled, or loginState keeps reporting it as
     * manual.
     */
    fun clearManualSignOut() {
        manualSignOut.value = false
    }

    /**
     * Network exceptions propagate to the caller; the update response is mapped with fromResponse,
     * unlike saveProspect.
     */
    @Throws(CdiNetworkException::class)
    suspend fun createAccount(prospect: Prospect): RegistrationResult {
        return RegistrationResult.fromResponse(cdiApi.updateProspect(prospect))
    }

    /**
     * Returns an empty string both when the config has no URL and when the request fails, so
     * callers cannot tell the two apart.
     */
    suspend fun fetchDeleteAccountUrl() = try {
        cdiApi.getDeleteAccountConfig().deleteAccountUrl ?: String.empty()
    } catch (cdi: CdiNetworkException) {
        String.empty()
    }

    /**
     * Resets both flows to defaults when no token is stored or the request fails, so account data
     * from an earlier session is not shown. Failures are logged as MY_ACCOUNT exceptions.
     */
    suspend fun fetchMyAccount() {
        try {
            if (!isLoggedIn()) {
                displayNameState.value = String.empty()
                accountState.value = MyAccountInfo()
                return
            }

            val myAccount = cdiApi.getMyAccount()

            displayNameState.value = MyAccountInfo.fromResponse(myAccount).displayAccountNumber
            accountState.value = MyAccountInfo.fromResponse(myAccount)
        } catch (cdiNetwork: CdiNetworkException) {
            displayNameState.value = String.empty()
            accountState.value = MyAccountInfo()
            eventManager.logException(cdiNetwork, LoggableExceptionTypes.MY_ACCOUNT)
        }
    }

    /**
     * Read-modify-write on the stored user info; the change persists only through saveUserInfo.
     */
    fun setUserInfoFlag(value: Boolean) {
        userInfoStore.getUserInfo()?.run {
            haveFetchedFavoriteTracks = value
            userInfoStore.saveUserInfo(this)
        }
    }

    fun setFirstAppRunState(isFirstAppRun: Boolean) {
        firstAppRunState.value = isFirstAppRun
    }

    /**
     * Parses the raw rule list on the given context, Dispatchers.Default by default, then merges
     * it with the response; network errors propagate.
     */
    @Throws(CdiNetworkException::class)
    suspend fun fetchPasswordRule(coroutineContext: CoroutineContext = Dispatchers.Default) =
        cdiApi.getPasswordRules().let { passwordRulesResponse ->
            PasswordRulesListResponse.fromJson(
                passwordRulesResponse.user_pw_rules_list,
                coroutineContext
            ).let {
                PasswordRules.fromResponses(passwordRulesResponse, it)
            }
        }

    @Throws(SSOAuthenticationException::class)
    suspend fun fetchSsoLoginDetails(): SSOInternalStartLoginResult {
        return try {
            val internalResult = cdiApi.startSsoLogin()
            SSOInternalStartLoginResult.fromResponse(internalResult)
        } catch (cdiNetwork: CdiNetworkException) {
            // Every network failure maps to CDI_INTERNAL_ERROR, whatever the server returned.
            throw SSOAuthenticationException(SSOLoginErrors.CDI_INTERNAL_ERROR, cause = cdiNetwork)
        }
    }

    /**
     * On failure this returns terms with an empty string rather than throwing.
     */
    suspend fun fetchTermsConditions() = try {
        cdiApi.getTermsAndConditions().let { TermsConditions.fromResponse(it) }
    } catch (cdiNetwork: CdiNetworkException) {
        TermsConditions(String.empty())
    }

    fun getJwtToken() = jwtTokenStore.getToken()

    /**
     * Suspends until camIdFlow emits and returns that first camId value.
     */
    suspend fun getTokenExpiry() = userSettings.camIdFlow().first()

    fun getUserInfo() = userInfoStore.getUserInfo()

    /**
     * Reads haveFetchedFavoriteTracks from stored user info; false when none is stored.
     */
    fun isUserVerified() = userInfoStore.getUserInfo()?.haveFetchedFavoriteTracks ?: false

    @Throws(CdiNetworkException::class)
    suspend fun saveProspect(prospect: Prospect): RegistrationResult {
        // Network exceptions propagate; the submit response is mapped with fromUuidResponse.
        return RegistrationResult.fromUuidResponse(cdiApi.submitProspect(prospect))
    }

    /**
     * Mixes fields from userInfo with the current accountFlow value. If the account has not been
     * fetched yet, username, phone and city come from MyAccountInfo() defaults.
     */
    fun broadcastUserDetails(userInfo: UserInfo) {
        eventManager.setUserAttributes(AnalyticsAttributes(
                username = accountFlow.value.userName,
                firstName = userInfo.firstName,
                lastName = userInfo.lastName,
                phone = accountFlow.value.cellPhone,
                city = accountFlow.value.city,
                stateOfResidence = userInfo.state,
                email = userInfo.email
        ))
    }

    @Throws(SSOAuthenticationException::class)
    suspend fun ssoLogin(callbackToken: String, code: String, state: String): SSOInternalFinalLoginResult {
        return try {
            val ssoResponse = cdiApi.finishSsoLogin(code, state, callbackToken)
            // The token is saved before completing login, because fetchMyAccount inside
            // completeSSOUserLogin checks isLoggedIn and would otherwise reset account state.
            jwtTokenStore.saveToken(ssoResponse.jwtSessionToken)
            // A response without userInfo still keeps the saved token but skips local login
            // completion.
            ssoResponse.userInfo?.let { userInfo ->
                completeSSOUserLogin(userInfo, ssoResponse.ssoUserId)
            }
            SSOInternalFinalLoginResult.fromResponse(ssoResponse)
        } catch (cdiNetwork: CdiNetworkException) {
            throw SSOAuthenticationException(SSOLoginErrors.CDI_INTERNAL_ERROR, cause = cdiNetwork)
        }
    }

    @Throws(SSOAuthenticationException::class)
    suspend fun ssoRegister(uuid: String): SSORegistrationResult {
        return try {
            // Same order as ssoLogin: save the token first, then complete login only when user
            // info is present.
            val ssoResponse = cdiApi.getSsoRegistration(uuid)
            jwtTokenStore.saveToken(ssoResponse.jwtSessionToken)
            ssoResponse.userInfo?.let { userInfo ->
                completeSSOUserLogin(userInfo, ssoResponse.ssoUserId)
            }
            SSORegistrationResult.fromResponse(ssoResponse)
        } catch (cdiNetwork: CdiNetworkException) {
            throw SSOAuthenticationException(SSOLoginErrors.CDI_INTERNAL_ERROR, cause = cdiNetwork)
        }
    }

    @Throws(SSOAuthenticationException::class)
    suspend fun ssoRegisterConfirmation(prospect: Prospect): SSORegistrationResult {
        return try {
            // Registers the prospect and signs in with the returned token through the same
            // save-then-complete sequence.
            val ssoResponse = cdiApi.registerProspect(prospect)
            jwtTokenStore.saveToken(ssoResponse.jwtSessionToken)
            ssoResponse.userInfo?.let { userInfo ->
                completeSSOUserLogin(userInfo, ssoResponse.ssoUserId)
            }
            SSORegistrationResult.fromResponse(ssoResponse)
        } catch (cdiNetwork: CdiNetworkException) {
            throw SSOAuthenticationException(SSOLoginErrors.CDI_INTERNAL_ERROR, cause = cdiNetwork)
        }
    }

    fun resetLastSyncDate() {
        lastSyncDate = now()
    }

    /**
     * Every network failure maps to GENERIC_ERROR here, unlike submitResetPasswordRequest, which
     * maps the server error code.
     */
    suspend fun submitForgotPasswordRequest(last4ssn: String, lastName: String, dateOfBirth: String): ResetPasswordResult {
        return try {
            ResetPasswordResult(cdiApi.verifyIdentity(last4ssn, lastName, dateOfBirth))
        } catch (cdiException: CdiNetworkException) {
            ResetPasswordResult(false, ResetPasswordErrors.GENERIC_ERROR)
        }
    }

    suspend fun submitResetPasswordRequest(password: String, resetToken: String):
            ResetPasswordResult {

        return try {
            ResetPasswordResult.fromResponse(cdiApi.resetPassword(password, resetToken))
        } catch (cdiException: CdiNetworkException) {
            // Uses the error code from the server's error body when present; with no error body
            // the result falls back to GENERIC_ERROR.
            val errors = cdiException.cdiErrorResponse
                ?.let { ResetPasswordErrors.fromCode(it.errorCode) }
                ?: ResetPasswordErrors.GENERIC_ERROR
            ResetPasswordResult(false, errors)
        }
    }

    @Throws(AccountProfileException::class)
    suspend fun updateAccountPassword(currentPassword: String, newPassword: String): String {
        return try {
            val accountResponse = cdiApi.changePassword(currentPassword, newPassword)
            accountResponse.message
        } catch (cdiNetworkException: CdiNetworkException) {
            throw AccountProfileException(MyAccountEditFields.Password, cdiNetworkException)
        }
    }

    @Throws(AccountProfileException::class)
    suspend fun updateEmailAddress(emailAddress: String, password: String): String {
        return try {
            val accountResponse = cdiApi.changeEmail(password, emailAddress)
            // accountFlow is not updated here; the new email appears only after verifyEmailUpdate
            // refetches the account.
            confirmUpdatedValue(accountResponse, accountResponse.email, emailAddress)
        } catch (cdiNetworkException: CdiNetworkException) {
            throw AccountProfileException(MyAccountEditFields.Email, cdiNetworkException)
        }
    }

    @Throws(AccountProfileException::class)
    suspend fun updatePhoneNumber(phoneNumber: String): String {
        return try {
            val accountResponse = cdiApi.updatePhoneNumber(phoneNumber)
            val message = confirmUpdatedValue(accountResponse, accountResponse.phone, phoneNumber)
            // The local phone changes only if the echo matched and the server message was
            // "SUCCESS", so a mismatch never touches accountFlow.
            if (message == "SUCCESS") {
                accountState.value = accountState.value.copy(cellPhone = phoneNumber)
            }
            message
        } catch (cdiNetworkException: CdiNetworkException) {
            throw AccountProfileException(MyAccountEditFields.Phone, cdiNetworkException)
        }
    }

    @Throws(AccountProfileException::class)
    suspend fun updatePin(currentPin: String, newPin: String): String {
        return try {
            cdiApi.changePin(currentPin, newPin).message
        } catch (cdiNetworkException: CdiNetworkException) {
            throw AccountProfileException(MyAccountEditFields.Pin, cdiNetworkException)
        }
    }

    @Throws(CdiNetworkException::class)
    suspend fun uploadIdScan(id: String, base64FrontId: String, base64BackId: String): Boolean {
        return cdiApi.uploadIdImages(id, base64FrontId, base64BackId)
    }

    @Throws(AccountProfileException::class)
    suspend fun verifyEmailUpdate(verifyToken: String): String {
        return try {
            val verifyAccountResponse = cdiApi.verifyAccount(verifyToken)
            // On "SUCCESS" the whole account is refetched so accountFlow and displayNameFlow show
            // the verified email.
            if (verifyAccountResponse.message == "SUCCESS") {
                fetchMyAccount()
            }
            verifyAccountResponse.message
        } catch (cdiNetworkException: CdiNetworkException) {
            throw AccountProfileException(MyAccountEditFields.Email, cdiNetworkException)
        }
    }

    //endregion
}
