package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.HomeScreenSectionsConfigResponse
import com.zalrolin.android.data.network.models.OfferOptOutListResponse
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.mfa.MFAUserStatusResponse
import com.zalrolin.android.data.network.models.races.CalmeDorResponse
import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.HarnessStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.formatSuffix
import java.math.BigDecimal
import kotlin.coroutines.suspendCoroutine

class VolleyCdiApi(
    private val context: Context,
    private val requestQueue: EventManager,
    private val dataStore: DataStore,
    private val appConfig: Lazy<AppConfig>
) : ZalroLinApi {
    override suspend fun fetchGreyhoundStats(
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): GreyhoundStatsResponse {
        val path =
            "/adw/dalteria/Greyhound/$brisCode/$raceDate/$raceNumber/$programNumber"
        val requestConfig = CdiRequestConfig(
            "stats-gh",
            buildUrl(path),
            0,
            false,
            useCache = true
        )
        // Any result other than NetworkResult.Success makes this cast throw ClassCastException, so
        // a failed request reaches the caller as an exception rather than as a value.
        return (submitRequest(
            requestConfig,
            object : TypeToken<GreyhoundStatsResponse>() {}
        ) as NetworkResult.Success).data
    }

    override suspend fun updateFavoritePerson(personUUID: String, comment: String): String {
        val url = buildUrl("/api/favorites/persons/$personUUID/update")
        val requestConfig = CdiRequestConfig(
            "favorite-person-update",
            url,
            1,
            true,
            true,
            useCache = true
        )

        // The body holds only the comment; the person is identified by the UUID in the path.
        val body = mapOf<String, Any>(Pair("comment", comment))
        return (submitRequest(
            requestConfig,
            object : TypeToken<String>() {},
            body
        ) as NetworkResult.Success).data
    }

    override suspend fun getHomeScreenSections(): HomeScreenSectionsConfigResponse {
        // This is read through fetchConfigurationValue under the "homepage_sections" key rather
        // than by a request built in this class.
        return fetchConfigurationValue(
            "homepage_sections",
            object : TypeToken<HomeScreenSectionsConfigResponse>() {}
        )
    }

    override suspend fun fetchUrl(url: String): String {
        // The coroutine stays suspended until the request callback fires. resumeWith passes a
        // failed Result through as an exception thrown at the call site, and a successful one as
        // the returned string.
        return suspendCoroutine { continuation ->
            val cdiRequest = CdiStringRequest(url, requestQueue) { result ->
                continuation.resumeWith(result)
            }
            // The query parameter has to be added before submitRequestWithDefaults hands the
            // request off, or it would not be part of the request that is sent.
            cdiRequest.addQueryParam("forceformat", "ios")
            submitRequestWithDefaults(cdiRequest)
        }
    }

    override suspend fun fetchThoroughbredStats(
        horseId: Long,
        raceDate: String,
        brisCode: String,
        raceNumber: Int?
    ): ThoroughbredStatsResponse? {
        val path = "/adw/ami/bds/getHorseStats"

        val requestConfig = CdiRequestConfig(
            "stats-tb",
            buildUrl(path),
            0,
            false,
            useCache = true
        )
        val queryParams = mutableMapOf<String, Any?>(
            Pair("brisId", horseId),
            Pair("date", raceDate),
            Pair("trackId", brisCode)
        )
        // The raceNumber key is left out entirely when the race number is null, rather than sent
        // with a null value.
        raceNumber?.let {
            queryParams["raceNumber"] = it
        }

        return (submitRequest(
            requestConfig,
            object : TypeToken<ThoroughbredStatsResponse>() {},
            queryParams
        ) as NetworkResult.Success).data
    }

    override suspend fun fetchOfferOptOutList(): OfferOptOutListResponse {
        val path = "/adw/offers/getWithdrawalOptOutList"
        val requestConfig = CdiRequestConfig(
            "widthraw-offers-optout-list",
            buildUrl(path),
            0,
            true,
            useCache = true
        )
        return (submitRequest(
            requestConfig,
            object : TypeToken<OfferOptOutListResponse>() {}
        ) as NetworkResult.Success).data
    }

    override suspend fun fetchHarnessStats(
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        raceDate: String
    ): HarnessStatsResponse {
        val path =
            "/adw/bds/stats/runner/$brisCode/Harness/$raceDate/$raceNumber/$programNumber"
        val requestConfig = CdiRequestConfig(
            "stats-hn",
            buildUrl(path),
            0,
            false,
            useCache = true
        )
        return (submitRequest(
            requestConfig,
            object : TypeToken<HarnessStatsResponse>() {}
        ) as NetworkResult.Success).data
    }

    companion object UserAgentProvider {
        /**
         * This builds a string of the form "Sample Racing/3.30.0 (com.example.racing; build
         * 103300003; Android <release><suffix>)", where the release comes from
         * Build.VERSION.RELEASE.
         */
        fun buildUserAgent(): String {
            return with(StringBuilder()) {
                // The third argument makes the ".www" removal case-insensitive, so ".WWW" would
                // also be stripped.
                val packageName = "com.example.racing"
                    .replace(".www", "", true)


                append("Sample Racing")
                append("/")
                append("3.30.0")
                append(" (")

                append(packageName)
                append("; build ")
                append(103300003)

                append("; Android ")
                append(Build.VERSION.RELEASE)
                append(String.formatSuffix())
                append(")")

                toString()
            }
        }
    }

    override suspend fun getMFAUserStatus(): MFAUserStatusResponse {
        // Retries are turned off for this call and caching is disabled, so every call goes to the
        // network.
        val requestConfig = CdiRequestConfig(
            "verifyUserMFAEnrolled",
            buildUrl("/api/pam/ami/mfa"),
            0,
            true,
            true,
            allowRetry = false,
            useCache = false
        )
        return (submitRequest(
            requestConfig,
            object : TypeToken<MFAUserStatusResponse>() {}
        ) as NetworkResult.Success).data
    }

    override suspend fun achBankingDeposit(amount: BigDecimal): DepositResponse {
        val url = buildUrl("/api/trfunding/ami/legacy/ezmoney/deposit")
        val requestConfig = CdiRequestConfig(
            "ezmoney-deposit",
            url,
            0,
            true,
            useCache = true
        )
        // The amount is normalised by MoneyUtils.toCurrencyDecimal and sent as text, so the body
        // carries a string such as "25.00" rather than a JSON number.
        val body = mapOf<String, Any>(
            Pair("amount", MoneyUtils.toCurrencyDecimal(amount).toString())
        )
        return (submitRequest(
            requestConfig,
            object : TypeToken<DepositResponse>() {},
            body
        ) as NetworkResult.Success).data
    }

    override suspend fun getCalmeDor(
        brisCode: String,
        trackType: TrackType,
        race: Int
    ): NetworkResult<CalmeDorResponse> {
        val url = buildUrl("/adw/tote/calmedor")
        val requestConfig = CdiRequestConfig(
            "will-pays",
            url,
            0,
            false,
            useCache = true
        )
        // Every value is converted to a string, so race 3 is sent as "3" and the track type as its
        // toString() form.
        val body = mutableMapOf<String, Any>(
            Pair("track", brisCode),
            Pair("type", trackType.toString()),
            Pair("race", race.toString())
        )
        // Unlike the other calls here, the NetworkResult is returned unwrapped, so failures stay
        // values and the caller has to handle them.
        return submitRequest(requestConfig, object : TypeToken<CalmeDorResponse>() {}, body)
    }
}
