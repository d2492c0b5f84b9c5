package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.network.CdiApi
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.models.BetAmountsResponse
import com.zalrolin.android.data.network.models.ForgotPasswordResponse
import com.zalrolin.android.data.network.models.IDScanApiResponse
import com.zalrolin.android.data.network.models.funding.CheckWithdrawInfoResponse
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.races.EntriesLiveResponse
import com.zalrolin.android.data.network.models.races.racedetails.TrackStatsResponse
import com.zalrolin.android.data.network.models.brinezo.FavoritePersonResponse
import com.zalrolin.android.data.network.models.wagering.MelvoTecDetailsResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.android.utilities.toSlug
import com.zalrolin.android.utilities.userAgentSuffix
import java.math.BigDecimal
import org.koin.java.KoinJavaComponent.inject

class VolleyCdiApi(private val context: Context) : CdiApi {
    /**
     * The queue is built from both the given context and its application context.
     */
    private val requestQueue: EventManager = EventManager.getInstance(context, context.applicationContext)
    private val dataStore = DataStore.newInstance(context)
    private val baseUrl = ""
    /**
     * Gson and AppConfig come from Koin lazily, so they must be registered before the first
     * request.
     */
    private val gson: Gson by inject(Gson::class.java)
    private val appConfig: AppConfig by inject(AppConfig::class.java)

    /**
     * Throws CdiNetworkException through getOrThrow when the request fails; params are wrapped and
     * sent with the new auth format.
     */
    @Throws(CdiNetworkException::class)
    override suspend fun joinMelvoTec(melvoTecId: String, numShares: Int): MelvoTecDetailsResponse {
        return submitSuspendingRequest(
            config = CdiRequestConfig(
                endpoint = "join-melvotec",
                url = "/adw/ami/wager/melvotec/join".buildUrl(),
                method = Request.Method.POST,
                wrapParams = true,
                isAuthenticated = true,
                isUsingLegacyAuthJson = false
            ),
            object : TypeToken<MelvoTecDetailsResponse>() {},
            params = mapOf("melvoTecId" to melvoTecId, "shares" to numShares)
        ).getOrThrow()
    }

    /**
     * Unlike the throwing calls, this returns the NetworkResult as is, so callers must handle the
     * failure case themselves.
     */
    override suspend fun getTrackStats(brisCode: String, raceNumber: Int, raceDate: String): NetworkResult<TrackStatsResponse> {
        return submitSuspendingRequest(
            config = CdiRequestConfig(
                "track-stats",
                "/adw/ami/bds/getTrackStats".buildUrl(),
                method = Request.Method.GET,
                wrapParams = false,
                isUsingLegacyAuthJson = true
            ),
            object : TypeToken<TrackStatsResponse>() {},
            params = mapOf("trackId" to brisCode, "raceNumber" to raceNumber, "raceDate" to raceDate)
        )
    }

    /**
     * The requestType and withdrawEnabled values are fixed, so this always asks for the
     * withdraw-enabled account info.
     */
    @Throws(CdiNetworkException::class)
    override suspend fun fetchCheckDeliveryInfo(): CheckWithdrawInfoResponse {
        return submitSuspendingRequest(
            config = CdiRequestConfig(
                endpoint = "check-withdraw-info",
                url = "/api/trfunding/ami/legacy/miscellaneous/accountInfo".buildUrl(),
                method = Request.Method.POST,
                wrapParams = true,
                isAuthenticated = true,
                isUsingLegacyAuthJson = true
            ),
            object : TypeToken<CheckWithdrawInfoResponse>() {},
            params = mapOf("requestType" to 1, "withdrawEnabled" to true)
        ).getOrThrow()
    }

    @Throws(CdiNetworkException::class)
    override suspend fun uploadIDScan(id: String, base64FrontId: String, base64BackId: String): Boolean {
        // Images go as base64 strings in the upload body, while isFinal travels in the second map,
        // kept apart from the image fields.
        val response = submitUploadRequest(
            CdiRequestConfig(
                endpoint = "id-scan",
                url = "/api/pam/id-scan".buildUrl(),
                method = Request.Method.POST,
                isAuthenticated = true,
                isUploadingFiles = true,
                isUsingLegacyAuthJson = false
            ),
            object : TypeToken<IDScanApiResponse>() {},
            mutableMapOf(
                "uuid" to id,
                "frontImageBase64" to base64FrontId,
                "backImageBase64" to base64BackId
            ),
            mapOf("isFinal" to "true")
        ).getOrThrow()
        // A response without a result value counts as a failed upload rather than a success.
        return response.result ?: false
    }

