package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.JwtMismatch
import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.data.network.models.RaceStatusResponse
import com.zalrolin.android.data.network.models.funding.PlaidResponse
import com.zalrolin.android.data.network.models.races.dalteria.DamStatsResponse
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.JwtToken
import com.zalrolin.android.utilities.deviceSuffix
import com.zalrolin.android.utilities.toPathSegment

@Suppress("TooManyFunctions")
/**
 * Implementation of the ZalroLinApi using Volley.
 */
class VolleyCdiApi(
    private val context: Context,
    private val requestQueue: EventManager,
    private val dataStore: DataStore,
    private val gson: Lazy<Gson>,
    private val appConfig: Lazy<AppConfig>,
    private var authChangeHandler: suspend (Boolean) -> Unit
) : ZalroLinApi {
    companion object {
        private val TAG = VolleyCdiApi::class.java.simpleName

        /**
         * Builds the User-Agent string of the app.
         */
        fun buildUserAgent(): String {
            // The case-insensitive replace strips ".www" from the package name before it goes into
            // the User-Agent.
            val company = "com.example.raceapp".replace(".www", "", true)
            val devicePlatform = String.deviceSuffix()
            // The device suffix is appended right after the release number, inside the
            // parentheses, with no separator added here.
            return "Race App/3.30.0 ($company; " +
                    "build 103300003; " +
                    "Android ${Build.VERSION.RELEASE}" +
                    "$devicePlatform)"
        }
    }

    /**
     * Every account setting is sent to the same endpoint. Only the logging key,
     * "<updateKey>-update", tells the calls apart.
     */
    private suspend fun updateAccountSettings(updateKey: String, paramValues: Map<String, String>): MyAccountResponse {
        // Signed in and posted without the site code, the same as the Plaid calls below.
        val requestConfig = CdiRequestConfig(
            loggingKey = "$updateKey-update",
            url = buildUrl("/adw/ami/account/updateMyAccount"),
            Request.Method.POST,
            signin = true,
            true,
            siteCode = false
        )
        val response = submitSuspendingRequest(
            config = requestConfig,
            typeToken = object : TypeToken<MyAccountResponse>() {},
            params = paramValues
        )
        return response.getSuccessBody()
    }

    /**
     * Retrieves and parses the jwt response header, if present.
     * Reports a changed jwt and, when recovery is enabled, notifies the auth change handler
     * and fails the request.
     */
    private suspend fun <T : Any> validateJwt(request: ApiRequest<T>, response: NetworkResult.Success<T>) {
        // Responses without a jwt header are never checked, so a missing token can't count as a
        // mismatch.
        response.headers.jwt ?: return // early return for null jwt

        // make sure API has not changed the jwt contents unexpectedly...
        val cdiConfig = request.config
        // login requests are not checked
        if (!cdiConfig.url.contains("/adw/login")) {
            // Past the early return, the header jwt is known to be non-null here.
            val responseToken = response.headers.jwt
            val responseUserInfo = JwtToken(responseToken).getUserInfo()
            val sessionUserInfo = JwtToken(getSessionStore().jwt).getUserInfo()

            // Only the decoded user info is compared, so a token that is reissued for the same
            // user passes. A null user info on both sides also counts as a match.
            if (responseUserInfo != sessionUserInfo) {
                val info = JwtMismatch(
                    requestUrl = cdiConfig.url,
                    originalCid = sessionUserInfo?.camId ?: "null",
                    responseCid = responseUserInfo?.camId ?: "null",
                    originalUserAgent = buildUserAgent()
                )

                // Reporting happens whether or not recovery is enabled.
                handleJwtReporting(info)

                // With the toggle off, a mismatch is only reported and the response goes back to
                // the caller as a success.
                if (FeatureToggles.BAD_JWT_RECOVERY.enabled) {
                    // Authentication Mismatch detected!
                    authChangeHandler(true)

                    // The mismatch is wrapped in an exception and thrown,
                    // so the request is handled as a network error.
                    val error = VolleyError("Jwt Mismatch detected")
                    // The throw comes after authChangeHandler(true) has finished, so callers see
                    // the auth change before the failed request.
                    throw CdiNetworkException(error, response.headers, cdiConfig, request.params, request.headers, request.formParams)
                }
            }
        }
    }

    override suspend fun fetchDamStats(horseId: Long): DamStatsResponse {
        val requestConfig = CdiRequestConfig(
            loggingKey = "stats-tb-dam",
            url = buildUrl("/adw/ami/bds/getDamStats"),
            Request.Method.GET,
            signin = false,
            siteCode = true
        )

        // The horse id goes out as "brisId" on an unsigned GET that includes the site code.
        val response = submitSuspendingRequest(
            config = requestConfig,
            typeToken = object : TypeToken<DamStatsResponse>() {},
            params = mapOf("brisId" to horseId)
        )
        // getSuccessBody unwraps the parsed body, so this returns the model and not the result
        // wrapper.
        return response.getSuccessBody()
    }


    override suspend fun addFavoriteRunner(item: FavoriteRunner, comment: String): FavoriteRunnersResponse {
        val config = CdiRequestConfig(
                loggingKey = "favorite-runner-add",
                url = buildUrl("/api/favorites/runners"),
                Request.Method.POST,
                signin = true,
                true,
                siteCode = true
        )

        // Values are typed Any because the runner fields are mixed types. The free-text comment is
        // sent with them as one more parameter.
        val params = mapOf<String, Any>("runnerId" to item.id
                        , "runnerName" to item.runnerName
                        , "breedType" to item.breedType
                        , "whereBred" to item.whereBred
                        , "yearOfBirth" to item.yearOfBirth
                        , "comment" to comment)

        val response = submitSuspendingRequest(
                config = config,
                typeToken = object : TypeToken<FavoriteRunnersResponse>() {},
                params = params
        )
        return response.getSuccessBody()
    }

    override suspend fun getPlaidLinkToken(linkedForWithdraw: Boolean): PlaidResponse {
        val requestConfig = CdiRequestConfig(
            loggingKey = "get-link-token",
            url = buildUrl("/api/trfunding/ami/ach/plaid/link"),
            Request.Method.POST,
            signin = true,
            true,
            siteCode = false
        )

        // The package name is sent with the link-token request next to the withdraw flag.
        val params = mapOf<String, Any>(
            "androidPackageName" to "com.example.raceapp",
            "linkedForWithdraw" to linkedForWithdraw
        )

        val response = submitSuspendingRequest(
            config = requestConfig,
            typeToken = object : TypeToken<PlaidResponse>() {},
            params = params
        )
        return response.getSuccessBody()
    }

    override suspend fun updatePlaidPublicToken(
        publicToken: String,
        linkSessionId: String,
        institutionName: String?,
        linkedForWithdraw: Boolean
    ): PlaidResponse {
        val requestConfig = CdiRequestConfig(
            loggingKey = "get-plaid-public-token",
            url = buildUrl("/api/trfunding/ami/ach/plaid/publictoken"),
            Request.Method.POST,
            signin = true,
            true,
            siteCode = false
        )

        // This map is mutable so the optional bank name can be added after construction.
        val params = mutableMapOf<String, Any>(
            "publicToken" to publicToken,
            "linkSessionId" to linkSessionId,
            "linkedForWithdraw" to linkedForWithdraw
        )
        // A null, empty or whitespace-only bank name is left out of the request entirely rather
        // than sent blank.
        if (!institutionName.isNullOrBlank()) {
            params["bankName"] = institutionName
        }

        val response = submitSuspendingRequest(
            config = requestConfig,
            typeToken = object : TypeToken<PlaidResponse>() {},
            params = params
        )
        return response.getSuccessBody()
    }

    override suspend fun getRaceStatuses(
        brisCode: String,
        trackType: TrackType
    ): NetworkResult.Success<List<RaceStatusResponse>> {
        // The enum name is lowercased before path encoding, so the URL segment never depends on
        // the enum's casing.
        val type = trackType.name.lowercase().toPathSegment()
        val requestConfig = CdiRequestConfig(
            loggingKey = "races-at-track",
            url = buildUrl("/adw/todays-tracks/$brisCode/$type/races"),
            Request.Method.GET,
            signin = false,
            siteCode = true
        )
        // The whole Success result is returned instead of just its body, so callers still have the
        // response headers.
        return submitSuspendingRequest(
            config = requestConfig,
            typeToken = object : TypeToken<List<RaceStatusResponse>>() {}
        )
    }
}
