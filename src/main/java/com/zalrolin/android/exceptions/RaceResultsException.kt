/*
 * Describes a failed race-results fetch as a Loggable exception tagged RACE_RESULTS, copying the
 * race identifiers and the message into its log map when built.
 */
package com.zalrolin.android.exceptions

import analytics.Loggable
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

class RaceResultsException(private val raceDate: String? = null,
                           private val brisCode: String? = null,
                           private val trackType: TrackType? = null,
                           private val raceNumber: Int? = null,
                           message: String? = null,
                           cause: Throwable? = null) : Exception(message, cause), Loggable {

    override val loggableType: LoggableExceptionTypes = LoggableExceptionTypes.RACE_RESULTS

    /**
     * All five keys are always present, even when their values are null; trackType is stored as
     * the enum value itself, not its name.
     */
    override val logInfo: HashMap<String, Any?> = hashMapOf<String, Any?>("results-raceDate" to raceDate,
            "results-brisCode" to brisCode,
            "results-trackType" to trackType,
            "results-raceNumber" to raceNumber,
            "results-serverMessage" to message
    )
}