    /**
     * Sent without authentication, since isAuthenticated is not set.
     */
    override suspend fun getBetAmounts(): NetworkResult<List<BetAmountsResponse>> {
        return submitSuspendingRequest(
            config = CdiRequestConfig(
                endpoint = "bet-amounts",
                url = "/adw/ami/wager/betamounts".buildUrl(),
                method = Request.Method.GET,
                wrapParams = false,
                isUsingLegacyAuthJson = true
            ),
            object : TypeToken<List<BetAmountsResponse>>() {}
        )
    }

    /**
     * Not marked as authenticated, unlike the other funding call; the card is identified by the
     * token and cvv.
     */
    override suspend fun creditCardDeposit(amount: BigDecimal, cvv: String, token: String, cardType: String): DepositResponse {
        return submitSuspendingRequest(
            config = CdiRequestConfig(
                "cc-deposit-tokenized",
                "/api/trfunding/ami/legacy/creditcard/submitTokenTransaction".buildUrl(),
                method = Request.Method.POST,
                wrapParams = true,
                isUsingLegacyAuthJson = true
            ),
            object : TypeToken<DepositResponse>() {},
            params = mapOf("amount" to amount.toCurrencyDecimal().toString(), "cvv" to cvv, "token" to token, "cardtype" to cardType)
        ).getOrThrow()
    }

    /**
     * This request is unauthenticated and unwrapped, as the user cannot sign in yet.
     */
    override suspend fun submitForgotPasswordRequest(last4ssn: String, lastName: String, dateOfBirth: String): Boolean {
        val response = submitSuspendingRequest(
            config = CdiRequestConfig(
                "password-reset-init",
                "/adw/account/password/requestEmail".buildUrl(),
                method = Request.Method.POST,
                wrapParams = false,
                isUsingLegacyAuthJson = false
            ),
            object : TypeToken<ForgotPasswordResponse>() {},
            params = mapOf("lastname" to lastName, "dob" to dateOfBirth, "ss4" to last4ssn)
        ).getOrThrow()
        // Success here means the body carried no error field; a transport or parse failure is
        // thrown by getOrThrow before this check.
        return response.error == null
    }

    /**
     * Nullable name parts and comment are passed through as they are, so the serializer decides
     * how nulls are written.
     */
    override suspend fun addFavoritePerson(favoritePerson: FavoritePerson): FavoritePersonResponse {
        return submitSuspendingRequest(
            config = CdiRequestConfig(
                endpoint = "favorite-person-add",
                method = Request.Method.POST,
                url = "/api/favorites/persons".buildUrl(),
                wrapParams = true,
                isAuthenticated = true,
                isUsingLegacyAuthJson = false
            ),
            object : TypeToken<FavoritePersonResponse>() {},
            params = mapOf(
                "personType" to if (favoritePerson.type == FavoriteItemType.JOCKEY) "jockey" else "trainer",
                "personId" to favoritePerson.id,
                "lastName" to favoritePerson.lastName,
                "firstName" to favoritePerson.firstName,
                "middleName" to favoritePerson.middleName,
                "comment" to favoritePerson.comment
            )
        ).getOrThrow()
    }

    override suspend fun getLiveEntries(brisCode: String, trackType: TrackType, raceNumber: Int): NetworkResult<List<EntriesLiveResponse>> {
        // The enum name is lowercased and slugged so it can sit as a path segment between the
        // track code and the race number.
        val trackTypeUrl = trackType.name.lowercase().toSlug()

        return submitSuspendingRequest(
            config = CdiRequestConfig(
                endpoint = "entries-live",
                url = "/adw/todays-tracks/$brisCode/$trackTypeUrl/races/$raceNumber/entries/live".buildUrl(),
                method = Request.Method.GET,
                wrapParams = false,
                isUsingLegacyAuthJson = true
            ),
            object : TypeToken<List<EntriesLiveResponse>>() {}
        )
    }

    /**
     * Kept in the companion so the user agent can be built without an instance.
     */
    companion object UserAgentProvider {
        fun buildUserAgent(): String =
            "Example Racing/3.30.0 (${"com.example.racing.android".replace(".www", "", ignoreCase = true)}; build 103300003; Android ${
                Build.VERSION.RELEASE
            }${String.userAgentSuffix()})"
    }
}
