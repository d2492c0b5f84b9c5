package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.ecommproduct.EnumTrackPeriod
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.CdiResponseHeaders
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.BetTypeResponse
import com.zalrolin.android.data.network.models.availabledocs.AvailableDocsResponse
import com.zalrolin.android.data.network.models.mfa.MFAResponse
import com.zalrolin.android.data.network.models.races.PoolsResponse
import com.zalrolin.android.data.network.models.races.ResultsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerJockeyStatsResponse
import com.zalrolin.android.data.network.models.rewards.RewardsRedemptionResponse
import com.zalrolin.android.data.network.models.brinezo.FavoritePersonResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.toPathSegment

class VolleyCdiApi(
    private val context: Context,
    private val eventManager: EventManager,
    private val dataStore: DataStore,
    private val baseUrl: String,
    private val gson: Lazy<Gson>,
    private val appConfig: Lazy<CdiAppConfig>,
    private var authChangeHandler: suspend (Boolean) -> Unit
) : ZalroLinApi {

    companion object {
        private val TAG: String = VolleyCdiApi::class.java.simpleName

        fun buildUserAgent(): String {
            // Removes any ".www" segment from the application id, ignoring case, before it goes
            // into the user agent.
            val appId = "com.example.android".replace(".www", "", ignoreCase = true)
            // The parenthesised part holds the app id, build number and Android release, for
            // example "(com.example.android; build 103300003; Android 14)".
            return "Example Racing/3.30.0 ($appId; build 103300003; Android ${Build.VERSION.RELEASE}${String.empty()})"
        }
    }

    // Requests that need authorization fail right away when no credentials header is present.
    protected fun <T> submitRequest(request: Request<T>, debug: Boolean, authRequired: Boolean?) {
        // The header lookup is by the exact lowercase key "authorization"; a header stored under
        // another casing counts as absent, so the request fails here without reaching the network.
        if (authRequired == true && !request.headers.containsKey("authorization")) {
            val error = VolleyError("Could not submit authorized request, no valid credentials available. User does not appear to be logged in.")
            // Only a CdiRequest carries the endpoint name, headers and params needed for a
            // CdiNetworkException; any other Request type gets the bare VolleyError instead.
            val cdiRequest = request as? CdiRequest<T>
            // The error is delivered straight to the request's own listener, so callers see the
            // same failure path as a real network error and the queue is never touched.
            request.deliverError(
                if (cdiRequest != null) {
                    CdiNetworkException(
                        error,
                        CdiResponseHeaders(authFailure = true),
                        cdiRequest.endpointName,
                        cdiRequest.headers,
                        cdiRequest.params,
                        cdiRequest.w()
                    )
                } else {
                    error
                }
            )
        } else {
            Log.i(TAG, request.F())
            // Requests are only queued once the credential check passes; the log line above runs
            // only for requests that are actually sent.
            getRequestQueue().add(request)
        }
    }

    override suspend fun fetchTrainerJockeyStats(
        trainerId: Long,
        jockeyId: Long,
        brisCode: String,
        raceDate: String
    ): TrainerJockeyStatsResponse
    {
        val config = CdiRequestConfig(
            apiEndpointName = "stats-tb-jockey-trainer",
            url = buildUrl("/adw/ami/bds/getTrainerJockeyStats"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true,
        )
        val submitMap = mapOf(
            "jockeyId" to jockeyId,
            "trainerId" to trainerId,
            "trackId" to brisCode,
            "raceDate" to raceDate
        )
        val response = sendRequest<TrainerJockeyStatsResponse>(
            config,
            TrainerJockeyStatsTypeToken(),
            submitMap
        )
        // Only the payload is returned; the NetworkResult wrapper is dropped, unlike fetchPools,
        // which returns the Success itself.
        return response.data
    }

    override suspend fun fetchPools(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
    ): NetworkResult.Success<PoolsResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "pools",
            url = buildUrl("/adw/legacy/tote/exoticpools"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true
        )
        val requestMap = mapOf(
            "track" to brisCode,
            "type" to trackType.toString(),
            "race" to raceNumber.toString()
        )
        return sendRequest(config, PoolsTypeToken(), requestMap)
    }

    override suspend fun redeemRewardsPoints(pointsToRedeem: Int): RewardsRedemptionResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "rewards-redeem",
            url = buildUrl("/adw/ami/rewards/redemption"),
            method = Request.Method.POST,
            canLogRequestParams = true,
            authRequired = true,
            sendAsJson = true,
        )
        // Because sendAsJson is set, pointsToRedeem goes in the JSON body as a number rather than
        // as a string.
        val requestMap = mapOf("pointsToRedeem" to pointsToRedeem)
        val response = sendRequest<RewardsRedemptionResponse>(
            config,
            RewardsRedemptionResponseToken(),
            requestMap
        )
        return response.data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun fetchAvailableDocs(
        brisCode: String,
        trackType: String,
        raceDate: String,
    ): AvailableDocsResponse {
        // Query parameters are concatenated into the URL unencoded, so a value containing "&", "?"
        // or spaces would change the query. The same raceDate is used as both beginDate and
        // endDate to limit the result to a single day.
        val requestedUrl = buildUrl("/api/ecomm/ami/customer/availabledocs" +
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
            canLogRequestParams = true,
        )
        // No parameter map is passed because every parameter is already in the URL above.
        val result = sendRequest<AvailableDocsResponse>(config, AvailableDocsParser())
        return result.data
    }

    override suspend fun resendMFACode(authId: String): MFAResponse {
        val config = CdiRequestConfig(
            apiEndpointName = "resendMFA",
            url = buildUrl("/api/pam/ami/mfa/resendpaircode"),
            method = Request.Method.POST,
            authRequired = true,
            sendAsJson = true,
            useCache = false,
            enableBotProtection = true,
            canLogRequestParams = false,
        )
        // canLogRequestParams is false for this call, so the MFA authorization id is kept out of
        // request logs.
        val submitMap = mapOf("mfaAuthorizationId" to authId)
        val response = sendRequest<MFAResponse>(config, MFAResponseToken(), submitMap)
        return response.data
    }

    override suspend fun fetchFavoritePersons(): Map<String, FavoritePersonResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "favorite-persons",
            url = buildUrl("/api/favorites/persons"),
            method = Request.Method.GET,
            authRequired = true,
            canLogRequestParams = false
        )
        // The response is keyed by string; an empty map means there are no favorites, not that the
        // call failed.
        val response = sendRequest<Map<String, FavoritePersonResponse>>(
            config,
            FavoritePersonMapTypeToken()
        )
        return response.data
    }

    override suspend fun fetchBetTypes(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
    ): NetworkResult.Success<List<BetTypeResponse>> {
        val config = CdiRequestConfig(
            apiEndpointName = "bet-list",
            url = buildUrl("/adw/todays-tracks/$brisCode/$trackType/races/$raceNumber/bet-types"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true
        )
        val requestMap = mapOf("affid" to 6200)
        return sendRequest(config, BetTypeListTypeToken(), requestMap)
    }

    override suspend fun fetchResults(
        raceDate: String,
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
    ): NetworkResult.Success<ResultsResponse> {
        val config = CdiRequestConfig(
            apiEndpointName = "results",
            url = buildUrl("/api/raceresults/results/$raceDate/$brisCode/${trackType.name.lowercase().toPathSegment()}/$raceNumber"),
            method = Request.Method.GET,
            authRequired = false,
            canLogRequestParams = true,
        )

        return sendRequest(config, ResultsResponseToken())
    }

}
