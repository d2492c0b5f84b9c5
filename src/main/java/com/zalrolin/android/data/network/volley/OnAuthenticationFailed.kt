package com.zalrolin.android.data.network.volley

/**
 * Never suspends or throws; the success flag has no effect.
 */
suspend fun onAuthenticationFailed(success: Boolean) {
    // Intentionally does nothing with the result.
}
