/*
 * Keeps Firebase Performance traces in a map keyed by name, so that start, attribute, metric and
 * stop calls for the same name reach the same trace object.
 */
package com.zalrolin.android.utilities.firebase

import app.analytics.PerformanceTracker
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class FirebasePerformanceTracker (
    private val firebasePerformance: FirebasePerformance
): PerformanceTracker {

    private val traces = hashMapOf<String, Trace>()

    override fun incrementMetric(
        transactionName: String,
        metricName: String,
        increment: Long
    ) {
        // Calls for a name with no started trace are silently ignored, here and in putAttribute
        // and stopTrace.
        traces[transactionName]?.incrementMetric(metricName, increment)
    }

    override fun startTrace(name: String) {
        // Starting a name that is already in the map replaces the entry without stopping the
        // earlier trace.
        traces[name] = firebasePerformance.newTrace(name)
        traces[name]?.start()
    }

    override fun putAttribute(transactionName: String, attributeName: String, attribute: String) {
        traces[transactionName]?.putAttribute(attributeName, attribute)
    }

    override fun stopTrace(name: String) {
        traces[name]?.stop()
        // Removing the entry lets the same name be started again as a fresh trace.
        traces.remove(name)
    }
}
