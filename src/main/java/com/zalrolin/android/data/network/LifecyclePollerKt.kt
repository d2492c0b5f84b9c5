package com.zalrolin.android.data.network

/**
 * Wraps a lambda as a poller; the Int it returns is handed back unchanged from performPoll.
 */
fun createPoller(poll: suspend () -> Int): LifecycleNetworkPoller {
    return object : LifecycleNetworkPoller {
        override suspend fun performPoll(): Int {
            return poll()
        }
    }
}
