package analytics

import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

/**
 * An exception that tells the error log what kind of failure it is and what to record with it.
 */
interface Loggable {
    val loggableType: LoggableExceptionTypes
    val logInfo: HashMap<String, Any?>
}
