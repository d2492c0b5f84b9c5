/*
 * Signals a failed stats fetch as a Loggable exception tagged RACE_STATS, carrying a
 * caller-supplied log map.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

/**
 * brisCode, raceNumber and raceDate appear only in the message, where a null one prints as the
 * word null.
 */
class SydaLixException(message: String? = null,
                         cause: Throwable? = null,
                         brisCode: String? = null,
                         raceNumber: Int? = null,
                         raceDate: String? = null,
                         override val logInfo: HashMap<String, Any?> = hashMapOf()) :
        Exception("could not fetch stats for $brisCode / $raceNumber / $raceDate; message: $message", cause), Loggable {

    override val loggableType = LoggableExceptionTypes.RACE_STATS
}
