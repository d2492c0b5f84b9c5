package app.analytics

import android.util.Log
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes

/**
 * Sends the app's diagnostics to the log.
 */
open class EventManager {
    private val customKeys = mutableMapOf<String, String>()

    fun log(message: String) {
        Log.i(TAG, message)
    }

    /**
     * The key stays set and is written with every exception logged after it.
     */
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun logException(
        throwable: Throwable,
        type: LoggableExceptionTypes,
        customData: Map<String, Any?> = emptyMap()
    ) {
        Log.e(TAG, "$type ${customKeys + customData}", throwable)
    }

    private companion object {
        const val TAG = "EventManager"
    }
}
