package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyLog
import com.android.volley.toolbox.Volley
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.JwtMismatch
import com.zalrolin.android.data.network.models.StateRestrictionsResponse
import com.zalrolin.android.data.network.models.offers.OfferDetailsResponse
import com.zalrolin.android.data.store.DataStore
import com.zalrolin.android.utilities.optionalSuffix
import kotlinx.coroutines.suspendCancellableCoroutine
import security.SensorDataProvider
import java.util.UUID

class VolleyCdiApi(
    private val context: Context,
    private val eventManager: EventManager,
    private val jwtTokenStore: DataStore,
    private val baseApiUrl: String,
) : ZalroLinApi {

    companion object {
        private val TAG = VolleyCdiApi::class.java.simpleName

        fun buildUserAgent(): String {
            // Strip the ".www" part from the application id
            val domain = "com.dkhorse.android".replace(".www", "", true)

            // Set the optional suffix
            val debugSuffix = String.optionalSuffix()

            // The application's user agent
            return "DK Horse/3.30.0 ($domain; build 103300003; Android ${Build.VERSION.RELEASE}${debugSuffix})"
        }
    }

    /**
     * Created on first use, so building this API object does not start a Volley queue until a
     * request is sent.
     */
    private val requestQueue by lazy {
        Volley.newRequestQueue(context)
    }

    /**
     * One random ID per instance, sent as the SESSIONID header on every request this instance
     * makes.
     */
    private val sessionId by lazy {
        UUID.randomUUID()
    }

    /**
     * Volley debug logging is a global flag, so switching it off here affects every Volley queue
     * in the process.
     */
    init {
        if (VolleyLog.DEBUG) {
            eventManager.log("Turning off volley log debug")
            VolleyLog.DEBUG = false
        }
    }

    // Invoked when a request fails with an unauthorized or forbidden error
    private var onAuthenticationFailed: suspend (Boolean) -> Unit = {}

    private suspend fun <T> fetchConfigurationValue(
        key: String,
        typeToken: TypeToken<T>,
    ): T {
        // Unlike state restrictions, this request and the offer request pass false explicitly as
        // the fourth positional argument to CdiRequestConfig.
        val requestDef = CdiRequestConfig(
            "boss-config",
            buildUrl("/adw/ami/cdi/getconfiguration"),
            0,
            false,
            excludeCdiParams = true,
        )
        val data = mapOf(
            "stackId" to "android",
            "configKey" to key,
        )
        return submitSuspendingRequest(requestDef, typeToken, data).data
    }

    private suspend fun fetchOffer(
        offerCode: String? = null,
        uuid: String? = null,
    ): OfferDetailsResponse {
        val requestDef = CdiRequestConfig(
            name = "offers-by-code",
            url = buildUrl("/adw/offers/offerbycodeuuid"),
            0,
            false,
            excludeCdiParams = true,
        )
        // Only non-null arguments are sent; when both are null the request carries an empty
        // parameter map.
        val data = buildMap {
            if (offerCode != null) {
                put("code", offerCode)
            }
            if (uuid != null) {
                put("uuid", uuid)
            }
        }
        val typeToken = object : TypeToken<OfferDetailsResponse>() {}
        return submitSuspendingRequest(requestDef, typeToken, data).data
    }

    private suspend fun fetchStateRestrictions(
        stateCode: String? = null,
        zipCode: String? = null,
    ): StateRestrictionsResponse {
        val requestDef = CdiRequestConfig(
            name = "state-restrictions",
            url = buildUrl("/adw/registration/location"),
            0,
            excludeCdiParams = true,
        )
        // Only non-null arguments are sent; when both are null the request carries an empty
        // parameter map.
        val data = buildMap {
            if (stateCode != null) {
                put("stateCode", stateCode)
            }
            if (zipCode != null) {
                put("zip", zipCode)
            }
        }
        val typeToken = object : TypeToken<StateRestrictionsResponse>() {}
        return submitSuspendingRequest(
            requestDef,
            typeToken,
            data
        ).data
    }

    private suspend fun handleJwtReporting(mismatch: JwtMismatch) {
        val response = sendJwtMismatchEvent(mismatch)
        Log.d("jwtMismatchLogged", "Logging JWT Mismatch; EventLogger Session ID: ${response.sessionId}")
    }

    /**
     * Adds headers and sets the body parameters. A header added later under the same name may
     * replace an earlier one, so default headers come first and the fixed headers after them.
     */
    private fun <T> addRequestHeaders(
        request: ApiRequest<T>,
        dataParams: Map<String, Any>,
        requestDef: CdiRequestConfig,
        extraQueryStringParams: Map<String, String>
    ) {
        // Add the default parameters unless they are excluded
        if (!requestDef.excludeCdiParams) {
            request.addHeaders(getDefaultHeaders())
        }

        // The extra query string parameters are added as headers, and since both blocks check the
        // same condition, the same map is added twice.
        if (extraQueryStringParams.isNotEmpty()) {
            request.addHeaders(extraQueryStringParams)
        }

        // Add extra query string parameters if they were supplied
        if (extraQueryStringParams.isNotEmpty()) {
            request.addHeaders(extraQueryStringParams)
        }

        // The data parameters become the request body parameters, not headers.
        request.setParams(dataParams)

        // Add user-agent information
        request.addHeader("user-agent", buildUserAgent())

        // Specify the accept header
        request.addHeader("accept", requestDef.acceptHeader)

        // Add accept-language information
        request.addHeader("accept-language", "en-US;q=1.0")

        // Add the session ID header
        request.addHeader("SESSIONID", sessionId.toString())

        // Add the sensor data header when bot protection is enabled
        if (requestDef.enableBotProtection) {
            // Sensor data is read fresh for each request, not cached.
            val sensorData = SensorDataProvider.getSensorData()
            request.addHeader("X-acf-sensor-data", sensorData)
        }

        // Change the retry policy
        request.setRetryPolicy(
            DefaultRetryPolicy(
                250000,
                0,
                1.0f,
            )
        )

        // Attach the authorization header unless authentication is explicitly not required
        if (requestDef.authRequired != false) {
            userAgent()?.let {
                request.addHeader("authorization", it)
            }
        }
    }

    /**
     * Either returns the success result or throws the error, so callers never receive a
     * NetworkResult.Error.
     */
    private suspend fun <T> submitSuspendingRequest(
        requestDef: CdiRequestConfig,
        typeToken: TypeToken<T>,
        dataParams: Map<String, Any> = emptyMap(),
        extraQueryStringParams: Map<String, String> = emptyMap(),
    ): NetworkResult.Success<T> {
        val request = ApiRequest(
            requestDef,
            typeToken,
            eventManager,
        )
        addRequestHeaders(
            request,
            dataParams,
            requestDef,
            extraQueryStringParams,
        )

        // The coroutine suspends until ResumeWithResultCallback receives the request's result, and
        // the callback is set before submitRequest runs so that no result can arrive unobserved.
        return when (val response =
            suspendCancellableCoroutine<NetworkResult<T>> { continuation ->
                request.resultCallback = ResumeWithResultCallback(continuation)
                submitRequest(
                    request,
                    requestDef.debug,
                    requestDef.authRequired,
                )
            }) {

            is NetworkResult.Success<T> -> {
                // Validate the authenticated JWT's user ID matches the saved user ID. If these two
                // values don't match then something might have gone wrong. Throw an exception here
                // if that is the case.
                validateJwt(request, response)

                // Set the session token returned in the response header.
                setSessionToken(response.headers.sessionToken)

                response
            }

            is NetworkResult.Error -> {
                val error = response.error

                // Determine if the exception indicates if the user is unauthorized.
                val unauthorized = error.isUnauthorized
                // A 403 is handled like an unauthorized response, but onAuthenticationFailed
                // receives false for it, so the handler can tell a forbidden request from an
                // unauthorized one. Either way the error is still thrown.
                if (unauthorized || error.statusCode == 403) {
                    onAuthenticationFailed(unauthorized)
                    throw error
                }
                throw error
            }
        }
    }

}
