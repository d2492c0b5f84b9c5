/*
 * Wraps the ZalroLinApi MelvoTec calls and turns their responses into plain values. The details
 * and join calls throw MelvoTecException on a network failure or an error status. The config
 * getters catch CdiNetworkException and fall back to defaults: an empty string, 5 or 50.
 * isStateBlocked and isTimeRemaining make a fresh request on each call, and the timeout fetch also
 * updates mtpTimeout.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.enums.melvotec.MelvoTecErrors
import com.zalrolin.android.data.models.MelvoTecDetails
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.models.wagering.MelvoTecDetailsResponse
import com.zalrolin.android.exceptions.MelvoTecException
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.remainingMillisUntil
import com.zalrolin.android.utilities.toDate
import java.util.Locale

class MelvoTecRepository(private val cdiApi: ZalroLinApi) {

    companion object {
        private const val ERROR = "ERROR"
    }

    /**
     * Starts at 5 and changes only after a timeout fetch succeeds; a null field resets it to 5,
     * and a network failure leaves it as it was.
     */
    var mtpTimeout = 5
        private set

    private fun extractError(response: MelvoTecDetailsResponse): MelvoTecErrors? {
        // Compared case-insensitively, so "error" or "Error" also match; a null status means no
        // error.
        return if (response.responseStatus?.uppercase(Locale.ROOT) == ERROR.uppercase(Locale.ROOT)) {
            // A missing message is passed as an empty string.
            MelvoTecErrors.fromServerMessage(response.responseMessage ?: String.empty())
        } else null
    }

    suspend fun fetchMelvoTecDetails(melvoTecId: String): MelvoTecDetails? {
        val response = try {
            cdiApi.getMelvoTecDetails(melvoTecId)
        } catch (e: CdiNetworkException) {
            // The network exception is kept as the cause.
            throw MelvoTecException(message = "failed to fetch bet share details!", cause = e)
        }
        // A response can arrive without a network error and still carry an error status; that case
        // is turned into a MelvoTecException holding the mapped errors.
        extractError(response)?.let {
            throw MelvoTecException(reason = it)
        }
        return MelvoTecDetails.fromResponse(response)
    }

    suspend fun fetchMelvoTecRulesUrl(isCaptain: Boolean = false): String {
        return try {
            if (isCaptain) {
                cdiApi.getMelvoTecCaptainRulesUrl().rulesUrl
            } else {
                cdiApi.getMelvoTecRulesUrl().rulesUrl
            } ?: String.empty()
        } catch (e: CdiNetworkException) {
            // A network failure gives the same empty string as a missing URL, so callers cannot
            // tell the two apart.
            String.empty()
        }
    }

    suspend fun fetchMelvoTecUrl(): String {
        return try {
            cdiApi.getMelvoTecUrl().melvoTecUrl ?: String.empty()
        } catch (e: CdiNetworkException) {
            String.empty()
        }
    }

    suspend fun fetchBlockedStates(): String {
        return try {
            cdiApi.getMelvoTecBlockedStates().blockedStates ?: String.empty()
        } catch (e: CdiNetworkException) {
            String.empty()
        }
    }

    suspend fun fetchCreateMTPTimeout(): Int {
        return try {
            // An exception skips this assignment, so the catch returns 5 without touching
            // mtpTimeout.
            mtpTimeout = cdiApi.getMelvoTecMtpTimeout().mtpTimeout ?: 5
            mtpTimeout
        } catch (e: CdiNetworkException) {
            5
        }
    }

    suspend fun fetchMaxBetShares(): Int {
        return try {
            cdiApi.getMelvoTecMaxShares().maxShares ?: 50
        } catch (e: CdiNetworkException) {
            50
        }
    }

    suspend fun fetchWhatIsMelvoTecUrl(isCaptain: Boolean = false): String {
        return try {
            if (isCaptain) {
                cdiApi.getMelvoTecCaptainWhatIsUrl().whatIsUrl
            } else {
                cdiApi.getMelvoTecWhatIsUrl().whatIsUrl
            } ?: String.empty()
        } catch (e: CdiNetworkException) {
            String.empty()
        }
    }

    suspend fun isStateBlocked(state: String): Boolean {
        // A blank state counts as blocked.
        if (state.isBlank()) return true
        val blockedStates = fetchBlockedStates()
        return if (blockedStates.isNotBlank()) {
            // This is a substring search over the raw text; with "NY,NJ", the state "NJ" is found.
            blockedStates.contains(state, ignoreCase = true)
        } else true
    }

    suspend fun isTimeRemaining(postTime: Long): Boolean {
        val date = postTime.toDate()
        // True only when the remaining millis are positive.
        return date.remainingMillisUntil(fetchCreateMTPTimeout()) > 0
    }

    suspend fun joinMelvoTec(melvoTecId: String, numShares: Int): MelvoTecDetails? {
        val response = try {
            cdiApi.joinMelvoTec(melvoTecId, numShares)
        } catch (e: CdiNetworkException) {
            // Failures here follow the same path as fetchMelvoTecDetails: network errors are
            // wrapped, and error statuses throw with the mapped reason.
            throw MelvoTecException(message = "failed to join bet share!", cause = e)
        }
        extractError(response)?.let {
            throw MelvoTecException(reason = it)
        }
        return MelvoTecDetails.fromResponse(response)
    }
}
