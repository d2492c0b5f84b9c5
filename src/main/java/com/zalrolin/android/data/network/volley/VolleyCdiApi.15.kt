package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import com.android.volley.Request
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.ecommproduct.EnumTrackPeriod
import com.zalrolin.android.data.models.ecommproduct.GalreNorProduct
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.FinishOrderResponse
import com.zalrolin.android.data.network.models.MyAccountResponse
import com.zalrolin.android.data.network.models.TodaysTracksResponse
import com.zalrolin.android.data.network.models.availabledocs.PromiseResponse
import com.zalrolin.android.data.network.models.melvotec.MelvoTecMaxSharesConfigResponse
import com.zalrolin.android.data.network.models.funding.PayPalInitiateDepositResponse
import com.zalrolin.android.data.network.models.races.ReplayResponse
import com.zalrolin.android.data.network.models.races.dalteria.JockeyStatsResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.capitalized
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

class VolleyCdiApi(
    private val context: Context,
    private val eventManager: EventManager,
    private val jwtTokenStore: DataStore,
    baseUrl: String
) : ZalroLinApi {

    constructor(
        context: Context,
        eventManager: EventManager,
        jwtTokenStore: DataStore
    ) : this(context, eventManager, jwtTokenStore, "https://www.racingapp.example")

    override suspend fun initiatePayPalDeposit(
        cancelUrl: String,
        returnUrl: String,
        payPalEmail: String,
        amount: BigDecimal
    ): PayPalInitiateDepositResponse {
        val config = CdiRequestConfig(
            requestTag = "paypal-deposit-init",
            url = buildUrl("/api/trfunding/ami/legacy/paypal/initiate"),
            method = Request.Method.POST,
            requiresAuth = true,
            useCaching = false
        )
        // Mutable so that the optional email can be added below.
        val params = mutableMapOf(
            "cancelUrl" to cancelUrl,
            "returnUrl" to returnUrl,
            "amount" to toCurrencyDecimal(amount).toString()
        )
        // A blank email is left out entirely rather than sent empty, so the server sees no
        // payPalEmail key at all.
        if (payPalEmail.isNotBlank()) {
            params["payPalEmail"] = payPalEmail
        }
        return submitRequestWithDefaults(
            config = config,
            typeToken = object : TypeToken<PayPalInitiateDepositResponse>() {},
            params = params
        ).data
    }

    override suspend fun fetchJockeyStats(jockeyId: Long, brisCode: String): JockeyStatsResponse {
        val config = CdiRequestConfig(
            requestTag = "stats-tb-jockey",
            url = buildUrl("/adw/ami/bds/getJockeyStats"),
            method = Request.Method.GET,
            requiresAuth = false,
            useCaching = true
        )
        val params = mapOf(
            "jockeyId" to jockeyId,
            "trackId" to brisCode
        )
        return submitRequestWithDefaults(
            config = config,
            typeToken = object : TypeToken<JockeyStatsResponse>() {},
            params = params
        ).data
    }

    override suspend fun fetchReplayUrlForTrack(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int,
        raceDate: String
    ): ReplayResponse {
        val config = CdiRequestConfig(
            requestTag = "video-replay",
            url = buildUrl("/api/video/replay/stream/$brisCode/${trackType.name.lowercase().capitalized()}/$raceDate/$raceNumber"),
            method = Request.Method.GET,
            requiresAuth = null,
            useCaching = true
        )
        val params = mapOf(
            "providers" to "MSRCN",
            "platform" to "ANDROID"
        )
        return submitRequestWithDefaults(
            config = config,
            typeToken = object : TypeToken<ReplayResponse>() {},
            params = params
        ).data
    }

    override suspend fun getMelvoTecMaxShares(): MelvoTecMaxSharesConfigResponse {
        return fetchConfigurationValue(
            key = "melvotec_max_shares",
            typeToken = object : TypeToken<MelvoTecMaxSharesConfigResponse>() {}
        )
    }

    /**
     * Failures are raised as CdiNetworkException rather than returned as a result.
     */
    @Throws(CdiNetworkException::class)
    override suspend fun createGalreNorPromise(
        ppProduct: GalreNorProduct,
        paidUpFront: Boolean
    ): PromiseResponse {
        val config = CdiRequestConfig(
            requestTag = "pppromise",
            url = buildUrl("/api/ecomm/ami/customer/promise"),
            method = Request.Method.POST,
            requiresAuth = true,
            useCaching = true
        )
        // A product with no race number is requested as race 1.
        val raceNumber = ppProduct.raceNumber ?: 1
        // Always sent as 0.
        val permutation = 0
        // The server takes this flag as 1 or 0 rather than as a boolean.
        val paidUpFrontInt = if (paidUpFront) 1 else 0
        val params = mapOf(
            "wageredOn" to permutation,
            "paidUpFront" to paidUpFrontInt,
            "productCode" to ppProduct.productCode2,
            "dayEvening" to EnumTrackPeriod.DAY.code,
            "raceNumber" to raceNumber,
            "raceDate" to ppProduct.raceDate,
            "country" to ppProduct.country,
            "trackType" to ppProduct.trackType,
            "bdsCode" to ppProduct.bdsCode,
            "brisCode" to ppProduct.brisCode,
            "affiliateId" to (getDefaultHeaders()["affid"] ?: String.empty()),
            "activityDate" to ppProduct.activityDate
        )

        return submitRequestWithDefaults(
            config = config,
            typeToken = object : TypeToken<PromiseResponse>() {},
            params = params
        ).data
    }

    override suspend fun getTodaysTracks(
        state: String?
    ): NetworkResult.Success<List<TodaysTracksResponse>> {
        val config = CdiRequestConfig(
            requestTag = "todays-tracks",
            url = buildUrl("/adw/todays-tracks"),
            method = Request.Method.GET,
            requiresAuth = false,
            useCaching = true
        )
        val params = mutableMapOf<String, Any>().apply {
            // A null or blank state adds no parameter, so the request asks for tracks without a
            // state filter.
            state?.takeIf { it.isNotBlank() }?.let { put("state", it) }
        }
        // Returns the whole success wrapper rather than just its data, unlike the other calls
        // here.
        return submitRequestWithDefaults(
            config = config,
            typeToken = object : TypeToken<List<TodaysTracksResponse>>() {},
            params = params
        )
    }

    override suspend fun fetchFinishOrder(
        atabCode: String,
        raceNumber: Int,
        raceDate: String
    ): String {
        val config = CdiRequestConfig(
            requestTag = "finish-order",
            url = buildUrl("/adw/track/$atabCode/race/$raceNumber/finishorder/$raceDate"),
            method = Request.Method.GET,
            requiresAuth = false,
            useCaching = true
        )
        val notAvailable = "Not available."
        val result = submitRequestWithDefaults(
            config = config,
            typeToken = object : TypeToken<FinishOrderResponse>() {}
        )
        val finishOrderResponse = result.data
        return when {
            // An empty string, never null, is returned when no finish order exists, so callers
            // need only check for emptiness.
            finishOrderResponse.message == null -> String.empty()
            // The server's "Not available." placeholder is treated like a missing message, so
            // callers never show it as a finish order.
            finishOrderResponse.message == notAvailable -> String.empty()
            else -> finishOrderResponse.message
        }
    }

    override suspend fun verifyEmailUpdate(verifyToken: String): MyAccountResponse {
        val config = CdiRequestConfig(
            requestTag = "verify_email_update",
            url = buildUrl("/adw/ami/account/$verifyToken/getEmailVerification"),
            method = Request.Method.GET,
            requiresAuth = false,
            useCaching = false
        )
        val affid = getDefaultHeaders()["affid"]
        // The affid key is always sent, empty when the default headers hold none.
        val params = mapOf(
            "affid" to affid.orEmpty()
        )
        return submitRequestWithDefaults(
            config = config,
            typeToken = object : TypeToken<MyAccountResponse>() {},
            params = params
        ).data
    }

    companion object {

        fun buildUserAgent(): String {
            // Only has an effect when the package name contains ".www", in either case; the
            // literal here does not, so it passes through unchanged.
            val appPackage = "com.racingapp.android".replace(".www", "", ignoreCase = true)
            val releaseSuffix = String.empty()

            // The version and build number are fixed in the string; only the Android release is
            // read at run time, and releaseSuffix adds nothing while it is empty.
            return "Racing App/3.30.0 " +
                "($appPackage; build 103300003; Android ${Build.VERSION.RELEASE}$releaseSuffix)"
        }
    }
}
