/*
 * Resumes a suspended coroutine with the stream URL string passed to this callback.
 */
package com.zalrolin.android.data.network.volley

import kotlin.coroutines.Continuation

internal class StreamUrlCallback(private val continuation: Continuation<String>) : (String) -> Unit {
    fun onStreamUrl(streamUrl: String) {
        // Resumes without any state check, so the callback must fire at most once.
        continuation.resumeWith(Result.success(streamUrl))
    }

    override fun invoke(streamUrl: String) {
        onStreamUrl(streamUrl)
    }
}
