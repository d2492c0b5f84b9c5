package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.AuthenticateResponse
import com.zalrolin.android.data.network.models.DeleteAccountConfigResponse
import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsSingleRaceConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecRulesUrlConfigResponse
import com.zalrolin.android.data.network.models.funding.AccountBalanceResponse
import com.zalrolin.android.data.network.models.funding.CompletePayPalDepositResponse
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.login.sso.SSOLoginStartResponse
import com.zalrolin.android.data.network.models.mfa.MFAResponse
import com.zalrolin.android.data.network.models.offers.GetCompletedOffersResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import java.math.BigDecimal

class VolleyCdiApi(
    private val context: Context,
    private val requestQueue: EventManager,
    private val dataStore: DataStore,
    private val baseUrl: String,
    private val appConfig: Lazy<AppConfig>
) : ZalroLinApi {

    override suspend fun authenticateUser(
        username: String,
        password: String,
        useBiometric: Boolean,
        rememberMFAToken: String
    ): AuthenticateResponse {
        // Login runs before a session exists, so it is marked unauthenticated; parseErrors lets
        // the server's error body be read.
        val config = CdiRequestConfig(
            apiKey = "login",
            route = buildUrl("/adw/login"),
            verb = CdiRequestConfig.Methods.POST,
            withHeaders = true,
            parseErrors = true,
            isAuthenticated = false,
            userInitiated = false
        )
        // The anonymous subclass keeps the generic type at runtime so Gson can deserialize into
        // AuthenticateResponse.
        val toke = object : TypeToken<AuthenticateResponse>() {}
        // affid is copied from the default headers into the body and falls back to an empty
        // string, so the key is always sent.
        val params = mapOf(
            "affid" to (getDefaultHeaders()["affid"] ?: ""),
            "camUsername" to username,
            "camPassword" to password,
            "rememberMeToken" to rememberMFAToken
        )
        // The biometric flag travels as a header, not in the form body with the credentials.
        val headers = mapOf(
            "useBiometric" to useBiometric.toString()
        )
        // Any result other than NetworkResult.Success makes this cast throw ClassCastException, so
        // a failed login reaches the caller as an exception rather than as a returned value. The
        // same holds for every cast below.
        return (submitSuspendingRequest(config, toke, params, headers) as NetworkResult.Success).data
    }

    override suspend fun fetchSSOLoginDetails(): SSOLoginStartResponse {
        val config = CdiRequestConfig(
            apiKey = "ssoLogin",
            route = buildUrl("/apigw/bff/android/sso/start"),
            verb = CdiRequestConfig.Methods.GET,
            userInitiated = true
        )
        val type = object : TypeToken<SSOLoginStartResponse>() {}
        return (submitSuspendingRequest(config, type) as NetworkResult.Success).data
    }

    override suspend fun removeFavoriteRunner(runnerUUID: String): String {
        val config = CdiRequestConfig(
            apiKey = "favorite-runner-remove",
            route = buildUrl("/api/favorites/runners/$runnerUUID/delete"),
            verb = CdiRequestConfig.Methods.POST,
            withHeaders = true,
            isAuthenticated = true,
            userInitiated = true
        )

        val type = object : TypeToken<String>() {}

        return (submitSuspendingRequest(config, type) as NetworkResult.Success).data
    }

    override suspend fun removeFavoritePerson(personUUID: String): String {
        val config = CdiRequestConfig(
            apiKey = "favorite-person-remove",
            route = buildUrl("/api/favorites/persons/$personUUID/delete"),
            verb = CdiRequestConfig.Methods.POST,
            withHeaders = true,
            isAuthenticated = true,
            userInitiated = true
        )

        val type = object : TypeToken<String>() {}

        return (submitSuspendingRequest(config, type) as NetworkResult.Success).data
    }

    override suspend fun fetchCompletedOffers(): GetCompletedOffersResponse {
        val config = CdiRequestConfig(
            apiKey = "offers-completed",
            route = buildUrl("/adw/offers/completed/filtered"),
            verb = CdiRequestConfig.Methods.POST,
            withHeaders = true,
            isAuthenticated = true,
            userInitiated = true
        )
        // Narrows the completed-offers query with a fixed status filter; the request is a POST so
        // this travels as a body parameter.
        val params = mapOf("idBonusAssignmentStatus" to "opu")
        val type = object : TypeToken<GetCompletedOffersResponse>() {}
        return (submitSuspendingRequest(config, type, params) as NetworkResult.Success).data
    }

    /**
     * The three config getters share fetchConfigurationValue and differ only in the key from the
     * companion object and the target type.
     */
    override suspend fun getDeleteAccountConfig(): DeleteAccountConfigResponse {
        val type = object : TypeToken<DeleteAccountConfigResponse>() {}
        return fetchConfigurationValue(KEY_DELETE_ACCOUNT, type)
    }

    override suspend fun getMelvoTecRulesUrl(): MelvoTecRulesUrlConfigResponse {
        val type = object : TypeToken<MelvoTecRulesUrlConfigResponse>() {}
        return fetchConfigurationValue(KEY_MELVOTEC_RULES_LINK, type)
    }

    override suspend fun getAvailableDocsSingleRaceConfig() : AvailableDocsSingleRaceConfigResponse {
        val type = object : TypeToken<AvailableDocsSingleRaceConfigResponse>() {}
        return fetchConfigurationValue(KEY_AVAILABLE_DOCS_SINGLE_RACE_CONFIG, type)
    }

    override suspend fun changePassword(
        currentPassword: String,
        password: String
    ): MyAccountResponse {
        // Password changes go through the generic account-settings update under the "password"
        // section, with both old and new values in one call.
        return updateAccountSettings(
            "password", mapOf(
                "currentPassword" to currentPassword,
                "password" to password
            )
        )
    }

    override suspend fun verifyMFACode(authId: String, passcode: String): MFAResponse {
        // Unlike login, MFA commit does not parse error bodies and requires an authenticated
        // session, since it completes a login already started.
        val config = CdiRequestConfig(
            apiKey = "verifyMFA",
            route = buildUrl("/api/pam/ami/mfa/commit"),
            verb = CdiRequestConfig.Methods.POST,
            withHeaders = true,
            parseErrors = false,
            isAuthenticated = true,
            userInitiated = false
        )

        val type = object: TypeToken<MFAResponse>() {}
        val params = mapOf("authorizationId" to authId, "passcode" to passcode)

        return (submitSuspendingRequest(config, type, params) as NetworkResult.Success).data
    }

    override suspend fun fetchAccountBalance(): BigDecimal? {
        val config = CdiRequestConfig(
            apiKey = "account-balance",
            route = buildUrl("/adw/account/balance"),
            verb = CdiRequestConfig.Methods.GET,
            isAuthenticated = true,
            userInitiated = true
        )
        val type = object : TypeToken<AccountBalanceResponse>() {}
        val response = (submitSuspendingRequest(config, type) as NetworkResult.Success).data
        // Returns null when either accountBalance or its balance is absent; only a present balance
        // string is parsed into a BigDecimal.
        return response.accountBalance?.balance?.let { MoneyUtils.parseCurrency(it) }
    }

    override suspend fun completePayPalDeposit(token: String, payPalEmail: String): DepositResponse {
        val config = CdiRequestConfig(
            apiKey = "paypal-deposit-complete",
            route = buildUrl("/api/trfunding/ami/legacy/paypal/completeDeposit"),
            verb = CdiRequestConfig.Methods.POST,
            isAuthenticated = true,
            userInitiated = true
        )
        val params = mapOf("token" to token, "payPalEmail" to payPalEmail)
        val type = object : TypeToken<CompletePayPalDepositResponse>() {}
        // The PayPal-specific response is mapped to the shared DepositResponse so callers handle
        // every deposit type the same way.
        val completeResponse = (submitSuspendingRequest(config, type, params) as NetworkResult.Success).data
        return completeResponse.toDepositResponse()
    }

    override fun getBaseUrl() = baseUrl

    /**
     * Configuration keys must match the server-side names exactly; renaming one breaks the
     * matching lookup.
     */
    companion object {
        private const val KEY_DELETE_ACCOUNT = "delete_account_url"
        private const val KEY_MELVOTEC_RULES_LINK = "melvotec_rules_link"
        private const val KEY_AVAILABLE_DOCS_SINGLE_RACE_CONFIG = "pp_single_race_products"

        fun buildUserAgent(): String {
            // The application id without its ".www" flavour suffix
            val packageName = "com.trackside.android".replace(".www", "", ignoreCase = true)

            // The result has the form "Trackside/3.30.0 (com.trackside.android; build 103300003;
            // Android <release>)", with the String.empty() value appended before the closing
            // parenthesis.
            return "Trackside/3.30.0 " +
                    "(${packageName}; " +
                    "build 103300003; " +
                    "Android ${Build.VERSION.RELEASE}" +
                    "${String.empty()})"
        }
    }
}
