package com.zalrolin.android.data.network.volley

import android.content.Context
import android.os.Build
import app.analytics.EventManager
import com.android.volley.Request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.models.funding.DeliveryOptions
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.ProgramChanges
import com.zalrolin.android.data.network.models.ScratchesChangesResponse
import com.zalrolin.android.data.network.models.availabledocs.MenuResponse
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.login.sso.SSORegistrationResponse
import com.zalrolin.android.data.network.models.picks.BrisPicksResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.userAgentSuffix
import java.math.BigDecimal

class VolleyCdiApi constructor(
    private val context: Context,
    private val requestQueue: EventManager,
    private val dataStore: DataStore,
    private val baseUrl: String,
    gson: Lazy<Gson>,
    appConfig: Lazy<AppConfig>,
    authChangeHandler: suspend (authenticated: Boolean) -> Unit,
) : ZalroLinApi {
    /**
     * Config and Gson are resolved on first use, so building this class does not force them to be
     * created.
     */
    private val appConfig: AppConfig by appConfig
    private val gson: Gson by gson
    /**
     * Kept as a var so the handler can be replaced after construction; the constructor value is
     * only the initial handler.
     */
    private var authChangeHandler = authChangeHandler

    companion object {
        /**
         * Builds the application's user-agent value.
         */
        fun buildUserAgent(): String {
            return buildString {
                // A literal with no ".www" segment passes through replace unchanged, so this
                // yields the same string; the replace only matters if the id gains ".www" in some
                // build.
                val applicationId = "com.example.trackside".replace(".www", "", ignoreCase = true)

                append("Trackside/3.30.0 (")
                append(applicationId)
                append("; build 103300003; Android ")
                append(Build.VERSION.RELEASE)
                // Device-specific tail appended after the OS version
                append(String.userAgentSuffix())
                append(")")
            }
        }
    }

    /**
     * Failures surface as CdiNetworkException; the annotation lets Java callers catch it as a
     * checked exception.
     */
    @Throws(CdiNetworkException::class)
    override suspend fun fetchAvailableDocsMenu(): MenuResponse {
        // The menu id is fixed in the query string, so every call fetches the same dropdown menu.
        val url = buildUrl("/api/ecomm/menu?id=TuxDropDown6200")

        val request = CdiRequestConfig(
            apiEndpointName = "availableDocs-menu",
            url = url,
            method = Request.Method.GET,
            includeAcceptHeader = false,
            excludeCdiParams = true
        )

        return submitRequestWithDefaults(
            request = request,
            parser = object : TypeToken<MenuResponse>() {}
        ).data
    }

    override suspend fun fetchScratchesChangesAllRaces(
        brisCode: String,
        trackType: TrackType
    ): NetworkResult.Success<List<ProgramChanges>> {
        val url = buildUrl("/adw/cdi/integratedscratch")

        // Track type is sent by its toString() form, so renaming the enum constant or overriding
        // toString changes the query value the server receives.
        val params = mapOf("track" to brisCode, "type" to trackType.toString())

        val request = CdiRequestConfig(
            apiEndpointName = "integrated-scratch",
            url = url,
            method = Request.Method.GET,
            includeAcceptHeader = false,
            excludeCdiParams = true
        )

        val result = submitRequestWithDefaults(
            request = request,
            parser = object : TypeToken<ScratchesChangesResponse>() {},
            params = params,
        )

        // Only the integratedScratches list is kept from the body, but the response headers are
        // carried through so callers can still read them.
        return NetworkResult.Success(
            result.data.integratedScratches,
            result.headers
        )
    }

    override suspend fun checkWithdraw(
        amount: BigDecimal,
        deliveryMethod: String,
        requireSignature: Boolean,
        options: DeliveryOptions
    ): DepositResponse {
        val url = buildUrl("/api/trfunding/ami/legacy/miscellaneous/withdraw")

        // Amount and signature go in as BigDecimal and Boolean rather than strings, so their wire
        // form depends on how the request layer stringifies map values; affiliateId is sent as the
        // fixed number 6200.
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
            includeAcceptHeader = true,
            excludeCdiParams = false
        )

        return submitRequestWithDefaults(
            request = request,
            parser = object : TypeToken<DepositResponse>() {},
            params = params
        ).data
    }

    suspend fun fetchZendeskJWT(): String {
        val url = buildUrl("/adw/ami/zendesk/messengerjwt")

        val request = CdiRequestConfig(
            apiEndpointName = "zendeskjwt",
            url = url,
            method = Request.Method.GET,
            includeAcceptHeader = true,
            excludeCdiParams = false
        )

        // The body is parsed straight into a String, so the endpoint must return a JSON string
        // value rather than an object.
        return submitRequestWithDefaults(
            request = request,
            parser = object : TypeToken<String>() {}
        ).data
    }

    override suspend fun achBankingWithdraw(
        accountLastFour: String,
        amount: BigDecimal
    ): DepositResponse {
        val url = buildUrl("/api/trfunding/ami/legacy/ezmoney/withdraw")

        // Unlike the other withdraw calls, the amount is first normalized by
        // MoneyUtils.toCurrencyDecimal and sent as a string, so the server sees the
        // currency-scaled form rather than the raw BigDecimal.
        val params = mapOf(
            "amount" to MoneyUtils.toCurrencyDecimal(amount).toString(),
            "bac4" to accountLastFour
        )

        // This withdraw goes out as GET with CDI params excluded, so amount and last four digits
        // travel only through the params map built above.
        val request = CdiRequestConfig(
            apiEndpointName = "ezmoney-withdraw",
            url = url,
            method = Request.Method.GET,
            includeAcceptHeader = true,
            excludeCdiParams = true
        )

        return submitRequestWithDefaults(
            request = request,
            parser = object : TypeToken<DepositResponse>() {},
            params = params
        ).data
    }

    @Throws(CdiNetworkException::class)
    override suspend fun ssoRegisterConfirmation(prospect: Prospect): SSORegistrationResponse {
        // The prospect id is placed in the path unescaped; an id containing "/" or "?" would
        // change the route.
        val url = buildUrl("/api/pam/sso/prospect/register/${prospect.id}/confirmation")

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

        // This is the only request here that sets authRequired, since confirmation belongs to an
        // existing prospect session.
        val request = CdiRequestConfig(
            apiEndpointName = "ssoRegisterConfirmationApi",
            url = url,
            method = Request.Method.PUT,
            includeAcceptHeader = false,
            authRequired = true,
            excludeCdiParams = false
        )

        return submitRequestWithDefaults(
            request = request,
            parser = object : TypeToken<SSORegistrationResponse>() {},
            params = params
        ).data
    }

    override suspend fun initiatePayPalWithdraw(amount: BigDecimal, payPalEmail: String): DepositResponse {
        val url = buildUrl("/api/trfunding/ami/legacy/paypal/initiateWithdraw")

        val params = mapOf(
            "amount" to amount,
            "ppemail" to payPalEmail
        )

        val request = CdiRequestConfig(
            apiEndpointName = "paypal-withdraw-init",
            url = url,
            method = Request.Method.POST,
            includeAcceptHeader = true,
            excludeCdiParams = false
        )

        return submitRequestWithDefaults(
            request = request,
            parser = object : TypeToken<DepositResponse>() {},
            params = params
        ).data
    }

    override suspend fun fetchBrisPicks(): List<BrisPicksResponse> {
        val url = buildUrl("/apigw/bris-pick-api/bris/pick")

        val request = CdiRequestConfig(
            apiEndpointName = "all-bris-picks",
            url = url,
            method = Request.Method.GET,
            includeAcceptHeader = false,
            excludeCdiParams = true
        )

        return submitRequestWithDefaults(
            request = request,
            parser = object : TypeToken<List<BrisPicksResponse>>() {}
        ).data
    }
}
