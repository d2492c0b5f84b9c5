/*
 * Reports a wager failure as a Loggable exception tagged WAGER, exposing its WagerErrors type and
 * a mutable fundsNeeded amount to callers, and snapshotting wager details into the log map when
 * built.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.enums.WagerErrors
import com.zalrolin.android.data.models.races.wagering.Wager
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import java.math.BigDecimal

/**
 * Represents an exception related to a [Wager]
 */

class WagerException(private val wager: Wager?,
                     val errorType: WagerErrors,
                     var fundsNeeded: BigDecimal? = null,
                     message : String? = null,
                     cause: Throwable? = null) : Exception(message, cause), Loggable {

    override val loggableType: LoggableExceptionTypes = LoggableExceptionTypes.WAGER

    /**
     * With a wager, this logs its runners, bet details and the errorType's serverMessage; a null
     * wager gives only a wager-error entry, so the server message is not logged.
     */
    override val logInfo: HashMap<String, Any?> = wager?.let {
        hashMapOf<String, Any?>("wager-runners" to it.formattedRunners(),
                "wager-betType" to it.betType,
                "wager-amount" to it.betAmount,
                "wager-track" to it.track,
                "wager-trackType" to it.trackType,
                "wager-race" to it.raceNumber,
                "wager-server-message" to errorType.serverMessage)
    } ?: hashMapOf<String, Any?>("wager-error" to "Wager was null")

}
