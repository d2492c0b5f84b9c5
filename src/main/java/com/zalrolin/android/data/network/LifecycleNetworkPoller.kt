/*
 * Adapts the lifecycle poller to network calls by turning a CdiNetworkException into an error
 * event and a backed-off interval. Subclasses supply pollNetwork. The consecutive error count is
 * shared across polls, and a success resets it.
 */
package com.zalrolin.android.data.network

import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.LifecyclePoller

abstract class LifecycleNetworkPoller: LifecyclePoller() {
    override suspend fun runPoll(): Int {
        return try {
            val interval = pollNetwork()
            // Resetting here makes the backoff tiers start over after any successful poll.
            consecutiveErrors = 0
            interval
        } catch (e: CdiNetworkException) {
            // A missing poll-interval header gives a base of 0, so every tier also yields 0.
            val interval = e.responseHeaders.pollInterval ?: 0
            // With a base of 30, errors 1 to 3 return 30, errors 4 to 10 return 60, and error 11
            // onward returns 0.
            consecutiveErrors++
            val backOffValue = when (consecutiveErrors) {
                in 4..10 -> interval * 2 // double
                in 11..Int.MAX_VALUE -> 0
                else -> interval // default to base interval
            }
            // Each failure posts an event carrying the current count, and any exception other than
            // CdiNetworkException propagates unhandled.
            mutableErrors.postValue(ConsumableValue(LifecyclePoller.PollingException("Error polling network endpoint.", e, consecutiveErrors)))
            backOffValue
        }
    }

    abstract suspend fun pollNetwork(): Int
}
