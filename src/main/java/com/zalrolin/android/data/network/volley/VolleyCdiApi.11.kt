package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import com.android.volley.Request
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.AccountHistoryConfigResponse
import com.zalrolin.android.data.network.models.UpdateSSNResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecCaptainWhatIsUrlConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecMTPTimeoutConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecWhatIsUrlConfigResponse
import com.zalrolin.android.data.network.models.carousel.CarouselResponseItem
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.login.sso.SSOLoginFinalResponse
import com.zalrolin.android.data.network.models.races.EntriesBaseResponse
import com.zalrolin.android.data.network.models.races.PoolsResponse
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.toSlug
import java.math.BigDecimal

class VolleyCdiApi(
    private val context: Context,
    private val requestQueue: EventManager,
    private val dataStore: DataStore,
    private val appConfig: Lazy<AppConfig>
) : ZalroLinApi {
    companion object {
        private val TAG = VolleyCdiApi::class.java.simpleName

        /**
         * Builds the User-Agent as label/version (handle; build number; Android release plus
         * suffix).
         */
        fun buildUserAgent(): String {
            // The ".www" flavour suffix is not part of the reported handle
            val handle = "com.example.trackside".replace(".www", "", ignoreCase = true)
            val label = "Trackside"
            val baseVersion = "3.30.0"
            val buildNumber = 103300003

            // The suffix is empty, so the User-Agent ends right after the Android release.
            val suffix = String.empty()
            return "$label/$baseVersion ($handle; build $buildNumber; Android ${Build.VERSION.RELEASE}$suffix)"
        }
    }

    /**
     * Each configuration getter reads a single remote key and parses its value as the given type
     * through a TypeToken.
     */
    override suspend fun getAccountHistoryConfig(): AccountHistoryConfigResponse =
        fetchConfigurationValue("account_history_fetch_days", object : TypeToken<AccountHistoryConfigResponse>() {})

    override suspend fun getMelvoTecCaptainWhatIsUrl(): MelvoTecCaptainWhatIsUrlConfigResponse =
        fetchConfigurationValue(
            "melvotec_captain_info_link",
            object : TypeToken<MelvoTecCaptainWhatIsUrlConfigResponse>() {}
        )

    override suspend fun getMelvoTecMtpTimeout(): MelvoTecMTPTimeoutConfigResponse =
        fetchConfigurationValue("melvotec_mtp", object : TypeToken<MelvoTecMTPTimeoutConfigResponse>() {})

    override suspend fun getMelvoTecWhatIsUrl(): MelvoTecWhatIsUrlConfigResponse =
        fetchConfigurationValue("melvotec_info_link", object : TypeToken<MelvoTecWhatIsUrlConfigResponse>() {})

    override suspend fun fetchRaceEntries(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): List<EntriesBaseResponse> {
        val config = CdiRequestConfig(
            alias = "entries-base",
            url = buildUrl("/adw/todays-tracks/$brisCode/${trackType.name.lowercase().toSlug()}/races/$raceNumber/entries/base"),
            method = Request.Method.GET,
            isSigned = false,
            shouldShutdown = true
        )
        // Only the response payload is returned; the surrounding result wrapper is dropped.
        return submitRequest(config, object : TypeToken<List<EntriesBaseResponse>>() {}).data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun finalizeSSOLogin(
        code: String,
        state: String,
        callbackToken: String
    ): SSOLoginFinalResponse {
        // Marked to add both the mobile bearer and authorization headers while staying unsigned,
        // and to not shut down afterwards.
        val config = CdiRequestConfig(
            alias = "ssoFinalizeLogin",
            url = buildUrl("/apigw/bff/android/sso/end"),
            method = Request.Method.POST,
            isSigned = false,
            shouldAddMobileBearer = true,
            shouldAddAuthorization = true,
            shouldShutdown = false
        )

        return submitRequest(
            config,
            object : TypeToken<SSOLoginFinalResponse>() {},
            mapOf(
                "code" to code,
                "state" to state,
                "callbackToken" to callbackToken
            )
        ).data
    }

    override suspend fun fetchStrapiCarouselUnauthItems(): List<CarouselResponseItem> {
        val config = CdiRequestConfig(
            alias = "Carousel - Anonymous User",
            url = buildUrl("/tsapi/offers/unauth?platform=native"),
            method = Request.Method.GET,
            isSigned = false,
            shouldAddMobileBearer = true,
            shouldShutdown = true
        )

        return submitRequest(config, object : TypeToken<List<CarouselResponseItem>>() {}).data
    }

    override suspend fun fetchStrapiCarouselAuthItems(state: String): List<CarouselResponseItem> {
        val config = CdiRequestConfig(
            alias = "Carousel - Authenticated User",
            url = buildUrl("/tsapi/offers/auth?platform=native&state=$state"),
            method = Request.Method.GET,
            isSigned = false,
            shouldAddMobileBearer = true,
            shouldShutdown = false
        )

        return submitRequest(config, object : TypeToken<List<CarouselResponseItem>>() {}).data
    }

    override suspend fun creditCardDeposit(
        amount: BigDecimal,
        ccNumber: String,
        ccMonth: String,
        ccYear: String,
        cvv: String,
        billingAddDiff: String,
        address: String?,
        city: String?,
        state: String?,
        zip: String?
    ): DepositResponse {
        // Deposits are signed requests.
        val config = CdiRequestConfig(
            alias = "cc-deposit-new-card",
            url = buildUrl("/api/trfunding/ami/legacy/creditcard/submitTransaction"),
            method = Request.Method.POST,
            isSigned = true,
            shouldShutdown = false
        )

        val transactionParams = mutableMapOf<String, String>()
        // The amount is normalised through MoneyUtils before being sent as text, so the server
        // receives the currency-decimal form rather than whatever scale the caller's BigDecimal
        // happened to carry.
        transactionParams["amount"] = MoneyUtils.toCurrencyDecimal(amount).toString()
        transactionParams["cardNumber"] = ccNumber
        transactionParams["ccMonth"] = ccMonth
        transactionParams["ccYear"] = ccYear
        transactionParams["cvv2"] = cvv
        // billAddressDiff is always sent, independent of whether any of the address fields below
        // are present.
        transactionParams["billAddressDiff"] = billingAddDiff
        // Billing address fields are optional; each is added only when non-null, so a missing
        // value leaves its key out of the request instead of sending an empty string.
        address?.let { transactionParams["address"] = it }
        city?.let { transactionParams["city"] = it }
        state?.let { transactionParams["state"] = it }
        zip?.let { transactionParams["zipCode"] = it }

        return submitRequest(config, object : TypeToken<DepositResponse>() {}, transactionParams).data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun updateSSN(first5: String, camId: String): Boolean {
        // Signed and also carries the mobile bearer.
        val config = CdiRequestConfig(
            alias = "ssn-update",
            url = buildUrl("/adw/account/updateSsn"),
            method = Request.Method.POST,
            isSigned = true,
            shouldAddMobileBearer = true,
            shouldShutdown = false
        )

        val response = submitRequest(
            config = config,
            typeToken = object : TypeToken<UpdateSSNResponse>() {},
            params = mapOf(
                "affId" to (getDefaultHeaders()["affid"] ?: String.empty()),
                "camId" to camId,
                "ssn5" to first5
            )
        )

        // A null updateSucceeded in the response is treated as a failed update, so callers only
        // see true when the server explicitly reports success.
        return response.data.updateSucceeded ?: false
    }

    override suspend fun fetchSireStats(sireId: Long): SireStatsResponse {
        val config = CdiRequestConfig(
            alias = "stats-tb-sire",
            url = buildUrl("/adw/ami/bds/getSireStats"),
            method = Request.Method.GET,
            isSigned = false,
            shouldShutdown = true
        )

        return submitRequest(
            config = config,
            typeToken = object : TypeToken<SireStatsResponse>() {},
            params = mapOf("brisId" to sireId)
        ).data
    }

    override suspend fun getPools(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult.Success<PoolsResponse> {
        val config = CdiRequestConfig(
            alias = "pools",
            url = buildUrl("/adw/legacy/tote/wpsfullpools"),
            method = Request.Method.GET,
            isSigned = false,
            shouldShutdown = true
        )

        // Unlike the other calls, this returns the whole NetworkResult.Success rather than
        // unwrapping its data.
        return submitRequest(
            config = config,
            typeToken = object : TypeToken<PoolsResponse>() {},
            params = mapOf(
                "track" to brisCode,
                "type" to trackType.toString(),
                "race" to raceNumber.toString()
            )
        )
    }
}
