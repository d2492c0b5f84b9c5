package com.zalrolin.android.data.network.volley

import android.content.Context
import android.os.Build
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.ClickEvent
import com.zalrolin.android.data.network.models.ClickEventsRequest
import com.zalrolin.android.data.network.models.ClickEventsResponse
import com.zalrolin.android.data.network.models.JwtMismatch
import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.data.network.models.TrackCode
import com.zalrolin.android.data.network.models.funding.FundingAccountInfo
import com.zalrolin.android.data.network.models.funding.PlaidResponse
import com.zalrolin.android.data.network.models.funding.WithdrawBalanceResponse
import com.zalrolin.android.data.network.models.picks.ExpertPicksResponse
import com.zalrolin.android.data.network.models.races.AnglesResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.emptyIfNull
import com.zalrolin.android.utilities.userAgentSuffix
import java.util.Locale

// This part of the class holds the network calls for funding, account, angles,
// Plaid link, click events, expert picks, favorites and withdrawal balance.
// It uses these members declared in other parts:
//   private val sessionUuid: UUID
//   fun buildUrl(path: String): String
//   private suspend fun <T> submitSuspendingRequest(config: CdiRequestConfig, typeToken: TypeToken<T>, params: Map<String, Any?>? = null, extra: Map<String, String>? = null): NetworkResult<T>
//   private suspend fun updateAccountSettings(updateKey: String, paramValues: Map<String, String>): MyAccountResponse
class VolleyCdiApi(
    private val context: Context,
    private val requestQueue: s8.c_2,
    private val appConfig: B9.i_2<*>,
    private val dataStore: DataStore
) : ZalroLinApi {

    companion object {
        private val TAG: String = VolleyCdiApi::class.java.simpleName

        /**
         * Recomputed on every read, so it reflects the current OS release and suffix rather than a
         * cached value.
         */
        val userAgent: String
            get() {
                // The case-insensitive replace drops any ".www" segment so the package name in the
                // header matches whether or not the id carries it; with this literal it has no
                // effect.
                val packageName = "com.example.trackside".replace(".www", "", true)
                val androidOSVersion = Build.VERSION.RELEASE
                val suffix = String.userAgentSuffix()
                // Example result: "Trackside/3.30.0 (com.example.trackside; build 103300003;
                // Android 14<suffix>)", where the suffix comes from String.userAgentSuffix() and
                // may add more detail.
                val userAgent = "Trackside/3.30.0 (${packageName}; build 103300003; Android ${androidOSVersion}${suffix})"
                return userAgent
            }
    }

    /**
     * The fund ids are sent as an IntArray, not a List; an empty list sends an empty array.
     */
    override suspend fun fetchFundingAccountInfo(methods: List<Int>): FundingAccountInfo =

        submitSuspendingRequest(
            CdiRequestConfig(
                requestName = "funding-methods-list",
                url = buildUrl("/adw/account/getfundingaccountinfo"),
                method = 1,
                requiresAuth = true,
                includeDeviceInfo = true,
                acceptExternalRes = false),
            object : TypeToken<FundingAccountInfo>() {},
            mapOf("fundIds" to methods.toIntArray())
        ).data

    override suspend fun fetchMyAccount(): MyAccountResponse =

        submitSuspendingRequest(
            CdiRequestConfig(
                requestName = "my-account",
                url = buildUrl("/adw/ami/account/getMyAccount"),
                method = 0,
                requiresAuth = true,
                acceptExternalRes = false),
            object : TypeToken<MyAccountResponse>() {}
        ).data

    /**
     * Delegates to the shared settings update with the key "phone"; the response is the updated
     * account.
     */
    override suspend fun updatePhoneNumber(phoneNumber: String): MyAccountResponse =

        updateAccountSettings(
            updateKey = "phone",
            paramValues = mapOf("phone" to phoneNumber)
        )

    /**
     * All three values are sent as strings; raceNumber is converted with toString(), so 5 becomes
     * "5".
     */
    override suspend fun fetchRaceAngles(
        brisCode: String,
        raceNumber: Int,
        raceDate: String
    ): AnglesResponse =

        submitSuspendingRequest(
            CdiRequestConfig(
                requestName = "angles",
                url = buildUrl("/adw/bds/angleslite"),
                method = 0,
                requiresAuth = false,
                acceptExternalRes = true),
            object : TypeToken<AnglesResponse>() {},
            mutableMapOf(
                "brisCode" to brisCode,
                "raceNumber" to raceNumber.toString(),
                "raceDate" to raceDate,
            )
        ).data

    /**
     * The package name is sent with the request so the server can return a link token for this
     * Android app.
     */
    override suspend fun getPlaidUpdateLinkToken(): PlaidResponse =

        submitSuspendingRequest(
            CdiRequestConfig(
                requestName = "get-update-link-token",
                url = buildUrl("/api/trfunding/ami/ach/plaid/link/update"),
                method = 1,
                requiresAuth = true,
                includeDeviceInfo = true,
                acceptExternalRes = false,
            ),
            object : TypeToken<PlaidResponse>() {},
            mapOf("androidPackageName" to "com.example.trackside")
        ).data

    suspend fun sendJwtMismatchEvent(mismatch: JwtMismatch): ClickEventsResponse {
        // The platform field is overwritten with the user agent before the event is built, so any
        // value the caller set is lost.
        mismatch.platform = userAgent
        // The session UUID serves as the sequence id, so all mismatch events from one app session
        // share it.
        val sequenceId = sessionUuid.toString()
        val eventsRequest = ClickEventsRequest.fromClickEvent(ClickEvent.fromJwtMismatch(mismatch), sequenceId)

        // Only these four fields of the request are sent; anything else on ClickEventsRequest is
        // not posted.
        val putParams = mapOf(
            "type" to eventsRequest.type,
            "events" to eventsRequest.events,
            "timestamp" to eventsRequest.timestamp,
            "sessionId" to eventsRequest.sessionId
        )

        // An explicit empty map is passed for the extra parameters, so no query parameters are
        // added to "/event".
        return submitSuspendingRequest(
            CdiRequestConfig(
                requestName = "ClickEvent",
                url = buildUrl("/event"),
                method = 1,
                requiresAuth = false,
                includeDeviceInfo = true,
                acceptExternalRes = true,
            ),
            object : TypeToken<ClickEventsResponse>() {},
            putParams,
            emptyMap()
        ).data
    }

    override suspend fun fetchExpertPicks(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): ExpertPicksResponse {
        // The track type is lowercased with Locale.ROOT so the path stays the same under any
        // device locale; for example, GREYHOUND becomes "greyhound", where a Turkish locale could
        // otherwise change the letter I.
        val path =
            "/adw/todays-tracks/$brisCode/${trackType.name.lowercase(Locale.ROOT).emptyIfNull()}/races/$raceNumber/picks/expert"
        return submitSuspendingRequest(
            CdiRequestConfig(
                requestName = "expert-picks",
                url = buildUrl(path),
                method = 0,
                requiresAuth = false,
                acceptExternalRes = true,
            ),
            object : TypeToken<ExpertPicksResponse>() {}
        ).data
    }

    override suspend fun addFavoriteTrack(brisCode: String, trackType: TrackType): TrackCode {
        val path = "/api/favorites/tracks"
        // Unlike the expert picks path, trackType here is sent as its toString() value, unchanged
        // in case.
        val putParams = mapOf(
            "brisCode" to brisCode,
            "trackType" to trackType.toString()
        )
        // The "postAction=add" query parameter goes in the extra map, apart from the body params.
        val queryParams = mapOf("postAction" to "add")
        return submitSuspendingRequest(
            CdiRequestConfig(
                requestName = "favorite-tracks-add",
                url = buildUrl(path),
                method = 1,
                requiresAuth = true,
                includeDeviceInfo = true,
                acceptExternalRes = true,
            ),
            object : TypeToken<TrackCode>() {},
            putParams,
            queryParams
        ).data
    }


    override suspend fun fetchWithdrawBalance(): WithdrawBalanceResponse =

        submitSuspendingRequest(
            CdiRequestConfig(
                requestName = "withdraw-balance",
                url = buildUrl("/api/trfunding/ami/legacy/miscellaneous/withdrawBalance"),
                method = 0,
                requiresAuth = true,
                acceptExternalRes = true,
            ),
            object : TypeToken<WithdrawBalanceResponse>() {}
        ).data

}
