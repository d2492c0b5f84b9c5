package com.zalrolin.android.data.network.volley

import android.content.Context
import android.os.Build
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.models.UserInfo
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.AccountHistoryResponse
import com.zalrolin.android.data.network.models.ClaimOfferResponse
import com.zalrolin.android.data.network.models.PasswordRuleResponse
import com.zalrolin.android.data.network.models.ProspectApiResponse
import com.zalrolin.android.data.network.models.ResetPasswordResponse
import com.zalrolin.android.data.network.models.offers.LeaderboardDetailsResponse
import com.zalrolin.android.data.network.models.offers.OfferDetailsResponse
import com.zalrolin.android.data.network.models.brinezo.FavoritesSearchResponse
import com.zalrolin.android.data.network.models.wagering.CancelMelvotecResponse
import com.zalrolin.android.data.network.models.wagering.CancelWagerResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.platformSuffix
import queue.RequestQueue
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Volley-based implementation of [ZalroLinApi].
 */
class VolleyCdiApi(
    private val context: Context,
    private val requestQueue: RequestQueue,
    private val dataStore: DataStore,
    private val baseUrl: String
) : ZalroLinApi {

    private val gson: Gson by lazy { Gson() }

    /**
     * Built lazily, once per instance, because it reads Build.VERSION and the platform suffix,
     * which stay the same for the life of the process.
     */
    private val userAgent: String by lazy { buildUserAgent() }

    companion object {
        private val TAG: String = VolleyCdiApi::class.java.simpleName

        /**
         * Builds the User-Agent header from the package derived brand,
         * build number, OS version and platform key.
         */
        fun buildUserAgent(): String {
            // The ".www" replace only changes a package name that contains that segment. With this
            // literal it has no effect, and the result is always the literal itself.
            val brandPackage = "com.dkhorse.android".replace(".www", "", ignoreCase = true)
            val platformKey = String.platformSuffix()
            val androidVersion = Build.VERSION.RELEASE
            // Brand, app version and build number are fixed literals here. Only the OS release and
            // the platform key change between devices.
            return "DK Horse/3.30.0 (" +
                    "$brandPackage; " +
                    "build 103300003; " +
                    "Android $androidVersion$platformKey)"
        }
    }

    override suspend fun saveProspect(prospect: Prospect): ProspectApiResponse {
        // A non-blank id sends the update to that prospect's own path. A blank or whitespace-only
        // id creates a new prospect on the base path.
        val endpoint = if (prospect.id.isNotBlank()) {
            "/adw/registration/prospect/${prospect.id}"
        } else {
            "/adw/registration/prospect"
        }

        val requestConfig = CdiRequestConfig(
            apiEndpointName = "save-prospect",
            url = buildUrl(endpoint),
            method = Request.Method.POST,
            authRequired = true,
            canLogRequestParams = false
        )

        val params = mutableMapOf<String, Any?>(
            "affiliateId" to 6200,
            "platform" to "ANDROID",
            "firstName" to prospect.firstName,
            "lastName" to prospect.lastName,
            "email" to prospect.email,
            "country" to "US"
        ).apply {
            // Optional fields are added only when non-blank, so empty form values are left out of
            // the body and are never sent as empty strings.
            if (prospect.id.isNotBlank()) put("uuid", prospect.id)
            if (prospect.offerCode.isNotBlank()) put("promoCode", prospect.offerCode)
            if (prospect.address1.isNotBlank()) put("address1", prospect.address1)
            if (prospect.address2.isNotBlank()) put("address2", prospect.address2)
            if (prospect.city.isNotBlank()) put("city", prospect.city)
            // The state is sent as its UnitedStates code instead of the raw text. What fromString
            // does with unrecognised input is decided by the enum.
            if (prospect.state.isNotBlank()) put("state", UnitedStates.fromString(prospect.state).code)
            if (prospect.zip.isNotBlank()) put("zipCode", prospect.zip)
        }

        // isFinal is always "false" here, so every save from this method goes in as a non-final
        // prospect.
        val query = mapOf("isFinal" to "false")

        val result = submitSuspendingRequest(
            config = requestConfig,
            token = object : TypeToken<ProspectApiResponse>() {},
            params = params,
            queryParams = query
        )
        return result.data
    }

    override suspend fun cancelMelvoTec(melvoTecId: String, transactionId: String): NetworkResult.Success<CancelMelvotecResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "melvotec-cancel",
            url = buildUrl("/adw/ami/wager/melvotec/$melvoTecId/cancel/$transactionId"),
            method = Request.Method.POST,
            acceptHeader = true,
            authRequired = true,
            canLogRequestParams = true
        )
        // Returns the NetworkResult.Success wrapper itself and not its data, so callers get the
        // whole result.
        return submitSuspendingRequest(config, object : TypeToken<CancelMelvotecResponse>() {})
    }

    override suspend fun fetchLeaderboardDetails(bonusId: Long): LeaderboardDetailsResponse {
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "contest-leaderboard",
            url = buildUrl("/adw/offers/leaderboard/details"),
            method = Request.Method.GET,
            acceptHeader = false,
            canLogRequestParams = true
        )
        // The bonus id goes out as a string, not a number, even though the method takes a Long.
        val params = mapOf("idBonus" to bonusId.toString())
        val result = submitSuspendingRequest(
            config = requestConfig,
            token = object : TypeToken<LeaderboardDetailsResponse>() {},
            params = params
        )
        return result.data
    }

    override suspend fun getPasswordRules(): PasswordRuleResponse {
        return fetchConfigurationValue(
            "user_pw_regex:user_pw_rules_text:user_pw_rules_list",
            object : TypeToken<PasswordRuleResponse>() {}
        )
    }

    override suspend fun getOfferDetails(offerCode: String): OfferDetailsResponse {
        // Looks up by offer code. getOfferDetailsById sends a uuid through the same internal
        // method.
        return getOfferDetailsInternal(offerCode)
    }

    override suspend fun authenticateUserWithMFACode(authId: String, mfaCode: String, rememberDevice: Boolean): UserInfo {
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "mfaLogin",
            url = buildUrl("/adw/login/mfa"),
            method = Request.Method.POST,
            acceptHeader = false,
            authRequired = true,
            debug = true,
            canLogRequestParams = false
         )

        val params = mapOf(
            "mfaAuthorizationId" to authId,
            "passcode" to mfaCode,
            "rememberMe" to rememberDevice
        )

        val result = submitSuspendingRequest(
            config = requestConfig,
            token = object : TypeToken<UserInfo>() {},
            params = params
        )
        return result.data
    }

    override suspend fun cancelWager(transaction: AccountTransaction): NetworkResult.Success<CancelWagerResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "wager-cancel",
            url = buildUrl("/adw/ami/legacy/wager/cancelWager"),
            method = Request.Method.POST,
            acceptHeader = true,
            canLogRequestParams = true
        )

        val params = mapOf<String, Any>(
            "brisCode" to transaction.brisCode,
            "serialNumber" to transaction.serverTransactionId,
            "status" to transaction.status,
            "trackType" to transaction.trackType.typeValue,
            "wagerAmount" to (transaction.wagerAmount ?: BigDecimal.ZERO)
        )

        return submitSuspendingRequest(config, object : TypeToken<CancelWagerResponse>() {}, params)
    }

    override suspend fun searchFavorites(
        searchString: String,
        searchType: FavoriteItemType
    ): FavoritesSearchResponse {
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "favorites-search",
            url = buildUrl("/api/favorites/search"),
            method = Request.Method.GET,
            acceptHeader = true,
            canLogRequestParams = false
        )
        val queryParams = mapOf(
            "searchType" to searchType.name.lowercase(),
            "searchString" to searchString
        )
        val result = submitSuspendingRequest(
            config = requestConfig,
            token = object : TypeToken<FavoritesSearchResponse>() {},
            queryParams = queryParams
        )
        return result.data
    }

    override suspend fun getAccountHistory(startDate: Date, endDate: Date, page: Int): NetworkResult.Success<AccountHistoryResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "account-history",
            url = buildUrl("/adw/ami/account/history"),
            method = Request.Method.GET,
            acceptHeader = true,
            canLogRequestParams = true
        )
        // A separate formatter is built for each date because SimpleDateFormat is not thread-safe
        // and this method may run from any coroutine. Locale.US keeps the digits ASCII in every
        // device locale.
        val startDateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startDate)
        val endDateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate)
        val params = mutableMapOf<String, Any>(
            "startDate" to startDateString,
            "endDate" to endDateString,
            "page" to page
        )
        // ZONE_OFFSET is the device zone's raw offset and leaves out daylight saving, so during
        // DST the value sent is one hour behind local wall-clock time.
        val calendar = Calendar.getInstance()
        val zoneOffset = calendar.get(Calendar.ZONE_OFFSET)
        // Example: a ZONE_OFFSET of -18000000 ms gives 18000000 / 1000 / 60 / 60 = -5.0 hours,
        // sent as -5. A +5:30 zone gives 5.5, which toInt truncates to 5.
        val offset = zoneOffset / 1000.0 / 60.0 / 60.0
        params["utcOffset"] = offset.toInt()
        return submitSuspendingRequest(config, object : TypeToken<AccountHistoryResponse>() {}, params)
    }

    override suspend fun claimOffer(bonusCode: String): ClaimOfferResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "offers-claim",
            url = buildUrl("/adw/offers/assignment"),
            method = Request.Method.POST,
            acceptHeader = true,
            canLogRequestParams = true
        )
        val params = mapOf<String, Any>("bonusCode" to bonusCode)
        val result = submitSuspendingRequest(config, object : TypeToken<ClaimOfferResponse>() {}, params)
        return result.data
    }

    override suspend fun getOfferDetailsById(uuid: String): OfferDetailsResponse {
        return getOfferDetailsInternal(uuid = uuid)
    }

    override suspend fun submitResetPasswordRequest(newPassword: String, resetToken: String): ResetPasswordResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "password-reset-complete",
            url = buildUrl("/adw/account/password/reset"),
            method = Request.Method.POST,
            acceptHeader = false,
            canLogRequestParams = false
        )
        val params = mapOf<String, Any>(
            "newpassword" to newPassword,
            "urid" to resetToken
        )
        val result = submitSuspendingRequest(config, object : TypeToken<ResetPasswordResponse>() {}, params)
        return result.data
    }
}
