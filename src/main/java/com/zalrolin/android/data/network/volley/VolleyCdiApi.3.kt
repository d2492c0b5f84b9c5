package com.zalrolin.android.data.network.volley

import android.content.Context
import android.os.Build
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkApi
import com.zalrolin.android.data.network.models.MFARememberMeConfigResponse
import com.zalrolin.android.data.network.models.ResultsChartsResponse
import com.zalrolin.android.data.network.models.TrackCode
import com.zalrolin.android.data.network.models.melvotec.MelvoTecCaptainRulesUrlConfigResponse
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.funding.PayPalCancelDepositResponse
import com.zalrolin.android.data.network.models.login.sso.SSORegistrationResponse
import com.zalrolin.android.data.network.models.offers.OfferTermsResponse
import com.zalrolin.android.data.network.models.picks.ExpertPicksResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerHarnessStatsResponse
import com.zalrolin.android.data.network.models.rewards.RewardsResponse
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersResponse
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.empty
import config.AppConfig

class VolleyCdiApi(
    private val context: Context,
    private val appConfig: AppConfig,
    private val dataStore: DataStore,
    private val requestQueue: Lazy<RequestQueue>
) : NetworkApi {

    /**
     * Starts as a no-op so code that runs before setOnAuthStateChanged has nothing to call; the
     * handler set last replaces any earlier one.
     */
    private var authChangeHandler: suspend (Boolean) -> Unit = {}

    companion object {
        private const val KEY_UUID = "uuid"
        private const val PARAM_OFFER_ID_KEY = "offerId"
        private const val PARAM_OFFER_TYPE_KEY = "offerType"

        // User-Agent header value: app name, version, application id, build and OS release
        fun userAgent(): String {
            // The replace strips a ".www" segment regardless of case; for this literal it matches
            // nothing, so appId stays unchanged.
            val appId = "com.example.raceapp".replace(".www", "", ignoreCase = true)
            // Suffix is empty here, so the header ends right after the OS release, e.g. "Android
            // 14)".
            val suffix = String.empty()
            return "RaceApp/3.30.0 (" + appId + "; build 103300003; Android " + Build.VERSION.RELEASE + suffix + ")"
        }
    }

    override suspend fun fetchHarnessTrainerStats(
        brisCode: String,
        raceDate: String,
        raceNumber: Int,
        programNumber: String
    ): TrainerHarnessStatsResponse {
        // Path segments are put in as given with no encoding, so a brisCode, raceDate or
        // programNumber containing "/" or "?" changes the path.
        val url = buildUrl(
            "/adw/bds/stats/runner/$brisCode/Harness/$raceDate/$raceNumber/$programNumber/trainer"
        )
        val config = CdiRequestConfig(
            tag = "stats-hn-trainer",
            url = url,
            httpMethod = Request.Method.GET,
            requiresAuthorization = false,
            attempt3xRefresh = true
        )
        return submitSuspendingRequest(config, object : TypeToken<TrainerHarnessStatsResponse>() {})
            .throwOnFailure()
    }

    /**
     * Reads the value stored under the "melvotec_captain_rules_link" key through the shared
     * configuration lookup.
     */
    override suspend fun getMelvoTecCaptainRulesUrl(): MelvoTecCaptainRulesUrlConfigResponse =
        fetchConfigurationValue(
            "melvotec_captain_rules_link",
            object : TypeToken<MelvoTecCaptainRulesUrlConfigResponse>() {}
        )

    /**
     * Reads the value stored under the "mfa_remember_me_expire" key through the same configuration
     * lookup.
     */
    override suspend fun getMfaRememberMeConfig(): MFARememberMeConfigResponse =
        fetchConfigurationValue(
            "mfa_remember_me_expire",
            object : TypeToken<MFARememberMeConfigResponse>() {}
        )

    override fun setOnAuthStateChanged(block: suspend (Boolean) -> Unit) {
        authChangeHandler = block
    }

    override suspend fun fetchExpertPicks(): List<ExpertPicksResponse> {
        val config = CdiRequestConfig(
            tag = "all-expert-picks",
            url = buildUrl("/adw/todays-tracks/expert-picks"),
            httpMethod = Request.Method.GET,
            requiresAuthorization = false,
            attempt3xRefresh = true
        )
        return submitSuspendingRequest(config, object : TypeToken<List<ExpertPicksResponse>>() {})
            .throwOnFailure()
    }

    override suspend fun addFavoriteRunners(batchId: String): List<FavoriteRunnersResponse> {
        // Needs authorization but also sets authByPass, like fetchOfferTerms; the other authorized
        // calls shown leave authByPass at its default.
        val config = CdiRequestConfig(
            tag = "favorite-runner-add-batch-id",
            url = buildUrl("/api/favorites/runners/batch"),
            httpMethod = Request.Method.POST,
            requiresAuthorization = true,
            authByPass = true,
            attempt3xRefresh = true
        )
        val body = mapOf("batchId" to batchId)
        return submitSuspendingRequest(
            config,
            object : TypeToken<List<FavoriteRunnersResponse>>() {},
            body = body
        ).throwOnFailure()
    }

    override suspend fun getFavoriteTracks(): List<TrackCode> {
        val config = CdiRequestConfig(
            tag = "favorite-tracks-fetch",
            url = buildUrl("/api/favorites/tracks"),
            httpMethod = Request.Method.GET,
            requiresAuthorization = true,
            attempt3xRefresh = true
        )
        return submitSuspendingRequest(config, object : TypeToken<List<TrackCode>>() {}).throwOnFailure()
    }

    @Throws(CdiNetworkException::class)
    override suspend fun ssoRegister(uuid: String): SSORegistrationResponse {
        // attempt3xRefresh is false only for this call among those shown, so a registration
        // request is never retried with a refresh.
        val config = CdiRequestConfig(
            tag = "ssoRegisterApi",
            url = buildUrl("/api/pam/sso/prospect/register/$uuid"),
            httpMethod = Request.Method.POST,
            requiresAuthorization = false,
            authByPass = true,
            attempt3xRefresh = false
        )
        // The uuid goes in both the URL path and the body under KEY_UUID, so both carry the same
        // value.
        val body = mapOf(KEY_UUID to uuid)
        return submitSuspendingRequest(config, object : TypeToken<SSORegistrationResponse>() {}, body)
            .throwOnFailure()
    }

    override suspend fun cancelPayPalDeposit(token: String): DepositResponse {
        val config = CdiRequestConfig(
            tag = "paypal-deposit-cancel",
            url = buildUrl("/api/trfunding/ami/legacy/paypal/cancelDeposit"),
            httpMethod = Request.Method.POST,
            requiresAuthorization = true,
            attempt3xRefresh = true
        )
        val body = mapOf("token" to token)
        // The body is parsed as PayPalCancelDepositResponse and only converted to DepositResponse
        // after throwOnFailure, so a failed call throws before any conversion.
        return submitSuspendingRequest(config, object : TypeToken<PayPalCancelDepositResponse>() {}, body)
            .throwOnFailure()
            .toDepositResponse()
    }

    override suspend fun getResultsCharts(
        productCode: String,
        raceDate: String,
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult<ResultsChartsResponse> {
        // raceNumber goes in the query string and the other values in the path; none of them is
        // encoded, so each must already be URL-safe.
        val url = buildUrl(
            "/api/ecomm/docslite/$brisCode/${trackType.code}/$raceDate/$productCode?raceNumber=$raceNumber"
        )
        val config = CdiRequestConfig(
            tag = "results-charts",
            url = url,
            httpMethod = Request.Method.GET,
            requiresAuthorization = false,
            attempt3xRefresh = true
        )
        // Unlike the other calls this returns the NetworkResult without throwOnFailure, so callers
        // must handle the failure case themselves instead of catching an exception.
        return submitSuspendingRequest(config, object : TypeToken<ResultsChartsResponse>() {})
    }

    override suspend fun fetchOfferTerms(offerId: Long, offerType: String): OfferTermsResponse {
        val config = CdiRequestConfig(
            tag = "offers-terms",
            url = buildUrl("/adw/offers/terms"),
            httpMethod = Request.Method.GET,
            requiresAuthorization = true,
            authByPass = true,
            attempt3xRefresh = true
        )
        // Both values are sent as strings; offerId is converted with toString, so for example 42
        // goes out as "42".
        val params = mapOf(
            PARAM_OFFER_ID_KEY to offerId.toString(),
            PARAM_OFFER_TYPE_KEY to offerType
        )
        return submitSuspendingRequest(config, object : TypeToken<OfferTermsResponse>() {}, params)
            .throwOnFailure()
    }

    override suspend fun fetchRewards(): RewardsResponse {
        val config = CdiRequestConfig(
            tag = "rewards",
            url = buildUrl("/adw/ami/rewards"),
            httpMethod = Request.Method.GET,
            requiresAuthorization = true,
            attempt3xRefresh = true
        )
        return submitSuspendingRequest(config, object : TypeToken<RewardsResponse>() {}).throwOnFailure()
    }

}
