/*
 * Implements the app's network API on Volley. Every request method except fetchUrl builds a
 * CdiRequestConfig (endpoint name, URL, HTTP method, auth setting and flags) and hands it, with a
 * Gson TypeToken and parameter maps, to submitSuspendingRequest. That method wraps the config in
 * an ApiRequest, lets addRequestHeaders attach params, fixed headers, a retry policy and the
 * stored token, then suspends until the request's callback resumes it. submitRequest either fails
 * a signed-in call at once when no authorization header exists, or puts the request on one lazily
 * built queue. A successful response is checked by validateJwt against the stored token before the
 * response token is saved; a failure is thrown after unauthorized or 403 errors have been passed
 * to the handler set by observeAuthState.
 */
package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.location.Location
import android.os.Build
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.Volley
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.AccountTransaction
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.models.UserInfo
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.models.ecommproduct.EnumTrackPeriod
import com.zalrolin.android.data.models.ecommproduct.GalreNorProduct
import com.zalrolin.android.data.models.funding.DeliveryOptions
import com.zalrolin.android.data.models.funding.PlaidLogErrorRequest
import com.zalrolin.android.data.network.ApiHost
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.CdiResponseHeaders
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.AccountHistoryConfigResponse
import com.zalrolin.android.data.network.models.AccountHistoryResponse
import com.zalrolin.android.data.network.models.AuthenticateResponse
import com.zalrolin.android.data.network.models.BetAmountsResponse
import com.zalrolin.android.data.network.models.BetTypeResponse
import com.zalrolin.android.data.network.models.BetsTransactionResponse
import com.zalrolin.android.data.network.models.CarryoverResponse
import com.zalrolin.android.data.network.models.ClaimOfferResponse
import com.zalrolin.android.data.network.models.ClickEvent
import com.zalrolin.android.data.network.models.ClickEventsRequest
import com.zalrolin.android.data.network.models.ClickEventsResponse
import com.zalrolin.android.data.network.models.DeleteAccountConfigResponse
import com.zalrolin.android.data.network.models.FeatureTogglesResponse
import com.zalrolin.android.data.network.models.ForgotPasswordResponse
import com.zalrolin.android.data.network.models.GeocodingApiResponse
import com.zalrolin.android.data.network.models.HomeScreenSectionsConfigResponse
import com.zalrolin.android.data.network.models.IDScanApiResponse
import com.zalrolin.android.data.network.models.JwtMismatch
import com.zalrolin.android.data.network.models.MFARememberMeConfigResponse
import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.data.network.models.OfferOptOutListResponse
import com.zalrolin.android.data.network.models.PasswordRuleResponse
import com.zalrolin.android.data.network.models.ProgramChanges
import com.zalrolin.android.data.network.models.ProspectApiResponse
import com.zalrolin.android.data.network.models.RaceResultsResponse
import com.zalrolin.android.data.network.models.RaceStatusResponse
import com.zalrolin.android.data.network.models.ResetPasswordResponse
import com.zalrolin.android.data.network.models.ResultsChartsResponse
import com.zalrolin.android.data.network.models.ScratchesChangesResponse
import com.zalrolin.android.data.network.models.StateRestrictionsResponse
import com.zalrolin.android.data.network.models.TermsAndConditionsResponse
import com.zalrolin.android.data.network.models.TodaysTracksResponse
import com.zalrolin.android.data.network.models.TrackCode
import com.zalrolin.android.data.network.models.UpdateSSNResponse
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsResponse
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsSingleRaceConfigResponse
import com.zalrolin.android.data.network.models.availabledocs.GalreNorDownloadIdResponse
import com.zalrolin.android.data.network.models.availabledocs.MenuResponse
import com.zalrolin.android.data.network.models.availabledocs.PromiseResponse
import com.zalrolin.android.data.network.models.brinezo.FavoritePersonResponse
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersResponse
import com.zalrolin.android.data.network.models.brinezo.FavoritesSearchResponse
import com.zalrolin.android.data.network.models.carousel.CarouselResponseItem
import com.zalrolin.android.data.network.models.funding.AccountBalanceResponse
import com.zalrolin.android.data.network.models.funding.CheckWithdrawInfoResponse
import com.zalrolin.android.data.network.models.funding.CompletePayPalDepositResponse
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.funding.FundingAccountInfo
import com.zalrolin.android.data.network.models.funding.PayNearMeInitiateResponse
import com.zalrolin.android.data.network.models.funding.PayPalCancelDepositResponse
import com.zalrolin.android.data.network.models.funding.PayPalInitiateDepositResponse
import com.zalrolin.android.data.network.models.funding.PlaidLogErrorResponse
import com.zalrolin.android.data.network.models.funding.PlaidResponse
import com.zalrolin.android.data.network.models.funding.WithdrawBalanceResponse
import com.zalrolin.android.data.network.models.login.sso.SSOLoginFinalResponse
import com.zalrolin.android.data.network.models.login.sso.SSOLoginStartResponse
import com.zalrolin.android.data.network.models.login.sso.SSORegistrationResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecBlockedStatesConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecCaptainRulesUrlConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecCaptainWhatIsUrlConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecMTPTimeoutConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecMaxSharesConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecRulesUrlConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecUrlConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecWhatIsUrlConfigResponse
import com.zalrolin.android.data.network.models.mfa.MFAResendResponse
import com.zalrolin.android.data.network.models.mfa.MFAResponse
import com.zalrolin.android.data.network.models.mfa.MFAUserStatusResponse
import com.zalrolin.android.data.network.models.offers.GetCompletedOffersResponse
import com.zalrolin.android.data.network.models.offers.GetOffersResponse
import com.zalrolin.android.data.network.models.offers.LeaderboardDetailsResponse
import com.zalrolin.android.data.network.models.offers.OfferDetailsResponse
import com.zalrolin.android.data.network.models.offers.OfferTermsResponse
import com.zalrolin.android.data.network.models.picks.BrisPicksResponse
import com.zalrolin.android.data.network.models.picks.ExpertPicksResponse
import com.zalrolin.android.data.network.models.races.AnglesResponse
import com.zalrolin.android.data.network.models.races.CalmeDorResponse
import com.zalrolin.android.data.network.models.races.EntriesBaseResponse
import com.zalrolin.android.data.network.models.races.EntriesLiveResponse
import com.zalrolin.android.data.network.models.races.PoolsResponse
import com.zalrolin.android.data.network.models.races.ProbablesResponse
import com.zalrolin.android.data.network.models.races.ReplayResponse
import com.zalrolin.android.data.network.models.races.ResultsResponse
import com.zalrolin.android.data.network.models.races.VideoResponse
import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.HarnessDriverStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.HarnessStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.JockeyStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.SireStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerHarnessStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerJockeyStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerStatsResponse
import com.zalrolin.android.data.network.models.races.racedetails.TrackStatsResponse
import com.zalrolin.android.data.network.models.rewards.RewardsRedemptionResponse
import com.zalrolin.android.data.network.models.rewards.RewardsResponse
import com.zalrolin.android.data.network.models.wagering.BetResponse
import com.zalrolin.android.data.network.models.wagering.CancelMelvotecResponse
import com.zalrolin.android.data.network.models.wagering.CancelWagerResponse
import com.zalrolin.android.data.network.models.wagering.MelvoTecDetailsResponse
import com.zalrolin.android.data.network.models.wagering.WagerResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.data.network.models.FinishOrderResponse
import com.zalrolin.android.utilities.JwtToken
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatDate
import com.zalrolin.android.utilities.normalize
import com.zalrolin.android.utilities.parseCurrency
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.android.utilities.toPathSegment
import kotlinx.coroutines.suspendCancellableCoroutine
import security.SensorDataProvider
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.suspendCoroutine

/**
 * Keeps the Android context used to build the queue, the event manager passed to each ApiRequest
 * and used for the startup breadcrumb, the session store exposed through the interface, and the
 * base URL that baseUrl falls back to. One instance owns one queue, one session id and one
 * auth-failure handler, and all of them are shared by every call below.
 */
