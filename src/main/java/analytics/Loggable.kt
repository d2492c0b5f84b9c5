/*
 * EventManager.logException reads both members: the type becomes the default log tag, and the map
 * adds reporter keys.
 */
package analytics

import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

/**
 * An exception that carries its analytics type and the fields to log with it.
 */
interface Loggable {
    val loggableType: LoggableExceptionTypes

    val logInfo: Map<String, Any?>
}
