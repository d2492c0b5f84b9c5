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

/**
 * Polls while polling is enabled and its owner is started. Each poll returns the seconds to wait
 * before the next one; 0 stops polling.
 */
abstract class LifecyclePoller {

    class PollingException(message: String, cause: Throwable, val consecutiveErrors: Int) : Exception(message, cause)

    protected var consecutiveErrors = 0

    protected val mutableErrors = MutableLiveData<ConsumableValue<PollingException>>()
    val errors: LiveData<ConsumableValue<PollingException>> = mutableErrors

    private var pollingEnabled = false
    private var pollingJob: Job? = null

    fun isPollingEnabled() = pollingEnabled

    fun setPollingEnabled(enabled: Boolean) {
        pollingEnabled = enabled
        if (!enabled) pollingJob?.cancel()
    }

    fun registerPollingState(lifecycleOwner: LifecycleOwner) {
        pollingJob?.cancel()
        pollingJob = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (pollingEnabled) {
                    val interval = runPoll()
                    if (interval <= 0) break
                    delay(interval.secondsToMillis())
                }
            }
        }
    }

    abstract suspend fun runPoll(): Int
}
