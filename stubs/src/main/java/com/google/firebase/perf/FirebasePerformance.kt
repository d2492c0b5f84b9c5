// Stand-in for Firebase Performance Monitoring (not served by the registries here): nothing is sent
// anywhere; every trace the app makes is kept in memory with what it was given.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    val traces = mutableListOf<Trace>()

    fun newTrace(traceName: String): Trace = Trace(traceName).also { traces += it }

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
