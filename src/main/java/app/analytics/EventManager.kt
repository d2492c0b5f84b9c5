/*
 * Fans analytics calls out to three kinds of service. Tracker calls loop over a registered list,
 * error and breadcrumb calls go to one reporter, and trace calls go to one performance tracker.
 * Trackers receive only the calls made after addProvider has added them, because calls made before
 * are not kept or replayed.
 */
package app.analytics

import analytics.Loggable
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

/**
 * The one entry point for analytics: events, screens and user details go to every added
 * [AnalyticsTracker], errors and breadcrumbs to the [ErrorReporter], traces to the
 * [PerformanceTracker].
 */
class EventManager(
    private val errorReporter: ErrorReporter,
    private val performanceTracker: PerformanceTracker,
) {
    /**
     * Copy-on-write, so each forEach walks a snapshot, and addProvider may run during a dispatch
     * without a ConcurrentModificationException.
     */
    private val providers = CopyOnWriteArrayList<AnalyticsTracker>()

    fun addProvider(provider: AnalyticsTracker) {
        // addIfAbsent compares with equals, so adding the same tracker twice keeps one entry and
        // it gets each event once.
        providers.addIfAbsent(provider)
    }

    fun logEvent(event: AnalyticsEvent) {
        // trackEvent results are discarded, and with no providers the event is dropped silently.
        providers.forEach { it.trackEvent(event) }
    }

    fun trackScreen(screenName: String?, screenClass: KClass<*>) {
        providers.forEach { it.trackScreen(screenName, screenClass) }
    }

    fun setUserId(userId: String) {
        errorReporter.setUserId(userId)
        providers.forEach { it.setUserId(userId) }
    }

    /**
     * Attributes go to the trackers only; the error reporter never sees them.
     */
    fun setUserAttributes(attributes: AnalyticsAttributes) {
        providers.forEach { it.setUserProperties(attributes) }
    }

    /**
     * Goes only to the error reporter, as a boolean key; trackers never receive it.
     */
    fun setUserProperty(name: String, value: Boolean) {
        errorReporter.setBooleanKey(name, value)
    }

    fun setCustomKey(key: String, value: String) {
        errorReporter.setStringKey(key, value)
    }

    fun logBreadcrumb(message: String) {
        errorReporter.log(message)
    }

    fun logBreadcrumb(tag: String, message: String) {
        errorReporter.logWithTag(tag, message)
    }

    /**
     * Records the exception with its type and data as keys; a [Loggable] exception adds its own
     * log info.
     */
    fun logException(exception: Throwable, type: LoggableExceptionTypes, data: Map<String, Any?> = emptyMap()) {
        // Map plus lets the right side win, so data overrides the exception's own entries: logInfo
        // {race=3} plus data {race=5} logs race=5.
        val info = ((exception as? Loggable)?.logInfo ?: emptyMap()) + data
        // Every value is turned into text, so a null value is stored as the string "null".
        info.forEach { (key, value) -> errorReporter.setStringKey(key, value.toString()) }
        // The type's enum name is the tag, and an exception without a message logs its class name
        // instead.
        errorReporter.logWithTag(type.name, exception.message ?: exception.javaClass.name)
        // Recorded last, after all of its keys and the log line have reached the reporter.
        errorReporter.recordException(exception)
    }

    /**
     * A [Loggable] exception is recorded under its own type, any other under [LoggableExceptionTypes.APP].
     */
    fun logException(exception: Throwable, data: Map<String, Any?> = emptyMap()) {
        // The three-argument overload still merges the Loggable's logInfo with data, so only the
        // type is decided here.
        logException(exception, (exception as? Loggable)?.loggableType ?: LoggableExceptionTypes.APP, data)
    }

    /**
     * Traces are addressed only by name, so putTraceAttribute, incrementMetric and stopTrace reach
     * the trace that startTrace opened under the same string.
     */
    fun startTrace(name: String) {
        performanceTracker.startTrace(name)
    }

    fun putTraceAttribute(traceName: String, attributeName: String, value: String) {
        performanceTracker.putAttribute(traceName, attributeName, value)
    }

    fun incrementMetric(traceName: String, metricName: String, increment: Long) {
        performanceTracker.incrementMetric(traceName, metricName, increment)
    }

    fun stopTrace(name: String) {
        performanceTracker.stopTrace(name)
    }
}

/**
 * Same as logException with no extra data, so the type is the Loggable's own or APP.
 */
fun EventManager.logError(exception: Throwable) = logException(exception)
