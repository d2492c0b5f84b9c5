/*
 * Volley request that sends one configured API call and hands the outcome to a single callback as
 * a NetworkResult. Query params always go into the URL. Body params go into the URL for GET, and
 * otherwise into a form body or a UTF-8 JSON body, as requestDef decides. parseNetworkResponse and
 * parseNetworkError both first record the authorization header and a poll interval in cacheInfo,
 * which then travels with a Success or inside the CdiNetworkException. The body is returned as a
 * raw String, raw bytes or a Gson-decoded object, chosen by the TypeToken's raw type.
 */
package com.zalrolin.android.data.network.volley

import app.analytics.EventManager
import android.net.Uri
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrolin.android.data.network.AuthError
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.CdiRequestConfig
import com.zalrolin.android.data.network.CdiResponseHeaders
import com.zalrolin.android.data.network.NetworkResult
import com.zalrolin.android.data.network.models.CdiErrorResponse
import com.zalrolin.android.data.network.models.IErrorResponse
import com.zalrolin.android.data.network.models.mfa.MfaErrorResponse
import org.json.JSONObject
import java.nio.charset.Charset
import kotlin.math.max

/**
 * The Volley error listener is null because deliverError routes errors to the same callback as
 * successes.
 */
class ApiRequest<T>(
        internal val requestDef: CdiRequestConfig,
        private val responseType: TypeToken<T>,
        private val eventManager: EventManager,
        onResponse: (result: NetworkResult<T>) -> Unit = {})
    : Request<T>(requestDef.method, requestDef.url, null) {
    // Gets both Success and Error results and can be replaced later through setOnResponse.
    private var responseCallback: (result: NetworkResult<T>) -> Unit = onResponse
    val queryParams: MutableMap<String,String> = mutableMapOf()
    // Values are stringified with toString() for the query string and form params, but kept as
    // typed values when serialized to JSON.
    private val bodyParams: MutableMap<String, Any> = mutableMapOf()
    private val headers: MutableMap<String, String> = mutableMapOf()

    // Rebuilt on every response or error, so a Success carries the headers of the response it came
    // from.
    private var cacheInfo = CdiResponseHeaders()

    companion object

    // Reads only the lowercase "authorization" key, and returns null when the map or the key is
    // missing.
    private fun getAuthorization(headers: MutableMap<String, String>?): String? {
        return headers?.get("authorization")
    }

    // Example: "Cache-Control: maxAge=30" with "Poll-Interval: 10" gives 30. Only the key spelled
    // "maxAge" is read, and a value that is not an integer counts as absent.
    private fun parseMaxAge(headers: MutableMap<String, String>?): Int? {
        val pollInterval = headers?.get("Poll-Interval")?.toIntOrNull()

        val expiry = headers?.get("Cache-Control")?.split(",")
                ?.map { it.split("=") }
                ?.associate { it.first() to it.last() }
                ?.get("maxAge")?.toIntOrNull()

        // The larger value wins when both are present, and the result is null when neither is.
        return when {
            expiry == null -> pollInterval
            pollInterval == null -> expiry
            else -> max(expiry, pollInterval)
        }
    }

    private fun updateCacheInfo(response: NetworkResponse) {
        val maxAge =  parseMaxAge(response.headers)
        val jwt =  getAuthorization(response.headers)

        // Replaces cacheInfo with a new object holding only jwt and pollInterval, so other fields
        // are left at their defaults.
        cacheInfo = CdiResponseHeaders(jwt = jwt, pollInterval = maxAge)
    }

    // GET requests carry the body params in the query string.
    override fun getUrl(): String {

        // Starts from super.getUrl() on every call, so repeated calls do not append the params
        // twice.
        val uri = Uri.parse(super.getUrl())
                .buildUpon()

        queryParams.forEach {
            uri.appendQueryParameter(it.key, it.value)
        }

        // For other methods the body params go out through getBody instead.
        if(method == Request.Method.GET)
            bodyParams.forEach {
                uri.appendQueryParameter(it.key, it.value.toString())
            }

        return uri.build().toString()

    }

    override fun parseNetworkError(volleyError: VolleyError): VolleyError {
        var responseBody =""
        var errorResponse : IErrorResponse? = null

        val gson = GsonBuilder().create()

        // With no network response, such as on a timeout, cacheInfo keeps its earlier value and
        // errorResponse stays null.
        volleyError.networkResponse?.let {
            updateCacheInfo(it)

            try{

                responseBody = String(volleyError.networkResponse.data,
                        Charset.forName(HttpHeaderParser.parseCharset(volleyError.networkResponse.headers)))

                // A body that is not a JSON object throws here, and the catch leaves errorResponse
                // null.
                val json = JSONObject(responseBody)
                errorResponse =
                        if(json.has("mfaStatus") && json.has("mfaMessage"))
                            gson.fromJson(responseBody, MfaErrorResponse::class.java)
                        else
                            gson.fromJson(responseBody, CdiErrorResponse::class.java)

            }catch (e:Exception){

            }

            reportError(responseBody,volleyError)
        }

        // Runs after updateCacheInfo, so the rebuild cannot clear this flag.
        if (volleyError is AuthError)
            cacheInfo = cacheInfo.copy(requiresAuthentication = true)

        // Also runs when errorResponse is null, for example when the body could not be parsed.
        if(errorResponse !is MfaErrorResponse){
            eventManager.setCustomKey("apiEndpointName",requestDef.apiEndpointName)
        }



        return CdiNetworkException(
                error = volleyError,
                responseHeaders = cacheInfo,
                requestDefinition = requestDef,
                requestHeaders = headers,
                requestQueryString = queryParams,
                requestBody = bodyParams,
                errorResponse = errorResponse
        )

    }

    // Every failure path returns a CdiNetworkException carrying this request's headers and params,
    // without an errorResponse.
    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        updateCacheInfo(response)
        var responseBody: String? = null
        var parsed: Any? = null
        try {
            val gson = GsonBuilder()
                    .create()

            responseBody = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers)))
            parsed = when {
                // String and ByteArray targets skip Gson, so ByteArrayResponseType gets the raw
                // response bytes.
                responseType.rawType == String::class.java -> responseBody
                responseType.rawType == ByteArray::class.java -> response.data
                else -> gson.fromJson(responseBody, responseType.type)
            }
        } catch (e: Exception) {
            return Response.error(CdiNetworkException(VolleyError(e), cacheInfo, requestDef
                    , headers, queryParams, bodyParams))
        } finally {
            reportError(responseBody)
        }

        // Gson returns null for an empty body, so an empty body becomes an error rather than a
        // success.
        return if (parsed != null) {
            Response.success(parsed as T, HttpHeaderParser.parseCacheHeaders(response))
        } else
            Response.error(CdiNetworkException(VolleyError(response), cacheInfo, requestDef
                    , headers, queryParams, bodyParams))
    }

    private fun reportError(responseBody: String?,volleyError: VolleyError? = null) {
        requestDef.canLogRequestParams
    }

    // Returns the live map, so headers added before the request is sent are included.
    override fun getHeaders(): MutableMap<String, String> {
        return headers
    }

    fun addHeader(key:String,value: String){
        headers[key] = value
    }

    fun addHeaders(newHeaders: Map<String, String>) {
        headers.putAll(newHeaders)
    }

    override fun deliverError(response: VolleyError) {
        // An error that did not pass through parseNetworkError is wrapped here with empty response
        // headers.
        val error = if (response is CdiNetworkException) response
        else CdiNetworkException(response, CdiResponseHeaders(), requestDef, headers,
                queryParams, bodyParams)

        responseCallback(NetworkResult.Error(error))
    }

    override fun deliverResponse(response: T) {
        responseCallback(NetworkResult.Success(response, cacheInfo))
    }

    // Volley's default getBody form-encodes this map.
    public override fun getParams(): Map<String, String> {
        return bodyParams.mapValues { it.value.toString() }
    }

    // putAll overwrites the values of keys that are already present, here and in addHeaders and
    // addQueryParams.
    fun addBodyParams(newParams: Map<String,Any>){
        bodyParams.putAll(newParams)
    }

    fun addQueryParams(newParams: MutableMap<String,String>){
        queryParams.putAll(newParams)
    }

    fun setOnResponse(block: (result: NetworkResult<T>) -> Unit) {
        responseCallback = block
    }

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray? =
            when {
                // GET and non-JSON requests use Volley's default form body, null when there are no
                // params. Otherwise bodyParams are sent as a UTF-8 JSON object.
                method == Method.GET || !requestDef.passParamsAsJson -> super.getBody()
                else -> Gson().toJson(bodyParams).toByteArray(charset("UTF-8"))
            }

    override fun getBodyContentType(): String =
            when {
                // Decided by passParamsAsJson alone, whatever the method.
                requestDef.passParamsAsJson -> "application/json"
                else -> super.getBodyContentType()
            }
}
