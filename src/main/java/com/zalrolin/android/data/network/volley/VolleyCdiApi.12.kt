package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.BuildConfig
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.data.network.models.ProspectApiResponse
import com.zalrolin.android.data.network.models.RaceResultsResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecBlockedStatesConfigResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecUrlConfigResponse
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.funding.PayNearMeInitiateResponse
import com.zalrolin.android.data.network.models.mfa.MFAResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerStatsResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.formatDate
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale

class VolleyCdiApi(
    private val context: Context,
    private val eventManager: EventManager,
    override val sessionStore: DataStore,
    private val baseUrl: String
) : ZalroLinApi {

    /**
     * Created on first use so the Volley queue and its context are not set up until a request is
     * made.
     */
    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(context)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Must be assigned before it is read, otherwise access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var authChangeHandler: suspend (Boolean) -> Unit

    override suspend fun fetchRaceResults(raceDate: String): List<RaceResultsResponse> {
        val config = CdiRequestConfig(
            logEvent = "race-results",
            url = buildUrl("/api/raceresults/results/$raceDate"),
            method = Request.Method.GET,
            requiresSession = false,
            loggingEnabled = true
        )

        // The cast throws ClassCastException when the result is not NetworkResult.Success, so any
        // failure surfaces as an exception to the caller rather than a returned error; the same
        // holds for every call below.
        val response = submitSuspendingRequest(config, object : TypeToken<List<RaceResultsResponse>>() {}) as NetworkResult.Success

        return response.data
    }

    override suspend fun removeFavoriteTrack(brisCode: String, trackType: TrackType): String {
        val url = buildUrl("/api/favorites/tracks")
        val config = CdiRequestConfig(
            logEvent = "favorite-tracks-remove",
            method = Request.Method.POST,
            url = url,
            requiresSession = true,
            useEtag = true,
            loggingEnabled = true
        )

        // The track type is sent through toString, so the enum's string form is what the server
        // matches on.
        val postParams = mapOf("brisCode" to brisCode, "trackType" to trackType.toString())
        // Removal goes through the same POST endpoint as other favorite changes; the postAction
        // query parameter selects deletion.
        val queryParams = mapOf("postAction" to "delete")

        val response = submitSuspendingRequest(config, object : TypeToken<String>() {}, postParams, queryParams) as NetworkResult.Success

        return response.data
    }

    override suspend fun fetchThoroughbredTrainerStats(trainerId: Long, brisCode: String, raceDate: String): TrainerStatsResponse {
        val config = CdiRequestConfig(
            logEvent = "stats-tb-trainer",
            url = buildUrl("/adw/ami/bds/getTrainerStats"),
            method = Request.Method.GET,
            requiresSession = false,
            loggingEnabled = true
        )

        // The bris code is sent under the name trackId.
        val params = mapOf("trainerId" to trainerId, "trackId" to brisCode, "date" to raceDate)

        val response = submitSuspendingRequest(config, object : TypeToken<TrainerStatsResponse>() {}, params) as NetworkResult.Success

        return response.data
    }

    override suspend fun changePin(currentPin: String, pin: String): MyAccountResponse {
        return updateAccountSettings(setting = "pin", values = mapOf("currentPin" to currentPin, "pin" to pin))
    }

    override suspend fun updateMFAStatus(cellNumber: String, enabled: Boolean): MFAResponse {
        val url = buildUrl("/api/pam/ami/mfa")
        // Logging is off for this request, as it is for account creation and ACH deposit, whose
        // bodies carry phone numbers, SSN, passwords or bank details.
        val config = CdiRequestConfig(
            logEvent = "setupMFA",
            method = Request.Method.POST,
            url = url,
            requiresSession = true,
            useEtag = true,
            isRegistration = false,
            loggingEnabled = false
        )

        // A single SMS device at rank 0 is registered; the list form matches the devices array the
        // request body expects.
        val deviceMap = mapOf(
            "device" to cellNumber,
            "deviceType" to "SMS",
            "rank" to 0
        )

        // The same call both enables and disables MFA, chosen by the mfaEnabled flag.
        val postParams = mapOf("mfaEnabled" to enabled, "devices" to listOf(deviceMap))

        val response = submitSuspendingRequest(config, object : TypeToken<MFAResponse>() {}, postParams) as NetworkResult.Success

        return response.data
    }

    override suspend fun createAccount(prospect: Prospect): ProspectApiResponse {
        val config = CdiRequestConfig(
            logEvent = "create-account",
            method = Request.Method.POST,
            url = buildUrl("/adw/registration/prospect/${prospect.id}"),
            useEtag = true,
            isRegistration = true,
            loggingEnabled = false
        )

        // Lenient parsing is off so an impossible date such as month 13 throws ParseException
        // instead of rolling over into the next year.
        val formatter = SimpleDateFormat("MMddyyyy", Locale.US)
        formatter.isLenient = false

        // Input is expected as eight digits month-day-year, e.g. "07041990", which is re-emitted
        // below as "1990-07-04".
        val date = formatter.parse(prospect.dob)

        // A null parse result sends an empty dob rather than failing here.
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

        // address2 is sent only when it has visible characters, so a blank value omits the key
        // entirely instead of posting an empty field.
        if (prospect.address2.isNotBlank()) {
            map["address2"] = prospect.address2
        }

        val postParams = mapOf("isFinal" to "true")
        // The prospect fields travel as the body while isFinal goes in the fourth argument, the
        // same slot removeFavoriteTrack uses for its query parameters.
        val response = submitSuspendingRequest(config, object : TypeToken<ProspectApiResponse>() {}, map, postParams) as NetworkResult.Success

        return response.data
    }

    override suspend fun getMelvoTecBlockedStates(): MelvoTecBlockedStatesConfigResponse {
        val key = "melvotec_blocked_states"
        return fetchConfigurationValue(key, object : TypeToken<MelvoTecBlockedStatesConfigResponse>() {})
    }

    override suspend fun getMelvoTecUrl(): MelvoTecUrlConfigResponse {
        val key = "share_your_bet"
        return fetchConfigurationValue(key, object : TypeToken<MelvoTecUrlConfigResponse>() {})
    }

    override suspend fun achBankingDeposit(amount: BigDecimal, routingNumber: String, accountNumber: String, accountType: String): DepositResponse {
        val config = CdiRequestConfig(
            logEvent = "ezmoney-deposit-new-account",
            method = Request.Method.POST,
            url = buildUrl("/api/trfunding/ami/legacy/ezmoney/persistaccount"),
            requiresSession = true,
            useEtag = true,
            loggingEnabled = false
        )

        // The amount is normalised through MoneyUtils and sent as a string, so the server receives
        // its decimal text rather than a JSON number.
        val postParams = mapOf("amount" to MoneyUtils.toCurrencyDecimal(amount).toString(),
        "bankRoutingNumber" to routingNumber,
        "bankAccountNumber" to accountNumber,
        "bankAccountType" to accountType)

        val response = submitSuspendingRequest(config, object : TypeToken<DepositResponse>() {}, postParams) as NetworkResult.Success

        return response.data
    }

    override suspend fun initiatePayNearMeDeposit(): PayNearMeInitiateResponse {
        val config = CdiRequestConfig(
            logEvent = "paynearme-deposit",
            method = Request.Method.POST,
            url = buildUrl("/api/trfunding/ami/legacy/paynearme/createOrder"),
            requiresSession = true,
            loggingEnabled = true
        )

        val params = mapOf("account" to 0, "affid" to 6200)

        val response = submitSuspendingRequest(config, object : TypeToken<PayNearMeInitiateResponse>() {}, params) as NetworkResult.Success

        return response.data
    }

    companion object {

        private val TAG: String = VolleyCdiApi::class.java.simpleName

        /**
         * Example result: "Example Racing/1.2 (com.zalrolin.android; build 45; Android 13)" when
         * the application id ends in ".www"; the removal ignores case and also strips any other
         * ".www" occurrence.
         */
        fun buildUserAgent(): String {
            val appName = BuildConfig.APPLICATION_ID.replace(".www", "", ignoreCase = true)
            // The suffix is empty, so nothing is appended after the Android release.
            val suffix = String()

            return "Example Racing/${BuildConfig.VERSION_NAME} ($appName; build ${BuildConfig.VERSION_CODE}; Android ${Build.VERSION.RELEASE}$suffix)"
        }
    }
}
