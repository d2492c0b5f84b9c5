package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import com.android.volley.Request
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.funding.PlaidLogErrorRequest
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.BetsTransactionResponse
import com.zalrolin.android.data.network.models.FeatureTogglesResponse
import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.data.network.models.RaceDateResponse
import com.zalrolin.android.data.network.models.StateRestrictionsResponse
import com.zalrolin.android.data.network.models.TermsAndConditionsResponse
import com.zalrolin.android.data.network.models.funding.PlaidLogErrorResponse
import com.zalrolin.android.data.network.models.mfa.MFAResendResponse
import com.zalrolin.android.data.network.models.races.ProbablesResponse
import com.zalrolin.android.data.network.models.races.VideoResponse
import com.zalrolin.android.data.network.models.races.dalteria.HarnessDriverStatsResponse
import com.zalrolin.android.data.network.models.wagering.MelvoTecDetailsResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.toPathSegment

class VolleyCdiApi(
    private val context: Context,
    private val requestQueue: EventManager,
    private val dataStore: DataStore,
    private val appConfig: Lazy<AppConfig>
) : ZalroLinApi {

    // region [ Internal ] [ Utility ] [ User Agent Provider ]
    companion object UserAgentProvider {

        fun buildUserAgent(): String {
            var base = "com.example.racing"
            // Strips a ".www" segment from the base, ignoring case; with the current literal
            // nothing matches and the string is unchanged.
            base = base.replace(".www", "", ignoreCase = true)
            var androidVersion = "Android ${Build.VERSION.RELEASE}"
            // Appending an empty string leaves the Android version text as it is.
            androidVersion += String.empty()
            // Version and build number are fixed literals, so they must be edited here on each
            // release; Build.VERSION.RELEASE is the only runtime part, e.g. "Example Racing/3.30.0
            // (com.example.racing; build 103300003; Android 14)".
            return "Example Racing/3.30.0 ($base; build 103300003; $androidVersion)"
        }
    }
    // endregion

    // region [ Client Facing ] [ Feature Toggles ]
    override suspend fun getFeatureToggles(): NetworkResult.Success<FeatureTogglesResponse> {
        return submitSuspendingRequest(
            config = CdiRequestConfig(
                category = "feature-toggles",
                url = buildUrl("/adw/cdi/getfeaturetoggles"),
                method = Request.Method.GET,
                requiresAuth = false,
                shouldCache = true
            ),
            typeToken = FeatureTogglesTypeToken()
        )
    }
    // endregion

    // region [ Client Facing ] [ Bet Transactions ]
    override suspend fun fetchTodaysBets(): BetsTransactionResponse {
        val response = submitSuspendingRequest(
            config = CdiRequestConfig(
                category = "todays-bets",
                url = buildUrl("/adw/wager/gettodaysbets"),
                method = Request.Method.GET,
                requiresAuth = true,
                shouldCache = true
            ),
            typeToken = BetsTransactionTypeToken(),
            params = mutableMapOf("melvoTec" to "true", "cw" to "false")
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Probables ]
    override suspend fun getProbables(brisCode: String, trackType: TrackType, race: Int, poolType: String?): NetworkResult.Success<ProbablesResponse> {
        return submitSuspendingRequest(
            config = CdiRequestConfig(
                category = "probables",
                url = buildUrl("/adw/ami/probables"),
                method = Request.Method.GET,
                requiresAuth = false,
                shouldCache = true
            ),
            typeToken = ProbablesResponseToken(),
            params = mutableMapOf<String, String>().apply {
                put("brisCode", brisCode)
                // Relies on TrackType.toString(), which is the enum name unless the enum overrides
                // it.
                put("trackType", trackType.toString())
                put("race", race.toString())
                // poolType is only sent when non-null; leaving it out lets the server apply its
                // own default rather than receiving an empty value.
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
        // The current password travels with the new address so the account change can be
        // authorised; the key "email" selects which setting updateAccountSettings changes.
        val paramValues = mapOf("email" to newEmailAddress, "password" to currentPassword)
        return updateAccountSettings(key, paramValues)
    }
    // endregion

    // region [ Client Facing ] [ Resend MFA Authorization Code ]
    override suspend fun resendLoginMFACode(authId: String): MFAResendResponse {
        val url = buildUrl("/adw/login/mfa/resendcode")
        val response = submitSuspendingRequest(
            config = CdiRequestConfig(
                category = "mfaResendCodeLogin",
                url = url,
                method = Request.Method.POST,
                requiresAuth = false,
                shouldRetryUnauthorized = true,
                isLoginRequest = true,
                shouldCache = false
            ),
            typeToken = MFAResendResponseToken(),
            params = mapOf("mfaAuthorizationId" to authId)
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Terms and Conditions ]
    override suspend fun getTermsAndConditions(): TermsAndConditionsResponse {
        // Terms are read through the shared configuration lookup under this key rather than from a
        // dedicated endpoint.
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
    override suspend fun fetchMelvoTecDetails(melvoTecId: String): MelvoTecDetailsResponse {
        val response = submitSuspendingRequest(
            config = CdiRequestConfig(
                category = "melvotec-details",
                url = buildUrl("/adw/ami/wager/melvotec/details/${melvoTecId}/"),
                method = Request.Method.GET,
                requiresAuth = false,
                shouldCache = true
            ),
            typeToken = MelvoTecDetailsTypeToken()
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Race Video ]
    override suspend fun fetchVideoUrlForTrack(brisCode: String, trackType: TrackType): VideoResponse {
        val track = trackType.name.lowercase()
        val response = submitSuspendingRequest(
            config = CdiRequestConfig(
                category = "video-live",
                url = buildUrl("/api/video/live/stream/${brisCode}/${track.toPathSegment()}"),
                method = Request.Method.GET,
                requiresAuth = null,
                shouldCache = true
            ),
            typeToken = VideoTypeToken(),
            params = mapOf(
                "provider" to "MSRCN",
                "platform" to "ANDROID"
            )
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Race Date ]
    override suspend fun getRaceDate(): String {
        val response = submitSuspendingRequest(
            config = CdiRequestConfig(
                category = "race-date",
                url = buildUrl("/adw/ami/wager/racedate_string"),
                method = Request.Method.GET,
                requiresAuth = false,
                shouldCache = true
            ),
            typeToken = RaceDateTypeToken()
        )
        // Only the raceDate string is returned; the rest of the wrapper is discarded.
        return response.data.raceDate
    }
    // endregion

    // region [ Client Facing ] [ Race ] [ Stats ] [ Harness ] [ Driver ]
    override suspend fun fetchHarnessDriverStats(brisCode: String, raceNumber: Int, programNumber: String, raceDate: String): HarnessDriverStatsResponse {
        val response = submitSuspendingRequest(
            config = CdiRequestConfig(
                category = "stats-hn-driver",
                url = buildUrl("/adw/bds/stats/runner/${brisCode}/Harness/${raceDate}/${raceNumber}/${programNumber}/driver"),
                method = Request.Method.GET,
                requiresAuth = false,
                shouldCache = true
            ),
            typeToken = HarnessDriverStatsTypeToken()
        )
        return response.data
    }
    // endregion

    // region [ Client Facing ] [ Financial ] [ Plaid ] [ Log Error ]
    override suspend fun logPlaidError(plaidErrorRequest: PlaidLogErrorRequest): PlaidLogErrorResponse {
        val url = buildUrl("/api/trfunding/ami/ach/plaid/logError")
        val response = submitSuspendingRequest(
            config = CdiRequestConfig(
                category = "log-plaid-error",
                url = url,
                method = Request.Method.POST,
                requiresAuth = true,
                shouldRetryUnauthorized = true,
                shouldCache = false
            ),
            typeToken = PlaidLogErrorTypeToken(),
            params = mapOf("errorMetadata" to plaidErrorRequest)
        )
        return response.data
    }
    // endregion

}
