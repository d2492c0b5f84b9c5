// Stand-in for Firebase Performance Monitoring (not served by the registries here): a trace that keeps
// its attributes, metrics and start and stop times in memory.
package com.google.firebase.perf.metrics

class Trace internal constructor(val name: String) {
    val attributes = mutableMapOf<String, String>()
    val metrics = mutableMapOf<String, Long>()
    var startTimeMillis: Long? = null
        private set
    var stopTimeMillis: Long? = null
        private set

    fun start() {
        startTimeMillis = System.currentTimeMillis()
    }

    fun stop() {
        stopTimeMillis = System.currentTimeMillis()
    }

    fun putAttribute(attribute: String, value: String) {
        // Stored without checks; Performance Monitoring drops attributes beyond its limits on
        // count and length.
        attributes[attribute] = value
    }

    fun incrementMetric(metricName: String, incrementBy: Long) {
        metrics[metricName] = (metrics[metricName] ?: 0L) + incrementBy
    }
}
