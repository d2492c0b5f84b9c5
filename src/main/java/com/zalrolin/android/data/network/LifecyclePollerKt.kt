package com.zalrolin.android.data.network

/**
 * Wraps a lambda as a poller; the Int it returns is handed back unchanged from pollNetwork.
 */
fun createPoller(poll: suspend () -> Int): LifecycleNetworkPoller {
    return object : LifecycleNetworkPoller() {
        override suspend fun pollNetwork(): Int {
            return poll()
        }
    }
}
