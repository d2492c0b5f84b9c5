/*
 * Turns a NetworkResult callback into a resume of a suspended coroutine, handing it the delivered
 * result as a success.
 */
package com.zalrolin.android.data.network.volley

import com.zalrolin.android.data.network.NetworkResult
import kotlinx.coroutines.CancellableContinuation

internal class ResumeWithResultCallback<T>(private val continuation: CancellableContinuation<NetworkResult<T>>) : (NetworkResult<T>) -> Unit {
    fun onResponse(result: NetworkResult<T>) {
        // An inactive continuation was cancelled or already resumed, and resuming it again would
        // throw.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun invoke(result: NetworkResult<T>) {
        onResponse(result)
    }
}
