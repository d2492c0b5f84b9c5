/*
 * Loads data from a local store and, when a subclass decides it is stale, fetches from the
 * network, saves the result, then reloads the stored copy.
 */
package com.zalrolin.android.data.network

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class NetworkBoundResourceLoader<DataModel, NetworkModel>(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    protected abstract fun shouldFetchFromNetwork(data: DataModel?): Boolean

    protected abstract suspend fun loadFromDatabase(): DataModel
    protected abstract suspend fun fetchNetworkResponse(): NetworkModel
    protected abstract suspend fun saveNetworkResponse(response: NetworkModel)

    suspend fun loadData(): DataModel? {
        val data = loadFromDatabase()
        // Returns the first read as-is when no fetch is needed; otherwise the answer is always
        // read again after saving.
        if (!shouldFetchFromNetwork(data)) return data
        updateResourceFromNetwork()
        return loadFromDatabase()
    }

    private suspend fun updateResourceFromNetwork() {
        val apiResponse = fetchNetworkResponse()
        withContext(ioDispatcher) {
            saveNetworkResponse(apiResponse)
        }
    }
}
