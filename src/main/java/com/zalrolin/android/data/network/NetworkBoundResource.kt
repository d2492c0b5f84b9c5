package com.zalrolin.android.data.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.zalrolin.android.exceptions.NoDataAvailableException
import com.zalrolin.android.utilities.AppExecutors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A very specific generic resource to define a network-bound resource with a local database
 * as an intermediary in the complete resource pipeline. This system will normally make a call immediately
 * before pushing the results out to the database and then populate the final live data.
 * @param ResultType The object type we want to return from the [observe] function.
 * @param RequestType The object type that we will receive from the API.
 */
abstract class NetworkBoundResource<ResultType, RequestType>(private val appExecutors: AppExecutors)
    : PollingResource<RequestType>()
{

    /**
     * Single stream handed to every caller of observe; db and network sources are attached to and
     * removed from it as the pipeline moves on.
     */
    private val result = MediatorLiveData<Resource<ResultType>>()
    private var fetchInProgress = AtomicBoolean(false)
    private var fetchStarted = AtomicBoolean(false)
    private var initialized = false
    private var networkRequested = false

    private lateinit var currentDbSource: LiveData<ResultType>

    companion object {

        private val CLASS_NAME = NetworkBoundResource::class.java.simpleName
    }

    /**
     * In case we want to keep polling the network when loading from DB;
     * Use `observe(true)`.
     */
    fun observe(enablePolling: Boolean): LiveData<Resource<ResultType>> {
        if (!initialized) {
            loadFromDb(enablePolling)
        } else {
            val currentValue = result.value?.data
            // Polling already wired up means only polling needs (re)starting; otherwise a network
            // fetch attaches the polling stream first. Without polling the fetch policy is checked
            // against the last value emitted.
            when (Pair(enablePolling, networkRequested)) {
                Pair(true, true) -> startPolling(enablePolling)
                Pair(true, false) -> fetchFromNetwork(enablePolling)
                Pair(false, true) -> if (shouldFetch(currentValue)) {
                    startPolling(false)
                }
                Pair(false, false) -> if (shouldFetch(currentValue)) {
                    fetchFromNetwork(false)
                }
            }
        }
        return result
    }

    /**
     * KEY POLICY CALL: Put logic that fetches a resource when it doesn't exist or is stale.
     */
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * Determine final data source from the database.
     */
    protected abstract fun createDbSource(): LiveData<ResultType>

    /**
     * Persist the result to the database.
     */
    protected abstract fun saveCallResult(apiResult: RequestType)

    private fun loadFromDb(enablePolling: Boolean) {
        initialized = true
        // Load the new data source.
        currentDbSource = createDbSource()
        // Add source to stream results from this source. This source should report local data.
        result.addSource(currentDbSource, Observer {
            // Runs on every db emission, so a shouldFetch that stays true starts a fetch each
            // time; fetchStarted keeps a second network source from being added meanwhile.
            val shouldFetch = shouldFetch(it)
            if (shouldFetch) {
                // We want to report the database result, then fetch an update from the API.
                if (it != null) {
                    result.value = Resource.success(it)
                }
                fetchFromNetwork(enablePolling)
            } else {
                if (it != null) {
                    // We have data, so we want to display this data immediately (Cache style).
                    result.value = Resource.success(it) // Local data
                } else {
                    // With no data and no fetch the stream reports an error with null data instead
                    // of staying silent.
                    result.value = Resource.error(
                        NoDataAvailableException("No data available and not fetching from API"),
                        null)
                }
            }
        })
    }

    private fun saveNetworkResult(response: Resource<RequestType>) {
        // Saving runs off the main thread; the reload must go back to the main thread because
        // setting a MediatorLiveData value and adding sources need it.
        appExecutors.diskIO.execute {
            // A success with null data saves nothing but still reloads, so observers see whatever
            // the db already holds.
            if (response.data != null) {
                saveCallResult(response.data)
            }
            appExecutors.mainThread.execute {
                reloadFromDb()
            }
        }
    }

    private fun reloadFromDb() {
        // A fresh db source is created because the previous one was removed when the network
        // response arrived.
        currentDbSource = createDbSource()
        result.addSource(currentDbSource, Observer {
            result.value = Resource.success(it)
        })
    }

    private fun fetchFromNetwork(enablePolling: Boolean) {
        networkRequested = true
        val apiResponse = getLiveData(enablePolling)
        // Only the first caller adds the network source; it resets on success or error, so a
        // pending response keeps further fetches out.
        if (fetchStarted.compareAndSet(false, true)) {
            result.addSource(apiResponse, Observer { response ->
                result.removeSource(currentDbSource)
                when (response?.status) {
                    ResourceStatus.SUCCESS -> {
                        fetchStarted.set(false)
                        saveNetworkResult(response)
                    }
                    ResourceStatus.PENDING -> {
                        // This shouldn't happen in the cycle, but we should handle this, just in case.
                        result.value = Resource.pending(null)
                    }
                    else -> {
                        fetchStarted.set(false)
                        // We just want to figure what the previous state from the db and "switch" back
                        // to that if we have data, otherwise no data is available after an extraordinary error
                        // and we should just report that error (retry scenario).
                        currentDbSource = createDbSource()
                        // We want to listen one last time for the db source and report an error.
                        result.addSource(currentDbSource, Observer {
                            result.value = Resource.error(
                                response.error ?: NoDataAvailableException("Unable to fetch from network."),
                                it)
                        })
                    }
                }
            })
        }
    }
}
