/*
 * Builds a Gson-serializable request that reports a Plaid Link exit. fromLinkExit parses the error
 * code and type from the exit error's JSON, or falls back to the error code's json value, and
 * reads the exit status from the metadata JSON. It copies the request, session and institution
 * identifiers straight from the metadata. Parsing problems never escape; only
 * NullPointerExceptions are passed to the EventManager. The nested TypeToken classes give Gson the
 * generic map types used in that parsing.
 */
package com.zalrolin.android.data.models.funding

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.plaid.link.result.LinkExit
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import app.analytics.EventManager
import java.io.Serializable

class PlaidLogErrorRequest(
    @SerializedName("error_code")
    private val errorCode: String,
    @SerializedName("error_type")
    private val errorType: String,
    @SerializedName("request_id")
    private val requestId: String?,
    @SerializedName("link_session_id")
    private val linkSessionId: String?,
    @SerializedName("institution_id")
    private val institutionId: String?,
    @SerializedName("institution_name")
    private val institutionName: String?,
    @SerializedName("exit_status")
    private val exitStatus: String?
) : Serializable {

    companion object {

        @Throws(NullPointerException::class)
        fun fromLinkExit(linkExit: LinkExit, eventManager: EventManager): PlaidLogErrorRequest {
            val gson = GsonBuilder().create()
            var tmpCode  = String.empty()
            var tmpType = String.empty()
            var exitStatus = String.empty()
            linkExit.error?.let {
                try {
                    // The status is read first, so it is kept even when the error parsing below
                    // throws. Gson maps non-string JSON values to objects, and toString turns them
                    // into text.
                    linkExit.metadata.metadataJson?.let { json ->
                        gson.fromJson<Map<String, Any>?>(json, MetadataMapType().type)?.let { map ->
                            exitStatus = map["status"]?.toString() ?: String.empty()
                        }
                    }

                    when {
                        // With errorJson present, code and type come from its "error_code" and
                        // "error_type" keys, and any missing key gives an empty string. Without
                        // it, only the code is set, from errorCode.json, and the type stays empty.
                        it.errorJson != null -> {
                            gson.fromJson<Map<String, String>?>(it.errorJson, ErrorJsonMapType().type).let { map ->
                                tmpCode = map?.get("error_code") ?: String.empty()
                                tmpType = map?.get("error_type") ?: String.empty()
                            }
                        }
                        else -> tmpCode = it.errorCode.json
                    }
                } catch (npe: Exception) {
                    // Any exception stops the parsing that remains, while earlier assignments
                    // survive. Only a NullPointerException is logged, with the error JSON's text
                    // attached. Every other exception is dropped without a trace.
                    if (npe is NullPointerException) {
                        linkExit.error?.also {lError ->
                            eventManager.logException(npe, LoggableExceptionTypes.PLAID, mapOf("errorJson" to lError.errorJson.toString()))
                        }
                    }
                }
            }

            // The metadata fields are copied whether or not the error parsing succeeded.
            return PlaidLogErrorRequest(
                tmpCode, tmpType,
                linkExit.metadata.requestId,
                linkExit.metadata.linkSessionId.toString(),
                linkExit.metadata.institution?.id,
                linkExit.metadata.institution?.name,
                exitStatus)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaidLogErrorRequest) return false

        if (errorCode != other.errorCode) return false
        if (errorType != other.errorType) return false
        if (requestId != other.requestId) return false
        if (linkSessionId != other.linkSessionId) return false
        if (institutionId != other.institutionId) return false
        if (institutionName != other.institutionName) return false
        if (exitStatus != other.exitStatus) return false

        return true
    }

    /**
     * Nullable fields add 0 when null, which stays consistent with equals treating two nulls as
     * equal.
     */
    override fun hashCode(): Int {
        var result = errorCode.hashCode()
        result = 31 * result + errorType.hashCode()
        result = 31 * result + (requestId?.hashCode() ?: 0)
        result = 31 * result + (linkSessionId?.hashCode() ?: 0)
        result = 31 * result + (institutionId?.hashCode() ?: 0)
        result = 31 * result + (institutionName?.hashCode() ?: 0)
        result = 31 * result + (exitStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlaidLogErrorRequest(errorCode=$errorCode, errorType=$errorType, requestId=$requestId, linkSessionId=$linkSessionId, institutionId=$institutionId, institutionName=$institutionName, exitStatus=$exitStatus)"
    }

    /**
     * Subclassing TypeToken keeps the generic Map type at runtime, so Gson can deserialize into
     * that exact map type.
     */
    class MetadataMapType : TypeToken<Map<String, Any>>()
    class ErrorJsonMapType : TypeToken<Map<String, String>>()
}
