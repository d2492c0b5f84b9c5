/*
 * EventManager passes its trace calls straight through, and every call names its trace by a string
 * rather than a handle.
 */
package app.analytics

/**
 * Named traces with attributes and counters, behind EventManager.
 */
interface PerformanceTracker {
    fun incrementMetric(transactionName: String, metricName: String, increment: Long)

    fun startTrace(name: String)

    fun putAttribute(transactionName: String, attributeName: String, attribute: String)

    fun stopTrace(name: String)
}
