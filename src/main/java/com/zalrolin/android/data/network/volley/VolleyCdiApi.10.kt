package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.location.Location
import android.os.Build
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.network.CdiApi
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.models.CarryoverResponse
import com.zalrolin.android.data.network.models.GeocodingApiResponse
import com.zalrolin.android.data.network.models.StateRestrictionsResponse
import com.zalrolin.android.data.network.models.availabledocs.GalreNorDownloadIdResponse
import com.zalrolin.android.data.network.models.offers.GetOffersResponse
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersResponse
import com.zalrolin.android.data.network.models.wagering.BetResponse
import com.zalrolin.android.data.network.models.wagering.WagerResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import java.math.BigDecimal
import java.util.Date

class VolleyCdiApi(
    context: Context,
    eventManager: EventManager,
    dataStore: DataStore
) : CdiApi {

    private val appContext = context

    private val eventManager = eventManager
    private val dataStore = dataStore

    private val xmlParser: Any? by lazy { null }
    private val csvParser: Any? by lazy { null }
    private var carryoverProvider: suspend (Boolean) -> Unit = { force -> }

    companion object UserAgentProvider {
        fun buildUserAgent(): String {
            // The ".www" segment is stripped case-insensitively from the package name before it
            // appears in the agent string.
            val packageName = "com.example.android".replace(".www", "", ignoreCase = true)
            // The build suffix is empty, so the OS version ends the parenthesised part directly.
            val buildId = String.empty()
            val osVersion = Build.VERSION.RELEASE
            return "Example Racing/3.30.0 ($packageName; build 103300003; Android $osVersion$buildId)"
        }
    }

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
            identifier = "wager-submit",
            endpoint = buildUrl("/adw/wager/betslip"),
            method = 1,
            tokenRequired = true,
            onStatusUsed = true,
            expectEncrypted = true
        )
        // Amount is formatted through MoneyUtils so it goes out as a currency string rather than a
        // raw BigDecimal.
        val bet = mutableMapOf<String, Any>(
            "track" to track,
            "trackType" to trackType.toString(),
            "race" to raceNumber,
            "betType" to betType,
            "amount" to MoneyUtils.formatCurrency(betAmount, false, true, false, false),
            "sourceId" to "Android",
            "runList" to runnerList
        )
        // Share fields are added only when both share counts are present; either one null sends a
        // plain single bet.
        if (totalShares != null && reservedShares != null) {
            // One timestamp fills both the creation time and the wager id, so the two values
            // always match for a shared bet.
            val timestamp = Date().time
            bet["melvoTec"] = true
            bet["betCreatedTimestamp"] = timestamp
            bet["wagerId"] = timestamp
            // A missing total is sent as zero cost rather than leaving the field out.
            bet["cost"] = betTotal ?: BigDecimal.ZERO
            bet["shares"] = mapOf(
                "totalShares" to totalShares,
                "reserveShares" to reservedShares
            )
        }

        // The body always holds a list, even though exactly one bet is placed per call.
        val requestBody = mutableMapOf<String, Any>(
            "bets" to listOf(bet)
        )
        // Coordinates are optional; without a location the request carries only the zip code, if
        // any.
        if (location != null) {
            requestBody["latitude"] = location.latitude
            requestBody["longitude"] = location.longitude
        }
        // A blank zip code is left out of the body entirely rather than sent as an empty value.
        if (zipCode.isNotBlank()) {
            requestBody["zipcode"] = zipCode
        }

        val type = object : TypeToken<WagerResponse>() {}
        // The unchecked cast assumes sendRequest returns a Success here; any other result type
        // fails with a cast exception instead of being handled.
        val response = sendRequest(config, type, requestBody) as NetworkResult.Success<WagerResponse>
        // Only the first bet is returned, and first() throws if the response list is empty. The
        // residence is copied onto it from the response-level state.
        val betResponse = response.data.bets.first().apply {
            userResidence = UnitedStates.Companion.fromString(response.data.state)
        }
        return NetworkResult.Success(betResponse, response.headers)
    }

    override suspend fun getStateRestrictionsByZip(zipCode: String): StateRestrictionsResponse {
        return fetchStateRestrictions(zipCode = zipCode)
    }

    @Throws(CdiNetworkException::class)
    override suspend fun fetchGalreNorDownloadId(): String {
        val url = buildUrl("/adw/legacy/key/downloadid")
        val config = CdiRequestConfig(
            identifier = "pps-item",
            endpoint = url,
            method = 1,
            tokenRequired = true,
            onStatusUsed = true,
            expectEncrypted = true
        )
        val type = object : TypeToken<GalreNorDownloadIdResponse>() {}
        val response = sendRequest(config, type) as NetworkResult.Success<GalreNorDownloadIdResponse>
        // A null download id is turned into an empty string, so callers cannot tell a missing id
        // from an empty one.
        return response.data.downloadID ?: String.empty()
    }

    override suspend fun fetchFavoriteRunners(): List<FavoriteRunnersResponse> {
        val config = CdiRequestConfig(
            identifier = "favorite-runners",
            endpoint = buildUrl("/api/favorites/runners"),
            method = 0,
            tokenRequired = true,
            expectEncrypted = false
        )
        val type = object : TypeToken<List<FavoriteRunnersResponse>>() {}
        val response = sendRequest(config, type) as NetworkResult.Success<List<FavoriteRunnersResponse>>
        return response.data
    }

    override suspend fun fetchCarryovers(state: String?): Map<String, List<CarryoverResponse>> {
        val config = CdiRequestConfig(
            identifier = "carryovers",
            endpoint = buildUrl("/adw/carryovers"),
            method = 0,
            tokenRequired = false,
            expectEncrypted = true
        )
        val params = mutableMapOf<String, String>()
        // Null or blank state sends no query parameter, leaving the carryovers unfiltered by
        // state.
        if (!state.isNullOrBlank()) {
            params["state"] = state
        }
        val type = object : TypeToken<Map<String, List<CarryoverResponse>>>() {}
        val response = sendRequest(config, type, params) as NetworkResult.Success<Map<String, List<CarryoverResponse>>>
        return response.data
    }

    override suspend fun makeReverseGeocodingRequest(latitude: Double, longitude: Double): GeocodingApiResponse {
        // This address goes to the public geocoding service, not the base URL from buildUrl, which
        // is why the config is marked external.
        val address = "https://maps.googleapis.com/maps/api/geocode/json?latlng=$latitude,$longitude&key=YOUR_GOOGLE_MAPS_API_KEY"
        val config = CdiRequestConfig(
            identifier = "google-geocode",
            endpoint = address,
            method = 0,
            tokenRequired = false,
            isExternal = true,
            expectEncrypted = true
        )
        val type = object : TypeToken<GeocodingApiResponse>() {}
        val response = sendRequest(config, type) as NetworkResult.Success<GeocodingApiResponse>
        return response.data
    }

    override suspend fun fetchOffers(): GetOffersResponse {
        val config = CdiRequestConfig(
            identifier = "offers",
            endpoint = buildUrl("/adw/offers/getOffers"),
            method = 0,
            tokenRequired = null,
            expectEncrypted = true
        )
        val type = object : TypeToken<GetOffersResponse>() {}
        val response = sendRequest(config, type) as NetworkResult.Success<GetOffersResponse>
        return response.data
    }

    override suspend fun updateFavoriteRunner(runnerUUID: String, comment: String): String {
        // The runner id is placed into the path as given, so it must already be safe to use in a
        // URL.
        val endpoint = buildUrl("/api/favorites/runners/$runnerUUID/update")
        val config = CdiRequestConfig(
            identifier = "favorite-runner-update",
            endpoint = endpoint,
            method = 1,
            tokenRequired = true,
            onStatusUsed = true,
            expectEncrypted = true
        )
        val type = object : TypeToken<String>() {}
        val body = mapOf("comment" to comment)
        val response = sendRequest(config, type, body) as NetworkResult.Success<String>
        return response.data
    }


}
