package com.zalrolin.android.data.network

import android.os.Handler
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.zalrolin.android.utilities.secondsToMillis
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A generic structure used to provide a network-bound resource with automatic polling.
 */
abstract class PollingResource<RequestType> {

    private var pollingEnabled = false
    private var pollingStopped = false
    private var errorCount = 0
    private var lastPollInterval = 0

    companion object {

        private val CLASS_NAME = PollingResource::class.java.simpleName
    }

    protected fun isPollingEnabled() = pollingEnabled

    private val resultLiveData: MediatorLiveData<Resource<RequestType>>

    private var loadInProgress = AtomicBoolean(false)

    init {
        // Activity changes drive polling: a paused poll or a stored error triggers a fresh load on
        // resume, otherwise the next poll is scheduled from the stored value.
        resultLiveData = object : MediatorLiveData<Resource<RequestType>>() {
            override fun onActive() {
                super.onActive()
                // We want to see if we have a value w/ an interval and a status.
                if (isPollingEnabled()) {
                    val current = value
                    if (!pollingStopped && current != null) {
                        // We have some data. Lets make sure we don't refresh if
                        // we have an error since we want the retry scenario.
                        if (current.status != ResourceStatus.ERROR) {
                            // Schedule the next poll based on the current value.
                            onPollResult(current)
                        } else {
                            loadData()
                        }
                    } else {
                        loadData()
                    }
                }
                // Cleared after the checks so a resume after a paused poll reloads once, then
                // polling carries on normally.
                pollingStopped = false
            }
        }
    }

    /**
     * Created on the thread building the resource, so poll callbacks run on that thread's looper.
     */
    private val handler = Handler()
    private val pollRunnable = Runnable {
        if (pollingEnabled) {
            if (resultLiveData.hasActiveObservers()) {
                loadData()
            } else {
                // With no active observers the poll is not re-posted; onActive resumes it later
                // through pollingStopped.
                pollingStopped = true
            }
        }
    }

    /**
     * Called to create a call to the API when no data is available or more data is required.
     */
    abstract fun createCall(): LiveData<Resource<RequestType>>

    /**
     * Called when the data was deemed successful.
     */
    protected open fun onLoadSuccess(data: Resource<RequestType>) {}

    /**
     * Called when the data loaded resulted in an error.
     */
    protected open fun onLoadError(data: Resource<RequestType>) {}

    fun getLiveData(enablePolling: Boolean): LiveData<Resource<RequestType>> {
        startPolling(enablePolling)
        return resultLiveData
    }

    protected fun startPolling(enablePolling: Boolean) {
        // Once polling is enabled, later calls do nothing, so polling cannot be switched off
        // through this method.
        if (!pollingEnabled) {
            pollingEnabled = enablePolling
            loadData()
        }
    }

    private fun loadData() {
        // Guards against overlapping calls; the flag clears only on success or error, and a source
        // that stays pending blocks every later load.
        if (loadInProgress.compareAndSet(false, true)) {
            val source = createCall()
            resultLiveData.addSource(source, Observer {
                if (it != null) {
                    onPollResult(it)
                    when (it.status) {
                        ResourceStatus.SUCCESS -> {
                            // Each call's source is removed once finished so old calls cannot emit
                            // into the stream.
                            resultLiveData.removeSource(source)
                            loadInProgress.set(false)
                            onLoadSuccess(it)
                        }
                        ResourceStatus.ERROR -> {
                            resultLiveData.removeSource(source)
                            loadInProgress.set(false)
                            onLoadError(it)
                        }
                        ResourceStatus.PENDING -> {
                        }
                    }
                    resultLiveData.value = it
                }
            })
        }
    }

    private fun onPollResult(data: Resource<RequestType>) {
        val headers = data.responseHeaders
        // A response without poll headers reuses the last interval from a success; zero or less
        // means no poll is scheduled.
        var pollInterval = headers?.pollInterval ?: lastPollInterval
        Log.d(CLASS_NAME, "pollInterval: $pollInterval")
        if (resultLiveData.hasActiveObservers() && pollingEnabled && pollInterval > 0) {
            when (data.status) {
                ResourceStatus.SUCCESS -> {
                    errorCount = 0
                    lastPollInterval = pollInterval
                }
                ResourceStatus.ERROR -> {
                    errorCount += 1
                    // With a 30 s interval, errors 4 to 10 wait 60 s each, and from the 11th error
                    // no poll is scheduled.
                    if (errorCount in 4..10) {
                        // From the 4th to the 10th consecutive error, wait twice the usual interval.
                        pollInterval *= 2
                    }
                    if (errorCount in 11..Int.MAX_VALUE) {
                        // Too many consecutive errors: stop polling.
                        pollingStopped = true
                        pollInterval = 0
                    }
                }
                else -> {
                    // Pending results never schedule a poll; only a final status does.
                    pollInterval = 0
                }
            }

            if (pollInterval > 0) {
                // Removing first keeps at most one poll queued when results come in quickly.
                handler.removeCallbacks(pollRunnable)
                handler.postDelayed(pollRunnable, pollInterval.secondsToMillis())
            }
        }
    }
}
