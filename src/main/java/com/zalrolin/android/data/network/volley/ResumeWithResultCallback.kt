package com.zalrolin.android.data.network.volley

import com.zalrolin.android.data.network.NetworkResult
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges a result callback into a suspended coroutine waiting on NetworkResult.
 */
internal class ResumeWithResultCallback(private val continuation: CancellableContinuation<NetworkResult>) : (NetworkResult) -> Unit {
    fun onResponse(result: NetworkResult) {
        // Skips resuming a cancelled or finished continuation, which would otherwise throw.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun invoke(result: NetworkResult) {
        onResponse(result)
    }
}
