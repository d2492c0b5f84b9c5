/*
 * A base class for repeating work tied to a LifecycleOwner. Subclasses supply runPoll, and
 * startPolling runs it in a loop inside the owner's lifecycleScope. Only one loop exists at a
 * time, since every start first cancels the previous job. The owner is kept so restartPolling can
 * reuse it. consecutiveErrors and mutableErrors are protected for subclasses to update, and errors
 * exposes the same LiveData read-only.
 */
package com.zalrolin.android.utilities

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Calls [runPoll] again and again while polling is enabled and the lifecycle owner it was started
 * with is at least started. Each poll returns the seconds to wait before the next one; 0 or less
 * stops polling until the owner starts again.
 */
abstract class LifecyclePoller {
    class PollingException(message: String, cause: Throwable?, val consecutiveErrors: Int) : Exception(message, cause)

    protected var consecutiveErrors = 0
    protected val mutableErrors = MutableLiveData<ConsumableValue<PollingException>>()
    val errors: LiveData<ConsumableValue<PollingException>> = mutableErrors

    private var pollingEnabled = true
    private var lifecycleOwner: LifecycleOwner? = null
    private var job: Job? = null

    abstract suspend fun runPoll(): Int

    fun isPollingEnabled(): Boolean = pollingEnabled

    /** Disabling stops a running poll loop; enabling lets the next start poll again. */
    fun setPollingEnabled(enabled: Boolean) {
        pollingEnabled = enabled
        if (!enabled) job?.cancel()
    }

    fun startPolling(lifecycleOwner: LifecycleOwner) {
        job?.cancel()
        this.lifecycleOwner = lifecycleOwner
        job = lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the block when the owner drops below STARTED and runs it
            // again from the top when the owner returns. Polling therefore pauses in the
            // background, and a fresh poll runs at once on return.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (pollingEnabled) {
                    val interval = runPoll()
                    if (interval <= 0) break
                    // The interval is in seconds, so a value of 30 waits 30000 ms.
                    delay(TimeUnit.SECONDS.toMillis(interval.toLong()))
                }
            }
        }
    }

    /**
     * start and registerPollingState are other names for startPolling.
     */
    fun start(lifecycleOwner: LifecycleOwner) = startPolling(lifecycleOwner)

    fun registerPollingState(lifecycleOwner: LifecycleOwner) = startPolling(lifecycleOwner)

    /** Polls again at once, under the lifecycle owner polling last started with. */
    fun restartPolling() {
        lifecycleOwner?.let { startPolling(it) }
    }
}