class VolleyCdiApi(
    private val context: Context,
    private val eventManager: EventManager,
    override val sessionStore: DataStore,
    private val baseApiUrl: String,
) : ZalroLinApi {

    /**
     * Read on each request: the ApiHost setting when it points all API traffic elsewhere, else the
     * host this client was built with.
     */
    override val baseUrl: String
        get() = ApiHost.baseUrl(baseApiUrl)

    /** The constructor the app's component calls, on the code's own host. */
    constructor(
        context: Context,
        eventManager: EventManager,
        jwtTokenStore: DataStore
    ) : this(context, eventManager, jwtTokenStore, "https://www.racingapp.example")

    /**
     * Shared by all instances: the log tag, body keys reused by several calls, and the
     * configuration keys that some getters pass to fetchConfigurationValue. Other getters pass
     * their keys inline.
     */
    companion object {
        private val TAG = VolleyCdiApi::class.java.simpleName

        private const val KEY_UUID = "uuid"
        private const val PARAM_OFFER_ID_KEY = "offerId"
        private const val PARAM_OFFER_TYPE_KEY = "offerType"

        // These three are configKey values for the configuration lookup, used by
        // getDeleteAccountConfig, getMelvoTecRulesUrl and getAvailableDocsSingleRaceConfig.
        private const val KEY_DELETE_ACCOUNT = "delete_account_url"
        private const val KEY_MELVOTEC_RULES_LINK = "melvotec_rules_link"
        private const val KEY_AVAILABLE_DOCS_SINGLE_RACE_CONFIG = "pp_single_race_products"

        // Built fresh on every call, with the current OS release from Build.VERSION.RELEASE in the
        // brackets. The result is sent as the user-agent header on each request and is copied into
        // JWT mismatch reports as the platform. The replace ignores case, so any casing of ".www"
        // is removed; a string without it comes back unchanged.
        fun buildUserAgent(): String {
            // Strip the ".www" part from the application id
            val domain = "com.dkhorse.android".replace(".www", "", true)

            // Set the optional suffix
            val debugSuffix = String.empty()

            // The application's user agent
            return "DK Horse/3.30.0 ($domain; build 103300003; Android ${Build.VERSION.RELEASE}${debugSuffix})"
        }
    }

    /**
     * Created on first use, so building the client opens no queue. submitRequest and fetchUrl both
     * add to this same queue.
     */
    private val requestQueue by lazy {
        Volley.newRequestQueue(context)
    }

    /**
     * One random id per instance that is fixed once it is first read. Every request carries it in
     * the SESSIONID header, and sendJwtMismatchEvent uses it as the event sequence id, so the
     * traffic of one client instance can be matched to its mismatch reports.
     */
    private val sessionId by lazy {
        UUID.randomUUID()
    }

    /**
     * VolleyLog.DEBUG is a static flag of the library, so switching it off here affects every
     * Volley queue in the process, not only this client. The breadcrumb is logged only when the
     * flag was on.
     */
    init {
        if (VolleyLog.DEBUG) {
            eventManager.logBreadcrumb("Turning off volley log debug")
            VolleyLog.DEBUG = false
        }
    }

    // Invoked when a request fails with an unauthorized or forbidden error
    private var onAuthenticationFailed: suspend (Boolean) -> Unit = {}

    /**
     * Reads one server-side setting. It sends a GET to the configuration path with stackId fixed
     * to android and configKey set to the given key, and it parses the body straight into T. The
     * fourth positional argument (authRequired) is false, so no token is attached, and
     * excludeCdiParams keeps the default params out. Any failure is thrown from
     * submitSuspendingRequest; nothing is cached here, so each getter call makes a new request.
     */
    private suspend fun <T> fetchConfigurationValue(
        key: String,
        typeToken: TypeToken<T>,
    ): T {
        val requestDef = CdiRequestConfig(
            "boss-config",
            resolveUrl("/adw/ami/cdi/getconfiguration"),
            0,
            false,
            excludeCdiParams = true,
        )
        val data = mapOf(
            "stackId" to "android",
            "configKey" to key,
        )
        return submitSuspendingRequest(requestDef, typeToken, data).data
    }

    /**
     * Looks up one offer by code, by uuid, or both. Each argument is put into the params only when
     * it is non-null, so getOfferDetails sends only code and getOfferDetailsById sends only uuid.
     * With both null the request goes out with an empty parameter map. The request is unsigned and
     * excludes default params, like the configuration lookup.
     */
    private suspend fun fetchOffer(
        offerCode: String? = null,
        uuid: String? = null,
    ): OfferDetailsResponse {
        val requestDef = CdiRequestConfig(
            apiEndpointName = "offers-by-code",
            url = resolveUrl("/adw/offers/offerbycodeuuid"),
            0,
            false,
            excludeCdiParams = true,
        )
        val data = buildMap {
            if (offerCode != null) {
                put("code", offerCode)
            }
            if (uuid != null) {
                put("uuid", uuid)
            }
        }
        val typeToken = object : TypeToken<OfferDetailsResponse>() {}
        return submitSuspendingRequest(requestDef, typeToken, data).data
    }

    /**
     * Uses the same pattern as fetchOffer for the registration location check. stateCode is sent
     * under the key stateCode and zipCode under the key zip, each only when non-null.
     * getStateRestrictions passes a state code and getStateRestrictionsByZip passes a zip, so one
     * request carries one of them. Default params are excluded.
     */
    private suspend fun fetchStateRestrictions(
        stateCode: String? = null,
        zipCode: String? = null,
    ): StateRestrictionsResponse {
        val requestDef = CdiRequestConfig(
            apiEndpointName = "state-restrictions",
            url = resolveUrl("/adw/registration/location"),
            0,
            excludeCdiParams = true,
        )
        val data = buildMap {
            if (stateCode != null) {
                put("stateCode", stateCode)
            }
            if (zipCode != null) {
                put("zip", zipCode)
            }
        }
        val typeToken = object : TypeToken<StateRestrictionsResponse>() {}
        return submitSuspendingRequest(
            requestDef,
            typeToken,
            data
        ).data
    }

    /**
     * Sends the mismatch report and waits for it before logging the returned session id at debug
     * level. Because validateJwt awaits this call, an exception from the report request leaves
     * validateJwt before the recovery toggle is checked.
     */
    private suspend fun handleJwtReporting(mismatch: JwtMismatch) {
        val response = sendJwtMismatchEvent(mismatch)
        Log.d("jwtMismatchLogged", "Logging JWT Mismatch; EventLogger Session ID: ${response.sessionId}")
    }

    /**
     * Decorates a request before it is sent. It must run before submitRequest, which looks for the
     * authorization header added at the end. Apart from headers and params, it replaces the retry
     * policy with DefaultRetryPolicy(250000, 0, 1.0f): a 250,000 ms (about four minutes) timeout,
     * zero retries and a backoff multiplier of 1. A slow or failed request is therefore never
     * re-sent automatically.
     */
    private fun <T> addRequestHeaders(
        request: ApiRequest<T>,
        dataParams: Map<String, Any>,
        requestDef: CdiRequestConfig,
        extraQueryStringParams: Map<String, String>
    ) {
        // Add the default parameters unless they are excluded
        if (!requestDef.excludeCdiParams) {
            // getDefaultParams is called on every request rather than cached here. Configs that
            // set excludeCdiParams skip it, for example the configuration lookup, the menu and the
            // integrated scratch calls.
            request.addHeaders(getDefaultParams())
        }

        // The extra query string parameters are added as headers, and the same map also goes into
        // the query string.
        if (extraQueryStringParams.isNotEmpty()) {
            request.addHeaders(extraQueryStringParams)
        }

        // Add extra query string parameters if they were supplied
        if (extraQueryStringParams.isNotEmpty()) {
            // toMutableMap hands addQueryParams a new copy, so the caller's map is never the one
            // being changed.
            request.addQueryParams(extraQueryStringParams.toMutableMap())
        }

        // Called even for an empty map, such as the default from submitSuspendingRequest. How
        // these params are placed for GET compared with POST is up to ApiRequest.
        request.addBodyParams(dataParams)

        // Add user-agent information
        request.addHeader("user-agent", buildUserAgent())

        // Specify the accept header
        request.addHeader("accept", requestDef.acceptHeader)

        // Add accept-language information
        request.addHeader("accept-language", "en-US;q=1.0")

        // Add the session ID header
        request.addHeader("SESSIONID", sessionId.toString())

        // Add the sensor data header when bot protection is enabled
        if (requestDef.enableBotProtection) {
            // A fresh sensor value is read for each request that enables bot protection.
            // getMfaDetails is the call here that sets the flag explicitly.
            val sensorData = SensorDataProvider.getSensorData()
            request.addHeader("X-acf-sensor-data", sensorData)
        }

        // Change the retry policy
        request.setRetryPolicy(
            DefaultRetryPolicy(
                250000,
                0,
                1.0f,
            )
        )

        // Attach the authorization header unless authentication is explicitly not required
        if (requestDef.authRequired != false) {
            // authRequired is nullable. Both true and null attach the stored token when one
            // exists, and only false leaves it off. With no stored token nothing is added;
            // submitRequest then rejects calls whose authRequired is true, while calls with null
            // still go out without a token.
            getStoredToken()?.let {
                request.addHeader("authorization", it)
            }
        }
    }

    /**
     * This is the core of every typed call. It returns only Success and throws for anything else,
     * so callers never receive NetworkResult.Error. The callback is installed before submitRequest
     * runs because submitRequest may deliver an error straight away without queueing. On success
     * the JWT is validated before saveToken runs, so the comparison uses the token stored before
     * this response arrived. If validateJwt throws, the response token is never saved.
     */
    private suspend fun <T> submitSuspendingRequest(
        requestDef: CdiRequestConfig,
        typeToken: TypeToken<T>,
        dataParams: Map<String, Any> = emptyMap(),
        extraQueryStringParams: Map<String, String> = emptyMap(),
    ): NetworkResult.Success<T> {
        val request = ApiRequest(
            requestDef,
            typeToken,
            eventManager,
        )
        addRequestHeaders(
            request,
            dataParams,
            requestDef,
            extraQueryStringParams,
        )

        return when (val response =
            suspendCancellableCoroutine<NetworkResult<T>> { continuation ->
                request.setOnResponse(ResumeWithResultCallback(continuation))
                submitRequest(
                    request,
                    requestDef.debug,
                    requestDef.authRequired,
                )
            }) {

            is NetworkResult.Success<T> -> {
                // Validate the authenticated JWT's user ID matches the saved user ID. If these two
                // values don't match then something might have gone wrong. Throw an exception here
                // if that is the case.
                validateJwt(request, response)

                // Set the session token returned in the response header.
                saveToken(response.headers.jwt)

                response
            }

            is NetworkResult.Error -> {
                // The same exception object is thrown in both branches, so callers see the same
                // type whether or not the auth handler ran.
                val error = response.error

                // Determine if the exception indicates if the user is unauthorized.
                val unauthorized = error.isUnauthorized
                // isUnauthorized and a 403 status both trigger the handler, but it receives true
                // only in the unauthorized case. A 403 that is not flagged unauthorized calls
                // onAuthenticationFailed(false). The handler is awaited before the throw, so its
                // work is finished before the caller sees the failure.
                if (unauthorized || error.statusCode == 403) {
                    onAuthenticationFailed(unauthorized)
                    throw error
                }
                throw error
            }
        }
    }

    /**
     * This is the shared path for the account edits: password, phone, pin and email. updateKey
     * only builds the endpoint name as "<key>-update", for example "phone-update". The URL is
     * always updateMyAccount, and paramValues make up the whole body.
     */
    private suspend fun updateAccountSettings(updateKey: String, paramValues: Map<String, String>): MyAccountResponse {
        // Signed in and posted as JSON, the same as the Plaid calls below.
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "$updateKey-update",
            url = resolveUrl("/adw/ami/account/updateMyAccount"),
            Request.Method.POST,
            authRequired = true,
            true
        )
        val response = submitSuspendingRequest(
            requestDef = requestConfig,
            typeToken = object : TypeToken<MyAccountResponse>() {},
            dataParams = paramValues
        )
        return response.data
    }

    /**
     * Retrieves and parses the jwt response header, if present.
     * Reports a changed jwt and, when recovery is enabled, notifies the auth change handler
     * and fails the request.
     */
    private suspend fun <T> validateJwt(request: ApiRequest<T>, response: NetworkResult.Success<T>) {
        // No comparison happens without a jwt header, so a response that carries none cannot
        // trigger a mismatch report.
        response.headers.jwt ?: return // early return for null jwt

        // make sure API has not changed the jwt contents unexpectedly...
        val cdiConfig = request.requestDef
        // login requests are not checked
        if (!cdiConfig.url.contains("/adw/login")) {
            // The check is a substring match, so /adw/login/mfa and /adw/login/mfa/resendcode are
            // skipped as well as /adw/login. Their returned tokens are saved without being
            // compared.
            val responseToken = response.headers.jwt
            // Both tokens are decoded the same way. The stored token may be null, and the ?. calls
            // below allow getUserInfo to return null. != uses the equality of the user info type,
            // so the comparison depends on how that type defines equals.
            val responseUserInfo = JwtToken(responseToken).getUserInfo()
            val sessionUserInfo = JwtToken(getStoredToken()).getUserInfo()

            // Two null user infos compare equal under Kotlin's !=, so a response token and a
            // stored token that both decode to null are not reported.
            if (responseUserInfo != sessionUserInfo) {
                // A missing user info on either side is reported as the text "null" for that cam
                // id. The endpoint is the full request URL.
                val info = JwtMismatch(
                    endpoint = cdiConfig.url,
                    currentCamId = sessionUserInfo?.getCamId() ?: "null",
                    errorCamId = responseUserInfo?.getCamId() ?: "null",
                    platform = buildUserAgent()
                )

                // Reporting runs whether or not the recovery toggle is on. Only the handler call
                // and the throw below depend on the toggle.
                handleJwtReporting(info)

                // With the toggle off, the mismatch is only reported. The response is still
                // returned, and submitSuspendingRequest then saves the new token.
                if (FeatureToggles.BAD_JWT_RECOVERY.enabled) {
                    // Authentication Mismatch detected!
                    onAuthenticationFailed(true)

                    // The mismatch is wrapped in an exception and thrown,
                    // so the request is handled as a network error.
                    val error = VolleyError("Jwt Mismatch detected")
                    // The throw comes after onAuthenticationFailed(true) has finished, so callers see
                    // the auth change before the failed request.
                    throw CdiNetworkException(error, response.headers, cdiConfig, request.headers, request.queryParams, request.params)
                }
            }
        }
    }

    /**
     * This is an unsigned GET to the dam stats path. The Long id is placed in the params as a
     * number, not as a string.
     */
    override suspend fun getDamStats(horseId: Long): DamStatsResponse {
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "stats-tb-dam",
            url = resolveUrl("/adw/ami/bds/getDamStats"),
            Request.Method.GET,
            authRequired = false
        )

        // The horse id goes out as "brisId" on an unsigned GET.
        val response = submitSuspendingRequest(
            requestDef = requestConfig,
            typeToken = object : TypeToken<DamStatsResponse>() {},
            dataParams = mapOf("brisId" to horseId)
        )
        // data unwraps the parsed body, so this returns the model and not the result
        // wrapper.
        return response.data
    }

    /**
     * A signed POST that copies the runner's identity fields and the caller's comment into one
     * body. No field is filtered, so an empty comment is still sent.
     */
    override suspend fun addFavoriteRunner(item: FavoriteRunner, comment: String): FavoriteRunnersResponse {
        val config = CdiRequestConfig(
                apiEndpointName = "favorite-runner-add",
                url = resolveUrl("/api/favorites/runners"),
                Request.Method.POST,
                authRequired = true,
                true
        )

        val params = mapOf<String, Any>("runnerId" to item.id
                        , "runnerName" to item.runnerName
                        , "breedType" to item.breedType
                        , "whereBred" to item.whereBred
                        , "yearOfBirth" to item.yearOfBirth
                        , "comment" to comment)

        val response = submitSuspendingRequest(
                requestDef = config,
                typeToken = object : TypeToken<FavoriteRunnersResponse>() {},
                dataParams = params
        )
        return response.data
    }

    /**
     * Requests a link token from the ACH link path. It sends a fixed Android package name and the
     * withdraw flag, and it expects a signed-in session.
     */
    override suspend fun linkPlaidForWithdraw(linkedForWithdraw: Boolean): PlaidResponse {
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "get-link-token",
            url = resolveUrl("/api/trfunding/ami/ach/plaid/link"),
            Request.Method.POST,
            authRequired = true,
            true
        )

        val params = mapOf<String, Any>(
            "androidPackageName" to "com.example.raceapp",
            "linkedForWithdraw" to linkedForWithdraw
        )

        val response = submitSuspendingRequest(
            requestDef = requestConfig,
            typeToken = object : TypeToken<PlaidResponse>() {},
            dataParams = params
        )
        return response.data
    }

    /**
     * Sends the public token and link session id from the linking flow to the public token path.
     * bankName is added only when institutionName has non-whitespace text, so null, empty and
     * blank names are all left out.
     */
    override suspend fun exchangePlaidToken(
        publicToken: String,
        linkSessionId: String,
        institutionName: String?,
        linkedForWithdraw: Boolean
    ): PlaidResponse {
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "get-plaid-public-token",
            url = resolveUrl("/api/trfunding/ami/ach/plaid/publictoken"),
            Request.Method.POST,
            authRequired = true,
            true
        )

        val params = mutableMapOf<String, Any>(
            "publicToken" to publicToken,
            "linkSessionId" to linkSessionId,
            "linkedForWithdraw" to linkedForWithdraw
        )
        if (!institutionName.isNullOrBlank()) {
            params["bankName"] = institutionName
        }

        val response = submitSuspendingRequest(
            requestDef = requestConfig,
            typeToken = object : TypeToken<PlaidResponse>() {},
            dataParams = params
        )
        return response.data
    }

    /**
     * The track type becomes a path segment by lowercasing its enum name and passing it through
     * toPathSegment. The whole Success is returned, so callers can read the response headers.
     */
    override suspend fun getRaceStatuses(
        brisCode: String,
        trackType: TrackType
    ): NetworkResult.Success<List<RaceStatusResponse>> {
        val type = trackType.name.lowercase().toPathSegment()
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "races-at-track",
            url = resolveUrl("/adw/todays-tracks/$brisCode/$type/races"),
            Request.Method.GET,
            authRequired = false
        )
        return submitSuspendingRequest(
            requestDef = requestConfig,
            typeToken = object : TypeToken<List<RaceStatusResponse>>() {}
        )
    }

    override suspend fun getTrainerHarnessStats(
        brisCode: String,
        raceDate: String,
        raceNumber: Int,
        programNumber: String
    ): TrainerHarnessStatsResponse {
        // The Harness segment is fixed text. All four arguments are placed into the path string as
        // given.
        val url = resolveUrl(
            "/adw/bds/stats/runner/$brisCode/Harness/$raceDate/$raceNumber/$programNumber/trainer"
        )
        val config = CdiRequestConfig(
            apiEndpointName = "stats-hn-trainer",
            url = url,
            method = Request.Method.GET,
            authRequired = false
        )
        return submitSuspendingRequest(config, object : TypeToken<TrainerHarnessStatsResponse>() {})
            .data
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
     * Uses the same configuration lookup as the other config getters, with the
     * mfa_remember_me_expire key.
     */
    override suspend fun getMfaRememberMeConfig(): MFARememberMeConfigResponse =
        fetchConfigurationValue(
            "mfa_remember_me_expire",
            object : TypeToken<MFARememberMeConfigResponse>() {}
        )

    /**
     * Replaces the single handler rather than adding another one, so only the most recent block is
     * called by submitSuspendingRequest and validateJwt. Until this method is called the handler
     * is a no-op, and auth failures then reach callers only as exceptions.
     */
    override fun observeAuthState(block: suspend (Boolean) -> Unit) {
        onAuthenticationFailed = block
    }

    /**
     * An unsigned GET that returns expert picks for all of today's tracks. The list element type
     * comes from the TypeToken's generic type.
     */
    override suspend fun getExpertPicks(): List<ExpertPicksResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "all-expert-picks",
            url = resolveUrl("/adw/todays-tracks/expert-picks"),
            method = Request.Method.GET,
            authRequired = false
        )
        return submitSuspendingRequest(config, object : TypeToken<List<ExpertPicksResponse>>() {})
            .data
    }

    /**
     * A signed POST of the single batchId field to the runners batch path. The reply is parsed as
     * a list of runner entries.
     */
    override suspend fun getFavoriteRunnersBatch(batchId: String): List<FavoriteRunnersResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "favorite-runner-add-batch-id",
            url = resolveUrl("/api/favorites/runners/batch"),
            method = Request.Method.POST,
            authRequired = true
        )
        val body = mapOf("batchId" to batchId)
        return submitSuspendingRequest(
            config,
            object : TypeToken<List<FavoriteRunnersResponse>>() {},
            dataParams = body
        ).data
    }

    /**
     * A signed GET of the user's favorite tracks, parsed as a list of track codes.
     */
    override suspend fun getTrackCodes(): List<TrackCode> {
        val config = CdiRequestConfig(
            apiEndpointName = "favorite-tracks-fetch",
            url = resolveUrl("/api/favorites/tracks"),
            method = Request.Method.GET,
            authRequired = true
        )
        return submitSuspendingRequest(config, object : TypeToken<List<TrackCode>>() {}).data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun getSsoRegistration(uuid: String): SSORegistrationResponse {
        // The uuid is sent twice: once as a path segment and once as the body field named by
        // KEY_UUID. authRequired is false, so no token is attached.
        val config = CdiRequestConfig(
            apiEndpointName = "ssoRegisterApi",
            url = resolveUrl("/api/pam/sso/prospect/register/$uuid"),
            method = Request.Method.POST,
            authRequired = false
        )
        val body = mapOf(KEY_UUID to uuid)
        return submitSuspendingRequest(config, object : TypeToken<SSORegistrationResponse>() {}, body)
            .data
    }

    override suspend fun depositWithToken(token: String): DepositResponse {
        // A signed POST of the token to the PayPal cancelDeposit path.
        val config = CdiRequestConfig(
            apiEndpointName = "paypal-deposit-cancel",
            url = resolveUrl("/api/trfunding/ami/legacy/paypal/cancelDeposit"),
            method = Request.Method.POST,
            authRequired = true
        )
        val body = mapOf("token" to token)
        // The body is parsed as PayPalCancelDepositResponse and only converted to DepositResponse
        // once the call succeeded, so a failed call throws before any conversion.
        return submitSuspendingRequest(config, object : TypeToken<PayPalCancelDepositResponse>() {}, body)
            .data
            .toDepositResponse()
    }

    override suspend fun getResultsCharts(
        productCode: String,
        raceDate: String,
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult.Success<ResultsChartsResponse> {
        // The race number is added to the URL as a query string. The track type uses
        // trackType.code rather than the lowercased name that other paths use.
        val url = resolveUrl(
            "/api/ecomm/docslite/$brisCode/${trackType.code}/$raceDate/$productCode?raceNumber=$raceNumber"
        )
        val config = CdiRequestConfig(
            apiEndpointName = "results-charts",
            url = url,
            method = Request.Method.GET,
            authRequired = false
        )
        // Unlike the other calls this returns the NetworkResult itself, so callers keep the
        // response headers.
        return submitSuspendingRequest(config, object : TypeToken<ResultsChartsResponse>() {})
    }

    /**
     * offerId is turned into a string before sending. Both body keys come from the companion
     * constants.
     */
    override suspend fun getOfferTerms(offerId: Long, offerType: String): OfferTermsResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "offers-terms",
            url = resolveUrl("/adw/offers/terms"),
            method = Request.Method.GET,
            authRequired = true
        )
        val params = mapOf(
            PARAM_OFFER_ID_KEY to offerId.toString(),
            PARAM_OFFER_TYPE_KEY to offerType
        )
        return submitSuspendingRequest(config, object : TypeToken<OfferTermsResponse>() {}, params)
            .data
    }

    /**
     * A signed GET of the user's rewards summary.
     */
    override suspend fun getRewards(): RewardsResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "rewards",
            url = resolveUrl("/adw/ami/rewards"),
            method = Request.Method.GET,
            authRequired = true
        )
        return submitSuspendingRequest(config, object : TypeToken<RewardsResponse>() {}).data
    }

    override suspend fun authenticate(
        username: String,
        password: String,
        useBiometric: Boolean,
        rememberMFAToken: String
    ): AuthenticateResponse {
        // Login runs before a session exists, so it is marked unauthenticated.
        val config = CdiRequestConfig(
            apiEndpointName = "login",
            url = resolveUrl("/adw/login"),
            method = Request.Method.POST,
            authRequired = false
        )
        // The affid default param is copied into the body, and an empty value is used when it is
        // absent. useBiometric travels in the extra query map, so addRequestHeaders sends it both
        // as a header and as a query parameter. The URL contains /adw/login, so validateJwt skips
        // the response, and submitSuspendingRequest stores whatever jwt header comes back.
        val toke = object : TypeToken<AuthenticateResponse>() {}
        val params = mapOf(
            "affid" to (getDefaultParams()["affid"] ?: ""),
            "camUsername" to username,
            "camPassword" to password,
            "rememberMeToken" to rememberMFAToken
        )
        val headers = mapOf(
            "useBiometric" to useBiometric.toString()
        )
        // submitSuspendingRequest throws for any result other than NetworkResult.Success, so
        // a failed login reaches the caller as an exception rather than as a returned value. The
        // same holds for every call below.
        return submitSuspendingRequest(config, toke, params, headers).data
    }

    /**
     * No authRequired is given, so the CdiRequestConfig default decides whether the stored token
     * is attached and whether submitRequest checks for it.
     */
    override suspend fun startSsoLogin(): SSOLoginStartResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "ssoLogin",
            url = resolveUrl("/apigw/bff/android/sso/start"),
            method = Request.Method.GET
        )
        val type = object : TypeToken<SSOLoginStartResponse>() {}
        return submitSuspendingRequest(config, type).data
    }

    /**
     * A signed POST with no body to the runner's delete path. The reply is parsed as a plain
     * String.
     */
    override suspend fun getRunnerNote(runnerUUID: String): String {
        val config = CdiRequestConfig(
            apiEndpointName = "favorite-runner-remove",
            url = resolveUrl("/api/favorites/runners/$runnerUUID/delete"),
            method = Request.Method.POST,
            authRequired = true
        )

        val type = object : TypeToken<String>() {}

        return submitSuspendingRequest(config, type).data
    }

    /**
     * A signed POST with no body to the person's delete path. The reply is parsed as a plain
     * String, like getRunnerNote.
     */
    override suspend fun getPersonNote(personUUID: String): String {
        val config = CdiRequestConfig(
            apiEndpointName = "favorite-person-remove",
            url = resolveUrl("/api/favorites/persons/$personUUID/delete"),
            method = Request.Method.POST,
            authRequired = true
        )

        val type = object : TypeToken<String>() {}

        return submitSuspendingRequest(config, type).data
    }

    /**
     * Sends the fixed status value opu as idBonusAssignmentStatus in a signed POST.
     */
    override suspend fun getCompletedOffers(): GetCompletedOffersResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "offers-completed",
            url = resolveUrl("/adw/offers/completed/filtered"),
            method = Request.Method.POST,
            authRequired = true
        )
        val params = mapOf("idBonusAssignmentStatus" to "opu")
        val type = object : TypeToken<GetCompletedOffersResponse>() {}
        return submitSuspendingRequest(config, type, params).data
    }

    /**
     * Reads the delete-account config through the shared configuration lookup.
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

    /**
     * Goes through updateAccountSettings, so it posts to updateMyAccount under the password-update
     * endpoint name with both passwords in the body.
     */
    override suspend fun changePassword(
        currentPassword: String,
        password: String
    ): MyAccountResponse {
        return updateAccountSettings(
            "password", mapOf(
                "currentPassword" to currentPassword,
                "password" to password
            )
        )
    }

    override suspend fun submitMfaPasscode(authId: String, passcode: String): MFAResponse {
        // Unlike login, MFA commit requires an authenticated session, since it completes a login
        // already started.
        val config = CdiRequestConfig(
            apiEndpointName = "verifyMFA",
            url = resolveUrl("/api/pam/ami/mfa/commit"),
            method = Request.Method.POST,
            authRequired = true
        )

        // The auth id is sent under the key authorizationId. verifyMfaDevice, getMfaDetails and
        // resendMfaCode send theirs as mfaAuthorizationId.
        val type = object: TypeToken<MFAResponse>() {}
        val params = mapOf("authorizationId" to authId, "passcode" to passcode)

        return submitSuspendingRequest(config, type, params).data
    }

    /**
     * A signed GET. The balance arrives as a string inside the response and is turned into a
     * number by parseCurrency.
     */
    override suspend fun getAccountBalance(): BigDecimal? {
        val config = CdiRequestConfig(
            apiEndpointName = "account-balance",
            url = resolveUrl("/adw/account/balance"),
            method = Request.Method.GET,
            authRequired = true
        )
        val type = object : TypeToken<AccountBalanceResponse>() {}
        val response = submitSuspendingRequest(config, type).data
        // Returns null when either AccountBalance or its Balance is absent; only a present balance
        // string is parsed into a BigDecimal.
        return response.AccountBalance?.Balance?.let { it.parseCurrency() }
    }

    /**
     * Completes a PayPal deposit with the token and the payer email. The complete-deposit body is
     * then converted to the common DepositResponse.
     */
    override suspend fun depositWithPayPalToken(token: String, payPalEmail: String): DepositResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "paypal-deposit-complete",
            url = resolveUrl("/api/trfunding/ami/legacy/paypal/completeDeposit"),
            method = Request.Method.POST,
            authRequired = true
        )
        val params = mapOf("token" to token, "payPalEmail" to payPalEmail)
        val type = object : TypeToken<CompletePayPalDepositResponse>() {}
        val completeResponse = submitSuspendingRequest(config, type, params).data
        return completeResponse.toDepositResponse()
    }

    /**
     * Saves a prospect as a draft. When an id exists it goes into the path, so that prospect is
     * posted at its own path; a new prospect is posted to the base path. isFinal=false goes
     * through the extra query map, so it is sent both as a header and as a query param.
     */
    override suspend fun submitProspect(prospect: Prospect): ProspectApiResponse {
        val endpoint = if (prospect.id.isNotBlank()) {
            "/adw/registration/prospect/${prospect.id}"
        } else {
            "/adw/registration/prospect"
        }

        val requestConfig = CdiRequestConfig(
            apiEndpointName = "save-prospect",
            url = resolveUrl(endpoint),
            method = Request.Method.POST,
            canLogRequestParams = false
        )

        // The required fields always go in. Each optional field is added only when it is
        // non-blank, and the state is converted through UnitedStates.fromString(...).code before
        // it is sent.
        val params = mutableMapOf<String, Any>(
            "affiliateId" to 6200,
            "platform" to "ANDROID",
            "firstName" to prospect.firstName,
            "lastName" to prospect.lastName,
            "email" to prospect.email,
            "country" to "US"
        ).apply {
            if (prospect.id.isNotBlank()) put("uuid", prospect.id)
            if (prospect.offerCode.isNotBlank()) put("promoCode", prospect.offerCode)
            if (prospect.address1.isNotBlank()) put("address1", prospect.address1)
            if (prospect.address2.isNotBlank()) put("address2", prospect.address2)
            if (prospect.city.isNotBlank()) put("city", prospect.city)
            if (prospect.state.isNotBlank()) put("state", UnitedStates.fromString(prospect.state).code)
            if (prospect.zip.isNotBlank()) put("zipCode", prospect.zip)
        }

        val query = mapOf("isFinal" to "false")

        val result = submitSuspendingRequest(
            requestDef = requestConfig,
            typeToken = object : TypeToken<ProspectApiResponse>() {},
            dataParams = params,
            extraQueryStringParams = query
        )
        return result.data
    }

    /**
     * Both ids go into the path and the body is empty. The whole Success is returned.
     */
    override suspend fun cancelMelvoTec(melvoTecId: String, transactionId: String): NetworkResult.Success<CancelMelvotecResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "melvotec-cancel",
            url = resolveUrl("/adw/ami/wager/melvotec/$melvoTecId/cancel/$transactionId"),
            method = Request.Method.POST,
            authRequired = true,
            canLogRequestParams = true
        )
        return submitSuspendingRequest(config, object : TypeToken<CancelMelvotecResponse>() {})
    }

    /**
     * bonusId is sent as a string under idBonus.
     */
    override suspend fun getLeaderboardDetails(bonusId: Long): LeaderboardDetailsResponse {
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "contest-leaderboard",
            url = resolveUrl("/adw/offers/leaderboard/details"),
            method = Request.Method.GET,
            canLogRequestParams = true
        )
        val params = mapOf("idBonus" to bonusId.toString())
        val result = submitSuspendingRequest(
            requestDef = requestConfig,
            typeToken = object : TypeToken<LeaderboardDetailsResponse>() {},
            dataParams = params
        )
        return result.data
    }

    /**
     * The configKey is one string that names three keys separated by colons. It is sent as a
     * single value, and the reply is parsed into one PasswordRuleResponse.
     */
    override suspend fun getPasswordRules(): PasswordRuleResponse {
        return fetchConfigurationValue(
            "user_pw_regex:user_pw_rules_text:user_pw_rules_list",
            object : TypeToken<PasswordRuleResponse>() {}
        )
    }

    override suspend fun getOfferDetails(offerCode: String): OfferDetailsResponse {
        return fetchOffer(offerCode)
    }

    /**
     * The URL contains /adw/login, so validateJwt does not compare the returned token before it is
     * saved. authRequired is true, so submitRequest fails the call at once when no token is
     * stored.
     */
    override suspend fun verifyMfaDevice(authId: String, mfaCode: String, rememberDevice: Boolean): UserInfo {
        val requestConfig = CdiRequestConfig(
            apiEndpointName = "mfaLogin",
            url = resolveUrl("/adw/login/mfa"),
            method = Request.Method.POST,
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
            requestDef = requestConfig,
            typeToken = object : TypeToken<UserInfo>() {},
            dataParams = params
        )
        return result.data
    }

    /**
     * A null wagerAmount is sent as zero so that every map value stays non-null. The trackType
     * goes in as its typeValue, and the whole Success is returned.
     */
    override suspend fun cancelWager(transaction: AccountTransaction): NetworkResult.Success<CancelWagerResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "wager-cancel",
            url = resolveUrl("/adw/ami/legacy/wager/cancelWager"),
            method = Request.Method.POST,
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
            url = resolveUrl("/api/favorites/search"),
            method = Request.Method.GET,
            canLogRequestParams = false
        )
        // The search terms go only in the extra query map, so they travel as query params and as
        // headers, and the body map stays empty. The enum name is lowercased, for example JOCKEY
        // becomes jockey.
        val queryParams = mapOf(
            "searchType" to searchType.name.lowercase(),
            "searchString" to searchString
        )
        val result = submitSuspendingRequest(
            requestDef = requestConfig,
            typeToken = object : TypeToken<FavoritesSearchResponse>() {},
            extraQueryStringParams = queryParams
        )
        return result.data
    }

    override suspend fun getAccountHistory(startDate: Date, endDate: Date, page: Int): NetworkResult.Success<AccountHistoryResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "account-history",
            url = resolveUrl("/adw/ami/account/history"),
            method = Request.Method.GET,
            canLogRequestParams = true
        )
        // Both dates are formatted as yyyy-MM-dd in the US locale, with a new formatter for each.
        val startDateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startDate)
        val endDateString = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate)
        val params = mutableMapOf<String, Any>(
            "startDate" to startDateString,
            "endDate" to endDateString,
            "page" to page
        )
        val calendar = Calendar.getInstance()
        val zoneOffset = calendar.get(Calendar.ZONE_OFFSET)
        // ZONE_OFFSET is the raw zone offset in milliseconds and does not include daylight saving
        // time. Dividing by 1000, 60 and 60 gives hours: -18,000,000 ms gives -5.0. toInt
        // truncates toward zero, so a zone at +5:30 (19,800,000 ms, or 5.5) is sent as 5.
        val offset = zoneOffset / 1000.0 / 60.0 / 60.0
        params["utcOffset"] = offset.toInt()
        return submitSuspendingRequest(config, object : TypeToken<AccountHistoryResponse>() {}, params)
    }

    /**
     * A POST of the bonus code to the offers assignment path. authRequired is left to the config
     * default.
     */
    override suspend fun claimOffer(bonusCode: String): ClaimOfferResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "offers-claim",
            url = resolveUrl("/adw/offers/assignment"),
            method = Request.Method.POST,
            canLogRequestParams = true
        )
        val params = mapOf<String, Any>("bonusCode" to bonusCode)
        return submitSuspendingRequest(config, object : TypeToken<ClaimOfferResponse>() {}, params).data
    }

    override suspend fun getOfferDetailsById(uuid: String): OfferDetailsResponse {
        return fetchOffer(uuid = uuid)
    }

    /**
     * The reset token is sent under urid and the new password under newpassword, both with
     * lowercase keys.
     */
    override suspend fun resetPassword(newPassword: String, resetToken: String): ResetPasswordResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "password-reset-complete",
            url = resolveUrl("/adw/account/password/reset"),
            method = Request.Method.POST,
            canLogRequestParams = false
        )
        val params = mapOf<String, Any>(
            "newpassword" to newPassword,
            "urid" to resetToken
        )
        return submitSuspendingRequest(config, object : TypeToken<ResetPasswordResponse>() {}, params).data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun getMenu(): MenuResponse {
        // The menu id is part of the URL string itself rather than a query map. Default params are
        // excluded from this request.
        val url = resolveUrl("/api/ecomm/menu?id=TuxDropDown6200")

        val request = CdiRequestConfig(
            apiEndpointName = "availableDocs-menu",
            url = url,
            method = Request.Method.GET,
            excludeCdiParams = true
        )

        return submitSuspendingRequest(
            requestDef = request,
            typeToken = object : TypeToken<MenuResponse>() {}
        ).data
    }

    override suspend fun getPrograms(
        brisCode: String,
        trackType: TrackType
    ): NetworkResult.Success<List<ProgramChanges>?> {
        val url = resolveUrl("/adw/cdi/integratedscratch")

        // trackType is sent as its toString value under type, and brisCode is sent under track.
        val params = mapOf("track" to brisCode, "type" to trackType.toString())

        val request = CdiRequestConfig(
            apiEndpointName = "integrated-scratch",
            url = url,
            method = Request.Method.GET,
            excludeCdiParams = true
        )

        val result = submitSuspendingRequest(
            requestDef = request,
            typeToken = object : TypeToken<ScratchesChangesResponse>() {},
            dataParams = params,
        )

        // Only the IntegratedScratches list is kept from the body, but the response headers are
        // carried through so callers can still read them.
        return NetworkResult.Success(
            result.data.IntegratedScratches,
            result.headers
        )
    }

    override suspend fun depositWithOptions(
        amount: BigDecimal,
        deliveryMethod: String,
        requireSignature: Boolean,
        options: DeliveryOptions
    ): DepositResponse {
        // Posts the amount and delivery details to the miscellaneous withdraw path under the
        // endpoint name check-withdraw. Address, contact and delivery values come straight from
        // options. The amount is sent as the BigDecimal itself, not as a formatted string.
        val url = resolveUrl("/api/trfunding/ami/legacy/miscellaneous/withdraw")

        val params = mapOf(
            "amount" to amount,
            "signature" to requireSignature,
            "deliverymethodcode" to deliveryMethod,
            "address1" to options.address1,
            "address2" to options.address2,
            "city" to options.city,
            "state" to options.stateCode,
            "zip" to options.zipCode,
            "email" to options.email,
            "phone" to options.phoneNumber,
            "affiliateId" to 6200
        )

        val request = CdiRequestConfig(
            apiEndpointName = "check-withdraw",
            url = url,
            method = Request.Method.POST,
            excludeCdiParams = false
        )

        return submitSuspendingRequest(
            requestDef = request,
            typeToken = object : TypeToken<DepositResponse>() {},
            dataParams = params
        ).data
    }

    /**
     * A public helper that is not an interface override. It GETs a messenger token as a plain
     * string, with default params included.
     */
    suspend fun fetchZendeskJWT(): String {
        val url = resolveUrl("/adw/ami/zendesk/messengerjwt")

        val request = CdiRequestConfig(
            apiEndpointName = "zendeskjwt",
            url = url,
            method = Request.Method.GET,
            excludeCdiParams = false
        )

        return submitSuspendingRequest(
            requestDef = request,
            typeToken = object : TypeToken<String>() {}
        ).data
    }

    override suspend fun depositWithAccount(
        accountLastFour: String,
        amount: BigDecimal
    ): DepositResponse {
        // A GET to the ezmoney withdraw path. The amount is rounded by toCurrencyDecimal and sent
        // as a string, next to the last four account digits under the key bac4.
        val url = resolveUrl("/api/trfunding/ami/legacy/ezmoney/withdraw")

        val params = mapOf(
            "amount" to amount.toCurrencyDecimal().toString(),
            "bac4" to accountLastFour
        )

        val request = CdiRequestConfig(
            apiEndpointName = "ezmoney-withdraw",
            url = url,
            method = Request.Method.GET,
            excludeCdiParams = true
        )

        return submitSuspendingRequest(
            requestDef = request,
            typeToken = object : TypeToken<DepositResponse>() {},
            dataParams = params
        ).data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun registerProspect(prospect: Prospect): SSORegistrationResponse {
        // The confirmation step is keyed by the prospect id in the path and sent as a PUT that
        // requires authorization. The state goes in as stored, without the UnitedStates conversion
        // that submitProspect applies.
        val url = resolveUrl("/api/pam/sso/prospect/register/${prospect.id}/confirmation")

        val params = mapOf(
            "firstName" to prospect.firstName,
            "lastName" to prospect.lastName,
            "email" to prospect.email,
            "address1" to prospect.address1,
            "address2" to prospect.address2,
            "city" to prospect.city,
            "state" to prospect.state,
            "zipCode" to prospect.zipCode
        )

        val request = CdiRequestConfig(
            apiEndpointName = "ssoRegisterConfirmationApi",
            url = url,
            method = Request.Method.PUT,
            authRequired = true,
            excludeCdiParams = false
        )

        return submitSuspendingRequest(
            requestDef = request,
            typeToken = object : TypeToken<SSORegistrationResponse>() {},
            dataParams = params
        ).data
    }

    override suspend fun depositWithPayPal(amount: BigDecimal, payPalEmail: String): DepositResponse {
        // Sends the amount as a BigDecimal and the email under ppemail to the PayPal
        // initiateWithdraw path.
        val url = resolveUrl("/api/trfunding/ami/legacy/paypal/initiateWithdraw")

        val params = mapOf(
            "amount" to amount,
            "ppemail" to payPalEmail
        )

        val request = CdiRequestConfig(
            apiEndpointName = "paypal-withdraw-init",
            url = url,
            method = Request.Method.POST,
            excludeCdiParams = false
        )

        return submitSuspendingRequest(
            requestDef = request,
            typeToken = object : TypeToken<DepositResponse>() {},
            dataParams = params
        ).data
    }

    override suspend fun getBrisPicks(): List<BrisPicksResponse> {
        // An unsigned GET of all picks through the API gateway path, with default params excluded.
        val url = resolveUrl("/apigw/bris-pick-api/bris/pick")

        val request = CdiRequestConfig(
            apiEndpointName = "all-bris-picks",
            url = url,
            method = Request.Method.GET,
            excludeCdiParams = true
        )

        return submitSuspendingRequest(
            requestDef = request,
            typeToken = object : TypeToken<List<BrisPicksResponse>>() {}
        ).data
    }

    /**
     * Throws CdiNetworkException when the request fails.
     */
    @Throws(CdiNetworkException::class)
    override suspend fun joinMelvoTec(melvoTecId: String, numShares: Int): MelvoTecDetailsResponse {
        // The body sends the id under melvoTecId and the share count under shares, in a signed
        // POST.
        return submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "join-melvotec",
                url = resolveUrl("/adw/ami/wager/melvotec/join"),
                method = Request.Method.POST,
                authRequired = true
            ),
            object : TypeToken<MelvoTecDetailsResponse>() {},
            dataParams = mapOf("melvoTecId" to melvoTecId, "shares" to numShares)
        ).data
    }

    /**
     * Unlike the other calls, this returns the NetworkResult as is, so callers keep the response
     * headers.
     */
    override suspend fun getTrackStats(brisCode: String, raceNumber: Int, raceDate: String): NetworkResult.Success<TrackStatsResponse> {
        // The brisCode is sent under trackId, next to the race number and race date.
        return submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                "track-stats",
                resolveUrl("/adw/ami/bds/getTrackStats"),
                method = Request.Method.GET
            ),
            object : TypeToken<TrackStatsResponse>() {},
            dataParams = mapOf("trackId" to brisCode, "raceNumber" to raceNumber, "raceDate" to raceDate)
        )
    }

    @Throws(CdiNetworkException::class)
    override suspend fun getCheckWithdrawInfo(): CheckWithdrawInfoResponse {
        // Takes no arguments and sends a fixed body: requestType 1 and withdrawEnabled true.
        return submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "check-withdraw-info",
                url = resolveUrl("/api/trfunding/ami/legacy/miscellaneous/accountInfo"),
                method = Request.Method.POST,
                authRequired = true
            ),
            object : TypeToken<CheckWithdrawInfoResponse>() {},
            dataParams = mapOf("requestType" to 1, "withdrawEnabled" to true)
        ).data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun uploadIdImages(id: String, base64FrontId: String, base64BackId: String): Boolean {
        // The images go as base64 strings in the body together with the uuid. isFinal=true goes
        // through the extra query map, so it is sent both as a header and as a query param.
        val response = submitSuspendingRequest(
            CdiRequestConfig(
                apiEndpointName = "id-scan",
                url = resolveUrl("/api/pam/id-scan"),
                method = Request.Method.POST,
                authRequired = true
            ),
            object : TypeToken<IDScanApiResponse>() {},
            mutableMapOf(
                "uuid" to id,
                "frontImageBase64" to base64FrontId,
                "backImageBase64" to base64BackId
            ),
            mapOf("isFinal" to "true")
        ).data
        // A reply with a null result counts as false.
        return response.result ?: false
    }

    /**
     * Sent without authentication, since authRequired is not set.
     */
    override suspend fun getBetAmounts(): NetworkResult.Success<List<BetAmountsResponse>> {
        return submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "bet-amounts",
                url = resolveUrl("/adw/ami/wager/betamounts"),
                method = Request.Method.GET
            ),
            object : TypeToken<List<BetAmountsResponse>>() {}
        )
    }

    override suspend fun depositWithCard(amount: BigDecimal, cvv: String, token: String, cardType: String): DepositResponse {
        // A tokenized card deposit. The amount is rounded by toCurrencyDecimal and sent as a
        // string, and the card type key is the lowercase cardtype.
        return submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                "cc-deposit-tokenized",
                resolveUrl("/api/trfunding/ami/legacy/creditcard/submitTokenTransaction"),
                method = Request.Method.POST
            ),
            object : TypeToken<DepositResponse>() {},
            dataParams = mapOf("amount" to amount.toCurrencyDecimal().toString(), "cvv" to cvv, "token" to token, "cardtype" to cardType)
        ).data
    }

    /**
     * This request is unauthenticated, as the user cannot sign in yet.
     */
    override suspend fun verifyIdentity(last4ssn: String, lastName: String, dateOfBirth: String): Boolean {
        // The last four SSN digits go under ss4, the date of birth under dob, and the last name
        // under lastname.
        val response = submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                "password-reset-init",
                resolveUrl("/adw/account/password/requestEmail"),
                method = Request.Method.POST
            ),
            object : TypeToken<ForgotPasswordResponse>() {},
            dataParams = mapOf("lastname" to lastName, "dob" to dateOfBirth, "ss4" to last4ssn)
        ).data
        // Success here means the body carried no error field; a transport or parse failure is
        // thrown before this check.
        return response.Error == null
    }

    /**
     * Only JOCKEY maps to jockey. Every other FavoriteItemType value is sent as trainer.
     */
    override suspend fun addFavoritePerson(favoritePerson: FavoritePerson): FavoritePersonResponse {
        return submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "favorite-person-add",
                method = Request.Method.POST,
                url = resolveUrl("/api/favorites/persons"),
                authRequired = true
            ),
            object : TypeToken<FavoritePersonResponse>() {},
            dataParams = mapOf(
                "personType" to if (favoritePerson.type == FavoriteItemType.JOCKEY) "jockey" else "trainer",
                "personId" to favoritePerson.id,
                "lastName" to favoritePerson.lastName,
                "firstName" to favoritePerson.firstName,
                "middleName" to favoritePerson.middleName,
                "comment" to favoritePerson.comment
            )
        ).data
    }

    override suspend fun getLiveEntries(brisCode: String, trackType: TrackType, raceNumber: Int): NetworkResult.Success<List<EntriesLiveResponse>> {
        // The track type segment is built the same way as in getRaceStatuses. The whole Success is
        // returned.
        val trackTypeUrl = trackType.name.lowercase().toPathSegment()

        return submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "entries-live",
                url = resolveUrl("/adw/todays-tracks/$brisCode/$trackTypeUrl/races/$raceNumber/entries/live"),
                method = Request.Method.GET
            ),
            object : TypeToken<List<EntriesLiveResponse>>() {}
        )
    }

    /**
     * Method 1 is Volley's POST. The id list is converted to an IntArray and sent as fundIds, with
     * passParamsAsJson set.
     */
    override suspend fun getDepositInfo(methods: List<Int>): FundingAccountInfo =

        submitSuspendingRequest(
            CdiRequestConfig(
                apiEndpointName = "funding-methods-list",
                url = resolveUrl("/adw/account/getfundingaccountinfo"),
                method = 1,
                authRequired = true,
                passParamsAsJson = true),
            object : TypeToken<FundingAccountInfo>() {},
            mapOf("fundIds" to methods.toIntArray())
        ).data

    /**
     * Method 0 is Volley's GET. This is a signed read of the full account record.
     */
    override suspend fun getMyAccount(): MyAccountResponse =

        submitSuspendingRequest(
            CdiRequestConfig(
                apiEndpointName = "my-account",
                url = resolveUrl("/adw/ami/account/getMyAccount"),
                method = 0,
                authRequired = true),
            object : TypeToken<MyAccountResponse>() {}
        ).data

    /**
     * Posts the new number under phone through updateAccountSettings, which gives the endpoint
     * name phone-update.
     */
    override suspend fun updatePhoneNumber(phoneNumber: String): MyAccountResponse =

        updateAccountSettings(
            updateKey = "phone",
            paramValues = mapOf("phone" to phoneNumber)
        )

    /**
     * An unsigned GET. The race number is converted to a string before it goes into the params.
     */
    override suspend fun getAngles(
        brisCode: String,
        raceNumber: Int,
        raceDate: String
    ): AnglesResponse =

        submitSuspendingRequest(
            CdiRequestConfig(
                apiEndpointName = "angles",
                url = resolveUrl("/adw/bds/angleslite"),
                method = 0,
                authRequired = false),
            object : TypeToken<AnglesResponse>() {},
            mutableMapOf(
                "brisCode" to brisCode,
                "raceNumber" to raceNumber.toString(),
                "raceDate" to raceDate,
            )
        ).data

    /**
     * Posts to the link update path with a fixed package name and no withdraw flag, unlike
     * linkPlaidForWithdraw.
     */
    override suspend fun createPlaidLinkToken(): PlaidResponse =

        submitSuspendingRequest(
            CdiRequestConfig(
                apiEndpointName = "get-update-link-token",
                url = resolveUrl("/api/trfunding/ami/ach/plaid/link/update"),
                method = 1,
                authRequired = true
            ),
            object : TypeToken<PlaidResponse>() {},
            mapOf("androidPackageName" to "com.example.trackside")
        ).data

    /**
     * Overwrites mismatch.platform with the current user agent, wraps the mismatch as a click
     * event whose sequence id is this instance's sessionId, and posts the event fields without
     * authorization to /event. Its own response goes through submitSuspendingRequest like any
     * other, including validateJwt and saveToken.
     */
    suspend fun sendJwtMismatchEvent(mismatch: JwtMismatch): ClickEventsResponse {
        mismatch.platform = buildUserAgent()
        val sequenceId = sessionId.toString()
        val eventsRequest = ClickEventsRequest.fromClickEvent(ClickEvent.fromJwtMismatch(mismatch), sequenceId)

        val putParams = mapOf(
            "type" to eventsRequest.type,
            "events" to eventsRequest.events,
            "timestamp" to eventsRequest.timestamp,
            "sessionId" to eventsRequest.sessionId
        )

        return submitSuspendingRequest(
            CdiRequestConfig(
                apiEndpointName = "ClickEvent",
                url = resolveUrl("/event"),
                method = 1,
                authRequired = false
            ),
            object : TypeToken<ClickEventsResponse>() {},
            putParams,
            emptyMap()
        ).data
    }

    override suspend fun getExpertPicksForRace(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): ExpertPicksResponse {
        // Lowercases with Locale.ROOT and does not call toPathSegment, so the segment is the plain
        // lowercase enum name.
        val path =
            "/adw/todays-tracks/$brisCode/${trackType.name.lowercase(Locale.ROOT)}/races/$raceNumber/picks/expert"
        return submitSuspendingRequest(
            CdiRequestConfig(
                apiEndpointName = "expert-picks",
                url = resolveUrl(path),
                method = 0,
                authRequired = false
            ),
            object : TypeToken<ExpertPicksResponse>() {}
        ).data
    }

    /**
     * Adds a favorite track with a POST that carries brisCode and trackType in the body and
     * postAction=add in the extra query map. getFeaturedRaceInfoHarness posts the same shape with
     * postAction=delete.
     */
    override suspend fun getTrackCode(brisCode: String, trackType: TrackType): TrackCode {
        val path = "/api/favorites/tracks"
        val putParams = mapOf(
            "brisCode" to brisCode,
            "trackType" to trackType.toString()
        )
        val queryParams = mapOf("postAction" to "add")
        return submitSuspendingRequest(
            CdiRequestConfig(
                apiEndpointName = "favorite-tracks-add",
                url = resolveUrl(path),
                method = 1,
                authRequired = true
            ),
            object : TypeToken<TrackCode>() {},
            putParams,
            queryParams
        ).data
    }

    /**
     * A signed GET of the balance available for withdrawal.
     */
    override suspend fun getWithdrawBalance(): WithdrawBalanceResponse =

        submitSuspendingRequest(
            CdiRequestConfig(
                apiEndpointName = "withdraw-balance",
                url = resolveUrl("/api/trfunding/ami/legacy/miscellaneous/withdrawBalance"),
                method = 0,
                authRequired = true
            ),
            object : TypeToken<WithdrawBalanceResponse>() {}
        ).data

    // Requests that need authorization fail right away when no credentials header is present.
    protected fun <T> submitRequest(request: Request<T>, debug: Boolean, authRequired: Boolean?) {
        // Only authRequired == true is checked; null and false go straight to the queue. The check
        // reads the headers that addRequestHeaders set, including the stored token when one
        // existed.
        if (authRequired == true && !request.headers.containsKey("authorization")) {
            val error = VolleyError("Could not submit authorized request, no valid credentials available. User does not appear to be logged in.")
            // Every request that submitSuspendingRequest builds is an ApiRequest, so the cast
            // succeeds there. Any other Request type gets the bare VolleyError.
            val cdiRequest = request as? ApiRequest<T>
            // deliverError is called directly on the calling thread without queueing. That is why
            // submitSuspendingRequest installs its callback before it calls submitRequest.
            request.deliverError(
                if (cdiRequest != null) {
                    // The synthetic headers set requiresAuthentication = true. The exception also
                    // carries the request's config, headers, query params and body params.
                    CdiNetworkException(
                        error,
                        CdiResponseHeaders(requiresAuthentication = true),
                        cdiRequest.requestDef,
                        cdiRequest.headers,
                        cdiRequest.queryParams,
                        cdiRequest.params
                    )
                } else {
                    error
                }
            )
        } else {
            // Each queued request's toString is logged at info level just before it is added to
            // the queue.
            Log.i(TAG, request.toString())
            requestQueue.add(request)
        }
    }

    override suspend fun getTrainerJockeyStats(
        trainerId: Long,
        jockeyId: Long,
        brisCode: String,
        raceDate: String
    ): TrainerJockeyStatsResponse
    {
        val config = CdiRequestConfig(
            apiEndpointName = "stats-tb-jockey-trainer",
            url = resolveUrl("/adw/ami/bds/getTrainerJockeyStats"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true
        )
        val submitMap = mapOf(
            "jockeyId" to jockeyId,
            "trainerId" to trainerId,
            "trackId" to brisCode,
            "raceDate" to raceDate
        )
        // Uses a named token class and an explicit type argument instead of an inline TypeToken.
        // The ids are sent as numbers and brisCode is sent as trackId.
        val response = submitSuspendingRequest<TrainerJockeyStatsResponse>(
            config,
            TrainerJockeyStatsTypeToken(),
            submitMap
        )
        // Only the payload is returned; the NetworkResult wrapper is dropped, unlike getPoolDetails,
        // which returns the Success itself.
        return response.data
    }

    override suspend fun getPoolDetails(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
    ): NetworkResult.Success<PoolsResponse> {
        // Reads the exotic pools path. getPools uses the same endpoint name, pools, with the
        // win-place-show path.
        val config = CdiRequestConfig(
            apiEndpointName = "pools",
            url = resolveUrl("/adw/legacy/tote/exoticpools"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true
        )
        val requestMap = mapOf(
            "track" to brisCode,
            "type" to trackType.toString(),
            "race" to raceNumber.toString()
        )
        return submitSuspendingRequest(config, PoolsTypeToken(), requestMap)
    }

    override suspend fun redeemRewardPoints(pointsToRedeem: Int): RewardsRedemptionResponse {
        // A signed POST with passParamsAsJson set. The point count is sent as a number.
        val config = CdiRequestConfig(
            apiEndpointName = "rewards-redeem",
            url = resolveUrl("/adw/ami/rewards/redemption"),
            method = Request.Method.POST,
            canLogRequestParams = true,
            authRequired = true,
            passParamsAsJson = true
        )
        val requestMap = mapOf("pointsToRedeem" to pointsToRedeem)
        val response = submitSuspendingRequest<RewardsRedemptionResponse>(
            config,
            RewardsRedemptionResponseToken(),
            requestMap
        )
        return response.data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun getAvailableDocs(
        brisCode: String,
        trackType: String,
        raceDate: String,
    ): AvailableDocsResponse {
        // The query is built into the URL. beginDate and endDate are both raceDate, so the range
        // covers that one day, and dayEvening is the DAY period code. The reply is parsed by
        // AvailableDocsParser rather than an inline TypeToken.
        val requestedUrl = resolveUrl("/api/ecomm/ami/customer/availabledocs" +
                "?dayEvening=${EnumTrackPeriod.DAY.code}" +
                "&beginDate=$raceDate" +
                "&endDate=$raceDate" +
                "&brisCode=$brisCode" +
                "&trackType=$trackType")

        val config = CdiRequestConfig(
            apiEndpointName = "availableDocs",
            url = requestedUrl,
            method = Request.Method.GET,
            authRequired = true,
            canLogRequestParams = true
        )
        return submitSuspendingRequest<AvailableDocsResponse>(config, AvailableDocsParser()).data
    }

    override suspend fun getMfaDetails(authId: String): MFAResponse {
        // Sets enableBotProtection, so addRequestHeaders adds the sensor data header. The auth id
        // goes under mfaAuthorizationId with passParamsAsJson set.
        val config = CdiRequestConfig(
            apiEndpointName = "resendMFA",
            url = resolveUrl("/api/pam/ami/mfa/resendpaircode"),
            method = Request.Method.POST,
            authRequired = true,
            passParamsAsJson = true,
            enableBotProtection = true,
            canLogRequestParams = false
        )
        val submitMap = mapOf("mfaAuthorizationId" to authId)
        return submitSuspendingRequest<MFAResponse>(config, MFAResponseToken(), submitMap).data
    }

    override suspend fun getFavoritePersons(): Map<String, FavoritePersonResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "favorite-persons",
            url = resolveUrl("/api/favorites/persons"),
            method = Request.Method.GET,
            authRequired = true,
            canLogRequestParams = false
        )
        // The reply is parsed as a map from string keys to person entries.
        val response = submitSuspendingRequest<Map<String, FavoritePersonResponse>>(
            config,
            FavoritePersonMapTypeToken()
        )
        return response.data
    }

    override suspend fun getBetTypes(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
    ): NetworkResult.Success<List<BetTypeResponse>> {
        val config = CdiRequestConfig(
            apiEndpointName = "bet-list",
            url = resolveUrl("/adw/todays-tracks/$brisCode/$trackType/races/$raceNumber/bet-types"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true
        )
        val requestMap = mapOf("affid" to 6200)
        return submitSuspendingRequest(config, BetTypeListTypeToken(), requestMap)
    }

    override suspend fun getResults(
        raceDate: String,
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
    ): NetworkResult.Success<ResultsResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "results",
            url = resolveUrl("/api/raceresults/results/$raceDate/$brisCode/${trackType.name.lowercase().toPathSegment()}/$raceNumber"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true
        )

        return submitSuspendingRequest(config, ResultsResponseToken())
    }

    /**
     * Submits one bet per call. The bet map becomes the only element of bets, location and zip are
     * added at the top level, and the first bet of the reply becomes the result, tagged with the
     * residence state that the reply reports.
     */
    override suspend fun placeWager(
        track: String,
        trackType: TrackType,
        raceNumber: Int,
        betType: String,
        betAmount: BigDecimal,
        runnerList: String,
        location: Location?,
        zipCode: String,
        betTotal: BigDecimal?,
        totalShares: Int?,
        reservedShares: Int?
    ): NetworkResult.Success<BetResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "wager-submit",
            url = resolveUrl("/adw/wager/betslip"),
            method = 1,
            authRequired = true,
            passParamsAsJson = true
        )
        val bet = mutableMapOf<String, Any>(
            "track" to track,
            "trackType" to trackType.toString(),
            "race" to raceNumber,
            "betType" to betType,
            "amount" to MoneyUtils.formatCurrency(betAmount, false, true, false, false),
            "sourceId" to "Android",
            "runList" to runnerList
        )
        // The MelvoTec fields are added only when both share counts are given; betTotal alone does
        // not switch them on. A single timestamp in milliseconds is used for both
        // betCreatedTimestamp and wagerId, and a missing betTotal is sent as a cost of zero.
        if (totalShares != null && reservedShares != null) {
            val timestamp = Date().time
            bet["melvoTec"] = true
            bet["betCreatedTimestamp"] = timestamp
            bet["wagerId"] = timestamp
            bet["cost"] = betTotal ?: BigDecimal.ZERO
            bet["shares"] = mapOf(
                "totalShares" to totalShares,
                "reserveShares" to reservedShares
            )
        }

        val requestBody = mutableMapOf<String, Any>(
            "bets" to listOf(bet)
        )
        // The coordinates are sent only when there is a location; otherwise neither key appears.
        if (location != null) {
            requestBody["latitude"] = location.latitude
            requestBody["longitude"] = location.longitude
        }
        if (zipCode.isNotBlank()) {
            requestBody["zipcode"] = zipCode
        }

        val type = object : TypeToken<WagerResponse>() {}
        val response = submitSuspendingRequest(config, type, requestBody)
        // first() throws NoSuchElementException when the reply has no bets. That exception reaches
        // the caller as it is, not as a CdiNetworkException.
        val betResponse = response.data.bets.first().apply {
            userResidence = UnitedStates.Companion.fromString(response.data.state)
        }
        // A new Success is built so the original response headers stay with the single bet.
        return NetworkResult.Success(betResponse, response.headers)
    }

    override suspend fun getStateRestrictionsByZip(zipCode: String): StateRestrictionsResponse {
        return fetchStateRestrictions(zipCode = zipCode)
    }

    @Throws(CdiNetworkException::class)
    override suspend fun getAuthToken(): String {
        // A signed POST to the download id path. A missing DownloadID becomes an empty string
        // rather than an error.
        val url = resolveUrl("/adw/legacy/key/downloadid")
        val config = CdiRequestConfig(
            apiEndpointName = "pps-item",
            url = url,
            method = 1,
            authRequired = true
        )
        val type = object : TypeToken<GalreNorDownloadIdResponse>() {}
        val response = submitSuspendingRequest(config, type)
        return response.data.DownloadID ?: String.empty()
    }

    override suspend fun getFavoriteRunners(): List<FavoriteRunnersResponse> {
        // A signed GET of the user's favorite runners, parsed as a list.
        val config = CdiRequestConfig(
            apiEndpointName = "favorite-runners",
            url = resolveUrl("/api/favorites/runners"),
            method = 0,
            authRequired = true
        )
        val type = object : TypeToken<List<FavoriteRunnersResponse>>() {}
        return submitSuspendingRequest(config, type).data
    }

    /**
     * The state is sent only when it is non-blank. The reply maps a string key to a list of
     * carryovers.
     */
    override suspend fun getCarryovers(state: String?): Map<String, List<CarryoverResponse>> {
        val config = CdiRequestConfig(
            apiEndpointName = "carryovers",
            url = resolveUrl("/adw/carryovers"),
            method = 0,
            authRequired = false
        )
        val params = mutableMapOf<String, String>()
        if (!state.isNullOrBlank()) {
            params["state"] = state
        }
        val type = object : TypeToken<Map<String, List<CarryoverResponse>>>() {}
        return submitSuspendingRequest(config, type, params).data
    }

    /**
     * The request still passes through addRequestHeaders, so SESSIONID, the user agent and the
     * other fixed headers go to that service too. authRequired is false, so the token is left off.
     * The coordinates are formatted with Double's toString, for example 40.5 and -73.25.
     */
    override suspend fun getGeocoding(latitude: Double, longitude: Double): GeocodingApiResponse {
        // This address goes to the public geocoding service, not the base URL from resolveUrl.
        val address = "https://maps.googleapis.com/maps/api/geocode/json?latlng=$latitude,$longitude&key=YOUR_GOOGLE_MAPS_API_KEY"
        val config = CdiRequestConfig(
            apiEndpointName = "google-geocode",
            url = address,
            method = 0,
            authRequired = false
        )
        val type = object : TypeToken<GeocodingApiResponse>() {}
        return submitSuspendingRequest(config, type).data
    }

    override suspend fun getOffers(): GetOffersResponse {
        // authRequired is null, so the token is attached when one is stored, but submitRequest
        // still sends the request when there is none.
        val config = CdiRequestConfig(
            apiEndpointName = "offers",
            url = resolveUrl("/adw/offers/getOffers"),
            method = 0,
            authRequired = null
        )
        val type = object : TypeToken<GetOffersResponse>() {}
        return submitSuspendingRequest(config, type).data
    }

    override suspend fun addRunnerComment(runnerUUID: String, comment: String): String {
        // A signed POST of the comment to the runner's update path. The reply is parsed as a raw
        // String.
        val endpoint = resolveUrl("/api/favorites/runners/$runnerUUID/update")
        val config = CdiRequestConfig(
            apiEndpointName = "favorite-runner-update",
            url = endpoint,
            method = 1,
            authRequired = true
        )
        val type = object : TypeToken<String>() {}
        val body = mapOf("comment" to comment)
        return submitSuspendingRequest(config, type, body).data
    }

    /**
     * Reads the account_history_fetch_days setting through the configuration lookup.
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

    override suspend fun getEntries(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): List<EntriesBaseResponse> {
        // An unsigned GET whose path is built like getLiveEntries, ending in entries/base instead
        // of entries/live.
        val config = CdiRequestConfig(
            apiEndpointName = "entries-base",
            url = resolveUrl("/adw/todays-tracks/$brisCode/${trackType.name.lowercase().toPathSegment()}/races/$raceNumber/entries/base"),
            method = Request.Method.GET,
            authRequired = false
        )
        return submitSuspendingRequest(config, object : TypeToken<List<EntriesBaseResponse>>() {}).data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun finishSsoLogin(
        code: String,
        state: String,
        callbackToken: String
    ): SSOLoginFinalResponse {
        // An unsigned POST of the three callback values. The path does not contain /adw/login, so
        // validateJwt compares any jwt that comes back against the stored token.
        val config = CdiRequestConfig(
            apiEndpointName = "ssoFinalizeLogin",
            url = resolveUrl("/apigw/bff/android/sso/end"),
            method = Request.Method.POST,
            authRequired = false
        )

        return submitSuspendingRequest(
            config,
            object : TypeToken<SSOLoginFinalResponse>() {},
            mapOf(
                "code" to code,
                "state" to state,
                "callbackToken" to callbackToken
            )
        ).data
    }

    /**
     * Both carousel calls are sent with authRequired false. The other one differs only in its path
     * and in the state query string it adds to the URL.
     */
    override suspend fun getHomeCarousel(): List<CarouselResponseItem> {
        val config = CdiRequestConfig(
            apiEndpointName = "Carousel - Anonymous User",
            url = resolveUrl("/tsapi/offers/unauth?platform=native"),
            method = Request.Method.GET,
            authRequired = false
        )

        return submitSuspendingRequest(config, object : TypeToken<List<CarouselResponseItem>>() {}).data
    }

    override suspend fun getStateCarousel(state: String): List<CarouselResponseItem> {
        val config = CdiRequestConfig(
            apiEndpointName = "Carousel - Authenticated User",
            url = resolveUrl("/tsapi/offers/auth?platform=native&state=$state"),
            method = Request.Method.GET,
            authRequired = false
        )

        return submitSuspendingRequest(config, object : TypeToken<List<CarouselResponseItem>>() {}).data
    }

    override suspend fun depositWithCreditCard(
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
        // Deposits need authorization.
        val config = CdiRequestConfig(
            apiEndpointName = "cc-deposit-new-card",
            url = resolveUrl("/api/trfunding/ami/legacy/creditcard/submitTransaction"),
            method = Request.Method.POST,
            authRequired = true
        )

        // The card fields are always present. The address pieces are added only when they are
        // non-null, so an empty string is still sent. The amount goes through toCurrencyDecimal
        // and then toString.
        val transactionParams = mutableMapOf<String, String>()
        transactionParams["amount"] = amount.toCurrencyDecimal().toString()
        transactionParams["cardNumber"] = ccNumber
        transactionParams["ccMonth"] = ccMonth
        transactionParams["ccYear"] = ccYear
        transactionParams["cvv2"] = cvv
        transactionParams["billAddressDiff"] = billingAddDiff
        address?.let { transactionParams["address"] = it }
        city?.let { transactionParams["city"] = it }
        state?.let { transactionParams["state"] = it }
        zip?.let { transactionParams["zipCode"] = it }

        return submitSuspendingRequest(config, object : TypeToken<DepositResponse>() {}, transactionParams).data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun verifyCamId(first5: String, camId: String): Boolean {
        // Needs authorization.
        val config = CdiRequestConfig(
            apiEndpointName = "ssn-update",
            url = resolveUrl("/adw/account/updateSsn"),
            method = Request.Method.POST,
            authRequired = true
        )

        // The affid default param is sent under affId, with an empty value when it is absent,
        // together with camId and the five digits as ssn5. A null updateSucceeded counts as false.
        val response = submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<UpdateSSNResponse>() {},
            dataParams = mapOf(
                "affId" to (getDefaultParams()["affid"] ?: String.empty()),
                "camId" to camId,
                "ssn5" to first5
            )
        )

        return response.data.updateSucceeded ?: false
    }

    /**
     * An unsigned GET that sends the sire id as a number under brisId, like getDamStats.
     */
    override suspend fun getSireStats(sireId: Long): SireStatsResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "stats-tb-sire",
            url = resolveUrl("/adw/ami/bds/getSireStats"),
            method = Request.Method.GET,
            authRequired = false
        )

        return submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<SireStatsResponse>() {},
            dataParams = mapOf("brisId" to sireId)
        ).data
    }

    /**
     * The win-place-show pool request. The race number and track type are sent as strings, and the
     * whole Success is returned.
     */
    override suspend fun getPools(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): NetworkResult.Success<PoolsResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "pools",
            url = resolveUrl("/adw/legacy/tote/wpsfullpools"),
            method = Request.Method.GET,
            authRequired = false
        )

        return submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<PoolsResponse>() {},
            dataParams = mapOf(
                "track" to brisCode,
                "type" to trackType.toString(),
                "race" to raceNumber.toString()
            )
        )
    }

    override suspend fun getRaceResults(raceDate: String): List<RaceResultsResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "race-results",
            url = resolveUrl("/api/raceresults/results/$raceDate"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true
        )

        // submitSuspendingRequest throws when the result is not NetworkResult.Success, so any
        // failure surfaces as an exception to the caller rather than a returned error; the same
        // holds for every call below.
        return submitSuspendingRequest(config, object : TypeToken<List<RaceResultsResponse>>() {}).data
    }

    /**
     * Posts brisCode and trackType to the favorite tracks path with postAction=delete in the extra
     * query map. The reply is returned as a raw String.
     */
    override suspend fun getFeaturedRaceInfoHarness(brisCode: String, trackType: TrackType): String {
        val url = resolveUrl("/api/favorites/tracks")
        val config = CdiRequestConfig(
            apiEndpointName = "favorite-tracks-remove",
            method = Request.Method.POST,
            url = url,
            authRequired = true,
            canLogRequestParams = true
        )

        val postParams = mapOf("brisCode" to brisCode, "trackType" to trackType.toString())
        val queryParams = mapOf("postAction" to "delete")

        return submitSuspendingRequest(config, object : TypeToken<String>() {}, postParams, queryParams).data
    }

    override suspend fun getTrainerStats(trainerId: Long, brisCode: String, raceDate: String): TrainerStatsResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "stats-tb-trainer",
            url = resolveUrl("/adw/ami/bds/getTrainerStats"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true
        )

        // The race date is sent under date here, while the other stats calls use raceDate.
        val params = mapOf("trainerId" to trainerId, "trackId" to brisCode, "date" to raceDate)

        return submitSuspendingRequest(config, object : TypeToken<TrainerStatsResponse>() {}, params).data
    }

    /**
     * Goes through updateAccountSettings with the endpoint name pin-update and both PINs in the
     * body.
     */
    override suspend fun changePin(currentPin: String, pin: String): MyAccountResponse {
        return updateAccountSettings(updateKey = "pin", paramValues = mapOf("currentPin" to currentPin, "pin" to pin))
    }

    /**
     * Sends the whole MFA setup in one body with passParamsAsJson set: the enabled flag and a
     * one-element devices list that holds the number as an SMS device with rank 0.
     */
    override suspend fun updateMfaCellNumber(cellNumber: String, enabled: Boolean): MFAResponse {
        val url = resolveUrl("/api/pam/ami/mfa")
        val config = CdiRequestConfig(
            apiEndpointName = "setupMFA",
            method = Request.Method.POST,
            url = url,
            authRequired = true,
            passParamsAsJson = true,
            canLogRequestParams = false
        )

        val deviceMap = mapOf(
            "device" to cellNumber,
            "deviceType" to "SMS",
            "rank" to 0
        )

        val postParams = mapOf("mfaEnabled" to enabled, "devices" to listOf(deviceMap))

        return submitSuspendingRequest(config, object : TypeToken<MFAResponse>() {}, postParams).data
    }

    /**
     * The final registration step for an existing prospect id. Unlike submitProspect, every field
     * is sent blank or not, except address2. isFinal=true goes through the extra query map, so it
     * is sent both as a header and as a query param.
     */
    override suspend fun updateProspect(prospect: Prospect): ProspectApiResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "create-account",
            method = Request.Method.POST,
            url = resolveUrl("/adw/registration/prospect/${prospect.id}"),
            canLogRequestParams = false
        )

        val formatter = SimpleDateFormat("MMddyyyy", Locale.US)
        // isLenient = false makes parse reject out-of-range parts such as month 13 instead of
        // rolling them into the next year. A dob that cannot be parsed makes parse throw
        // ParseException before any request is sent.
        formatter.isLenient = false

        // For example, "07041990" is read as month 07, day 04 and year 1990, and is then formatted
        // as "1990-07-04".
        val date = formatter.parse(prospect.dob)

        val formattedDob =
            date?.formatDate("yyyy-MM-dd") ?: String()

        val map: MutableMap<String, Any> = mutableMapOf(
            "address1" to prospect.address1,
            "affiliateId" to 6200,
            "camUserName" to prospect.userName,
            "city" to prospect.city,
            "country" to "US",
            "dob" to formattedDob,
            "email" to prospect.email,
            "firstName" to prospect.firstName,
            "fullName" to String(),
            "lastName" to prospect.lastName,
            "password" to prospect.password,
            "phone" to prospect.phone,
            "phoneType" to "CELL",
            "platform" to "android",
            "promoCode" to prospect.offerCode,
            "ssn" to prospect.ssn,
            "state" to UnitedStates.fromString(prospect.state).code,
            "uuid" to prospect.id,
            "zipCode" to prospect.zip
        )

        if (prospect.address2.isNotBlank()) {
            map["address2"] = prospect.address2
        }

        val postParams = mapOf("isFinal" to "true")
        return submitSuspendingRequest(config, object : TypeToken<ProspectApiResponse>() {}, map, postParams).data
    }

    /**
     * Reads the blocked-states list through the configuration lookup.
     */
    override suspend fun getMelvoTecBlockedStates(): MelvoTecBlockedStatesConfigResponse {
        val key = "melvotec_blocked_states"
        return fetchConfigurationValue(key, object : TypeToken<MelvoTecBlockedStatesConfigResponse>() {})
    }

    override suspend fun getMelvoTecUrl(): MelvoTecUrlConfigResponse {
        val key = "share_your_bet"
        return fetchConfigurationValue(key, object : TypeToken<MelvoTecUrlConfigResponse>() {})
    }

    /**
     * A signed POST. The amount is rounded by toCurrencyDecimal and sent as a string, beside the
     * routing number, account number and account type.
     */
    override suspend fun depositWithBankAccount(amount: BigDecimal, routingNumber: String, accountNumber: String, accountType: String): DepositResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "ezmoney-deposit-new-account",
            method = Request.Method.POST,
            url = resolveUrl("/api/trfunding/ami/legacy/ezmoney/persistaccount"),
            authRequired = true,
            canLogRequestParams = false
        )

        val postParams = mapOf("amount" to amount.toCurrencyDecimal().toString(),
        "bankRoutingNumber" to routingNumber,
        "bankAccountNumber" to accountNumber,
        "bankAccountType" to accountType)

        return submitSuspendingRequest(config, object : TypeToken<DepositResponse>() {}, postParams).data
    }

    override suspend fun initiatePayNearMeDeposit(): PayNearMeInitiateResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "paynearme-deposit",
            method = Request.Method.POST,
            url = resolveUrl("/api/trfunding/ami/legacy/paynearme/createOrder"),
            authRequired = true,
            canLogRequestParams = true
        )

        // Fixed values only: account 0 and a fixed affid number. The call takes no arguments.
        val params = mapOf("account" to 0, "affid" to 6200)

        return submitSuspendingRequest(config, object : TypeToken<PayNearMeInitiateResponse>() {}, params).data
    }

    // region [ Client Facing ] [ Feature Toggles ]
    override suspend fun getFeatureToggles(): NetworkResult.Success<FeatureTogglesResponse> {
        // An unsigned GET. The whole Success is returned so the headers stay readable, and
        // FeatureTogglesTypeToken parses the body.
        return submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "feature-toggles",
                url = resolveUrl("/adw/cdi/getfeaturetoggles"),
                method = Request.Method.GET,
                authRequired = false
            ),
            typeToken = FeatureTogglesTypeToken()
        )
    }
    // endregion

    // region [ Client Facing ] [ Bet Transactions ]
    override suspend fun getBetTransactions(): BetsTransactionResponse {
        // A signed GET. Both filter flags are sent as the strings "true" and "false", not as
        // booleans.
        val response = submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "todays-bets",
                url = resolveUrl("/adw/wager/gettodaysbets"),
                method = Request.Method.GET,
                authRequired = true
            ),
            typeToken = BetsTransactionTypeToken(),
            dataParams = mutableMapOf("melvoTec" to "true", "cw" to "false")
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Probables ]
    override suspend fun getProbables(brisCode: String, trackType: TrackType, race: Int, poolType: String?): NetworkResult.Success<ProbablesResponse> {
        // The race number and track type are sent as strings, and poolType is added only when it
        // is non-null.
        return submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "probables",
                url = resolveUrl("/adw/ami/probables"),
                method = Request.Method.GET,
                authRequired = false
            ),
            typeToken = ProbablesResponseToken(),
            dataParams = mutableMapOf<String, String>().apply {
                put("brisCode", brisCode)
                put("trackType", trackType.toString())
                put("race", race.toString())
                poolType?.let { put("poolType", it) }
            }
        )
    }
    // endregion

    // region [ Client Facing ] [ My Account ] [ Update Email ]
    override suspend fun changeEmail(
        currentPassword: String,
        newEmailAddress: String
    ): MyAccountResponse {
        val key = "email"
        // The current password is sent under password together with the new email, through
        // updateAccountSettings.
        val paramValues = mapOf("email" to newEmailAddress, "password" to currentPassword)
        return updateAccountSettings(key, paramValues)
    }
    // endregion

    // region [ Client Facing ] [ Resend MFA Authorization Code ]
    override suspend fun resendMfaCode(authId: String): MFAResendResponse {
        // An unsigned POST. The URL contains /adw/login, so validateJwt skips any token that comes
        // back.
        val url = resolveUrl("/adw/login/mfa/resendcode")
        val response = submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "mfaResendCodeLogin",
                url = url,
                method = Request.Method.POST,
                authRequired = false
            ),
            typeToken = MFAResendResponseToken(),
            dataParams = mapOf("mfaAuthorizationId" to authId)
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Terms and Conditions ]
    override suspend fun getTermsAndConditions(): TermsAndConditionsResponse {
        // Reads the terms_and_conditions setting with a named token class.
        return fetchConfigurationValue(
            key = "terms_and_conditions",
            typeToken = TermsAndConditionsTypeToken()
        )
    }
    // endregion

    // region [ Client Facing ] [ State Restrictions ]
    override suspend fun getStateRestrictions(stateCode: String): StateRestrictionsResponse {
        return fetchStateRestrictions(stateCode)
    }
    // endregion

    // region [ Client Facing ] [ MelvoTec ] [ Details ]
    override suspend fun getMelvoTecDetails(melvoTecId: String): MelvoTecDetailsResponse {
        // The id is placed in the path, which ends with a trailing slash. The request is unsigned.
        val response = submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "melvotec-details",
                url = resolveUrl("/adw/ami/wager/melvotec/details/${melvoTecId}/"),
                method = Request.Method.GET,
                authRequired = false
            ),
            typeToken = MelvoTecDetailsTypeToken()
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Race Video ]
    override suspend fun getVideo(brisCode: String, trackType: TrackType): VideoResponse {
        // authRequired is null, so the token is attached only when one exists. The enum name is
        // lowercased and passed through toPathSegment, and fixed provider and platform values are
        // sent.
        val track = trackType.name.lowercase()
        val response = submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "video-live",
                url = resolveUrl("/api/video/live/stream/${brisCode}/${track.toPathSegment()}"),
                method = Request.Method.GET,
                authRequired = null
            ),
            typeToken = VideoTypeToken(),
            dataParams = mapOf(
                "provider" to "MSRCN",
                "platform" to "ANDROID"
            )
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Race Date ]
    override suspend fun fetchString(): String {
        // A null raceDate in the reply becomes an empty string.
        val response = submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "race-date",
                url = resolveUrl("/adw/ami/wager/racedate_string"),
                method = Request.Method.GET,
                authRequired = false
            ),
            typeToken = RaceDateTypeToken()
        )
        return response.data.raceDate ?: String.empty()
    }
    // endregion

    // region [ Client Facing ] [ Race ] [ Stats ] [ Harness ] [ Driver ]
    override suspend fun getHarnessDriverStats(brisCode: String, raceNumber: Int, programNumber: String, raceDate: String): HarnessDriverStatsResponse {
        // Same path shape as getTrainerHarnessStats, with driver as the last segment.
        val response = submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "stats-hn-driver",
                url = resolveUrl("/adw/bds/stats/runner/${brisCode}/Harness/${raceDate}/${raceNumber}/${programNumber}/driver"),
                method = Request.Method.GET,
                authRequired = false
            ),
            typeToken = HarnessDriverStatsTypeToken()
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Financial ] [ Plaid ] [ Log Error ]
    override suspend fun logPlaidError(plaidErrorRequest: PlaidLogErrorRequest): PlaidLogErrorResponse {
        // The whole request object goes in as one errorMetadata value; how it is serialized is up
        // to ApiRequest.
        val url = resolveUrl("/api/trfunding/ami/ach/plaid/logError")
        val response = submitSuspendingRequest(
            requestDef = CdiRequestConfig(
                apiEndpointName = "log-plaid-error",
                url = url,
                method = Request.Method.POST,
                authRequired = true
            ),
            typeToken = PlaidLogErrorTypeToken(),
            dataParams = mapOf("errorMetadata" to plaidErrorRequest)
        )
        return response.data
    }
    // endregion

    override suspend fun getGreyhoundStats(
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): GreyhoundStatsResponse {
        // The fourth positional argument to CdiRequestConfig, authRequired, is false, so no token
        // is attached.
        val path =
            "/adw/dalteria/Greyhound/$brisCode/$raceDate/$raceNumber/$programNumber"
        val requestConfig = CdiRequestConfig(
            "stats-gh",
            resolveUrl(path),
            0,
            false
        )
        // submitSuspendingRequest throws for any result other than NetworkResult.Success, so
        // a failed request reaches the caller as an exception rather than as a value.
        return submitSuspendingRequest(
            requestConfig,
            object : TypeToken<GreyhoundStatsResponse>() {}
        ).data
    }

    override suspend fun addPersonComment(personUUID: String, comment: String): String {
        val url = resolveUrl("/api/favorites/persons/$personUUID/update")
        // Method 1 is POST, and the fourth positional argument, authRequired, is true. The comment
        // goes in a one-field body.
        val requestConfig = CdiRequestConfig(
            "favorite-person-update",
            url,
            1,
            true,
            true
        )

        val body = mapOf<String, Any>(Pair("comment", comment))
        return submitSuspendingRequest(
            requestConfig,
            object : TypeToken<String>() {},
            body
        ).data
    }

    /**
     * Reads the homepage_sections setting through the configuration lookup.
     */
    override suspend fun getHomeScreenSections(): HomeScreenSectionsConfigResponse {
        return fetchConfigurationValue(
            "homepage_sections",
            object : TypeToken<HomeScreenSectionsConfigResponse>() {}
        )
    }

    /**
     * Skips submitSuspendingRequest entirely, so none of these apply: default params, session or
     * user-agent headers, this class's retry policy, the auth check or JWT handling.
     * suspendCoroutine cannot be cancelled, so the caller waits until StreamUrlCallback resumes
     * it.
     */
    override suspend fun fetchUrl(url: String): String {
        // The coroutine stays suspended until the request callback fires. The request delivers
        // the resolved stream url, or an empty string when none was found.
        return suspendCoroutine { continuation ->
            val cdiRequest = RcnVideoRedirectRequest(url, eventManager, StreamUrlCallback(continuation))
            // The query parameter has to be added before the request is queued, or it would not
            // be part of the request that is sent.
            cdiRequest.addHeader("forceformat", "ios")
            // Added straight to the shared queue, without going through submitRequest.
            requestQueue.add(cdiRequest)
        }
    }

    override suspend fun getThoroughbredStats(
        horseId: Long,
        raceDate: String,
        brisCode: String,
        raceNumber: Int?
    ): ThoroughbredStatsResponse {
        val path = "/adw/ami/bds/getHorseStats"

        val requestConfig = CdiRequestConfig(
            "stats-tb",
            resolveUrl(path),
            0,
            false
        )
        // The three required values are always sent. raceNumber is added only when the caller
        // passes one.
        val queryParams = mutableMapOf<String, Any>(
            Pair("brisId", horseId),
            Pair("date", raceDate),
            Pair("trackId", brisCode)
        )
        raceNumber?.let {
            queryParams["raceNumber"] = it
        }

        return submitSuspendingRequest(
            requestConfig,
            object : TypeToken<ThoroughbredStatsResponse>() {},
            queryParams
        ).data
    }

    override suspend fun getOfferOptOutList(): OfferOptOutListResponse {
        val path = "/adw/offers/getWithdrawalOptOutList"
        // Method 0 is GET and authRequired is true, so submitRequest fails the call when no token
        // is stored.
        val requestConfig = CdiRequestConfig(
            "widthraw-offers-optout-list",
            resolveUrl(path),
            0,
            true
        )
        return submitSuspendingRequest(
            requestConfig,
            object : TypeToken<OfferOptOutListResponse>() {}
        ).data
    }

    override suspend fun getHarnessStats(
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): HarnessStatsResponse {
        val path =
            "/adw/bds/stats/runner/$brisCode/Harness/$raceDate/$raceNumber/$programNumber"
        // The same path as getHarnessStats's driver and trainer variants, without a trailing
        // segment. The request is unsigned.
        val requestConfig = CdiRequestConfig(
            "stats-hn",
            resolveUrl(path),
            0,
            false
        )
        return submitSuspendingRequest(
            requestConfig,
            object : TypeToken<HarnessStatsResponse>() {}
        ).data
    }

    override suspend fun getMfaUserStatus(): MFAUserStatusResponse {
        // A signed GET on the same path that updateMfaCellNumber posts to.
        val requestConfig = CdiRequestConfig(
            "verifyUserMFAEnrolled",
            resolveUrl("/api/pam/ami/mfa"),
            0,
            true,
            true
        )
        return submitSuspendingRequest(
            requestConfig,
            object : TypeToken<MFAUserStatusResponse>() {}
        ).data
    }

    override suspend fun depositWithAmount(amount: BigDecimal): DepositResponse {
        val url = resolveUrl("/api/trfunding/ami/legacy/ezmoney/deposit")
        // Positional 0 makes this a GET even though the amount is placed in the params. It is
        // signed, and the amount is rounded by toCurrencyDecimal and sent as a string.
        val requestConfig = CdiRequestConfig(
            "ezmoney-deposit",
            url,
            0,
            true
        )
        val body = mapOf<String, Any>(
            Pair("amount", amount.toCurrencyDecimal().toString())
        )
        return submitSuspendingRequest(
            requestConfig,
            object : TypeToken<DepositResponse>() {},
            body
        ).data
    }

    override suspend fun getCalmeDor(
        brisCode: String,
        trackType: TrackType,
        race: Int
    ): NetworkResult.Success<CalmeDorResponse> {
        val url = resolveUrl("/adw/tote/calmedor")
        // The endpoint name is will-pays. The false in the fourth position leaves the token off.
        val requestConfig = CdiRequestConfig(
            "will-pays",
            url,
            0,
            false
        )
        val body = mutableMapOf<String, Any>(
            Pair("track", brisCode),
            Pair("type", trackType.toString()),
            Pair("race", race.toString())
        )
        // Unlike the other calls here, the NetworkResult is returned unwrapped, so the caller keeps
        // the response headers.
        return submitSuspendingRequest(requestConfig, object : TypeToken<CalmeDorResponse>() {}, body)
    }

    override suspend fun initiatePayPalDeposit(
        cancelUrl: String,
        returnUrl: String,
        payPalEmail: String,
        amount: BigDecimal
    ): PayPalInitiateDepositResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "paypal-deposit-init",
            url = resolveUrl("/api/trfunding/ami/legacy/paypal/initiate"),
            method = Request.Method.POST,
            authRequired = true
        )
        val params = mutableMapOf(
            "cancelUrl" to cancelUrl,
            "returnUrl" to returnUrl,
            "amount" to amount.toCurrencyDecimal().toString()
        )
        // The email is sent only when it is non-blank. The cancel and return URLs and the rounded
        // amount are always sent.
        if (payPalEmail.isNotBlank()) {
            params["payPalEmail"] = payPalEmail
        }
        return submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<PayPalInitiateDepositResponse>() {},
            dataParams = params
        ).data
    }

    override suspend fun getJockeyStats(jockeyId: Long, brisCode: String): JockeyStatsResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "stats-tb-jockey",
            url = resolveUrl("/adw/ami/bds/getJockeyStats"),
            method = Request.Method.GET,
            authRequired = false
        )
        // The jockey id is sent as a number and brisCode under trackId.
        val params = mapOf(
            "jockeyId" to jockeyId,
            "trackId" to brisCode
        )
        return submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<JockeyStatsResponse>() {},
            dataParams = params
        ).data
    }

    override suspend fun getReplay(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        raceDate: String
    ): ReplayResponse {
        // The segment is the lowercased enum name passed through normalize rather than
        // toPathSegment. authRequired is null, and fixed provider and platform values are sent.
        val config = CdiRequestConfig(
            apiEndpointName = "video-replay",
            url = resolveUrl("/api/video/replay/stream/$brisCode/${trackType.name.lowercase().normalize()}/$raceDate/$raceNumber"),
            method = Request.Method.GET,
            authRequired = null
        )
        val params = mapOf(
            "providers" to "MSRCN",
            "platform" to "ANDROID"
        )
        return submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<ReplayResponse>() {},
            dataParams = params
        ).data
    }

    override suspend fun getMelvoTecMaxShares(): MelvoTecMaxSharesConfigResponse {
        // Reads the melvotec_max_shares setting through the configuration lookup.
        return fetchConfigurationValue(
            key = "melvotec_max_shares",
            typeToken = object : TypeToken<MelvoTecMaxSharesConfigResponse>() {}
        )
    }

    @Throws(CdiNetworkException::class)
    override suspend fun createPromise(
        ppProduct: GalreNorProduct,
        paidUpFront: Boolean
    ): PromiseResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "pppromise",
            url = resolveUrl("/api/ecomm/ami/customer/promise"),
            method = Request.Method.POST,
            authRequired = true
        )
        // A product without a raceNumber is treated as race 1.
        val raceNumber = ppProduct.raceNumber ?: 1
        // wageredOn is sent as 0 on every call, and paidUpFront is sent as 1 or 0 instead of a
        // boolean.
        val permutation = 0
        val paidUpFrontInt = if (paidUpFront) 1 else 0
        val params = mapOf(
            "wageredOn" to permutation,
            "paidUpFront" to paidUpFrontInt,
            "productCode" to ppProduct.productCode,
            "dayEvening" to EnumTrackPeriod.DAY.code,
            "raceNumber" to raceNumber,
            "raceDate" to ppProduct.raceDate,
            "country" to ppProduct.country,
            "trackType" to ppProduct.trackType,
            "bdsCode" to ppProduct.bdsCode,
            "brisCode" to ppProduct.brisCode,
            "affiliateId" to (getDefaultParams()["affid"] ?: String.empty()),
            "activityDate" to ppProduct.activityDate
        )

        return submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<PromiseResponse>() {},
            dataParams = params
        ).data
    }

    override suspend fun getTodaysTracks(
        state: String?
    ): NetworkResult.Success<List<TodaysTracksResponse>> {
        val config = CdiRequestConfig(
            apiEndpointName = "todays-tracks",
            url = resolveUrl("/adw/todays-tracks"),
            method = Request.Method.GET,
            authRequired = false
        )
        val params = mutableMapOf<String, Any>().apply {
            // A null or blank state leaves the params empty, and any other value is sent under
            // state.
            state?.takeIf { it.isNotBlank() }?.let { put("state", it) }
        }
        return submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<List<TodaysTracksResponse>>() {},
            dataParams = params
        )
    }

    override suspend fun getRaceSummary(
        atabCode: String,
        raceNumber: Int,
        raceDate: String
    ): String {
        // The atab code, race number and date all go into the path. The request is unsigned.
        val config = CdiRequestConfig(
            apiEndpointName = "finish-order",
            url = resolveUrl("/adw/track/$atabCode/race/$raceNumber/finishorder/$raceDate"),
            method = Request.Method.GET,
            authRequired = false
        )
        val notAvailable = "Not available."
        val result = submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<FinishOrderResponse>() {}
        )
        val finishOrderResponse = result.data
        // A null message and the exact text "Not available." both become an empty string; any
        // other message is returned unchanged.
        return when {
            finishOrderResponse.message == null -> String.empty()
            finishOrderResponse.message == notAvailable -> String.empty()
            else -> finishOrderResponse.message
        }
    }

    override suspend fun verifyAccount(verifyToken: String): MyAccountResponse {
        // The verification token is placed in the path, and the request is unsigned.
        val config = CdiRequestConfig(
            apiEndpointName = "verify_email_update",
            url = resolveUrl("/adw/ami/account/$verifyToken/getEmailVerification"),
            method = Request.Method.GET,
            authRequired = false
        )
        // The affid default param is sent, with orEmpty turning a missing value into an empty
        // string.
        val affid = getDefaultParams()["affid"]
        val params = mapOf(
            "affid" to affid.orEmpty()
        )
        return submitSuspendingRequest(
            requestDef = config,
            typeToken = object : TypeToken<MyAccountResponse>() {},
            dataParams = params
        ).data
    }
}
