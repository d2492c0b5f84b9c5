/*
 * Builds an EventManager whose ErrorReporter and PerformanceTracker ignore every call. Unlike the
 * EventManagers the test classes build for themselves, recordException here returns without
 * throwing. An exception recorded by the code under test therefore does not fail the test.
 */
package testing

import app.analytics.ErrorReporter
import app.analytics.EventManager
import app.analytics.PerformanceTracker

/** An EventManager whose crash reporter and performance tracker drop everything, for code that only logs through it. */
fun quietEventManager() = EventManager(object : ErrorReporter {
    override fun setUserId(userId: String) {}
    override fun setBooleanKey(key: String, value: Boolean) {}
    override fun setStringKey(key: String, value: String) {}
    override fun log(message: String) {}
    override fun recordException(throwable: Throwable) {}
    override fun logWithTag(tag: String, message: String) {}
}, object : PerformanceTracker {
    override fun incrementMetric(transactionName: String, metricName: String, increment: Long) {}
    override fun startTrace(name: String) {}
    override fun putAttribute(transactionName: String, attributeName: String, attribute: String) {}
    override fun stopTrace(name: String) {}
})
