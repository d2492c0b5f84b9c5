/*
 * Keeps the stored feature toggles and the process-wide FeatureToggles enum states matched to the
 * toggle list from the network. There are three loading paths. One is a LiveData resource that
 * always fetches and re-emits the database rows. One is a suspend call that fetches and saves
 * directly. The last is a loader that fetches only when the database holds no toggles. Each of
 * these passes the rows it saves or reads through applyToggleStates, so the enum flags follow the
 * list last saved or observed.
 */
package com.zalrolin.android.data.repositories

import app.analytics.EventManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.FeatureFlag
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.NetworkBoundResource
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.Resource
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.models.FeatureTogglesResponse
import com.zalrolin.android.utilities.AppExecutors
import app.database.DaoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

/**
 * FeatureToggleRepository is responsible for supplying live feature toggle details
 */
class FeatureToggleRepository(
    private val cdiApi: ZalroLinApi,
    private val appDb: DaoProvider,
    private val eventManager: EventManager,
    private val appExecutors: AppExecutors
) {

    companion object {
        private val TAG: String = FeatureToggleRepository::class.java.simpleName
    }

    /**
     * saveResponse sets this to true after storing a response, and nothing here sets it back.
     */
    private var loaded: Boolean = false

    // captured once at construction time
    val initiallyLoaded: Boolean = loaded

    fun fetchFeatureToggles(shouldPoll: Boolean): LiveData<Resource<List<FeatureFlag>>> {
        return object : NetworkBoundResource<List<FeatureFlag>, FeatureTogglesResponse>(appExecutors) {
            override fun saveCallResult(apiResult: FeatureTogglesResponse) {
                saveResponse(apiResult)
            }

            /**
             * Always true, so each observation of this resource asks the network for the toggles
             * as well as emitting the stored rows.
             */
            override fun shouldFetch(data: List<FeatureFlag>?): Boolean = true

            override fun createDbSource(): LiveData<List<FeatureFlag>> {
                return appDb.featureToggleDao
                    .observeAll().map {
                        // This runs on every database emission, so the enum flags are reset
                        // whenever the table changes, not only after a fetch.
                        applyToggleStates(it)

                        it
                    }
            }

            override fun createCall(): LiveData<Resource<FeatureTogglesResponse>> {
                return liveData {
                    // get the data
                    try {
                        val response = cdiApi.getFeatureToggles()

                        emit(Resource.success(response.data, response.headers))
                    } catch (e: CdiNetworkException) {
                        // a failed request emits nothing
                    }
                }
            }
        }.observe(shouldPoll)
    }

    @Throws(CdiNetworkException::class)
    suspend fun fetchFeatureToggles() {
        // The request and the write both run on the IO dispatcher. A CdiNetworkException from the
        // request reaches the caller and nothing is saved.
        withContext(Dispatchers.IO) {
            val response = cdiApi.getFeatureToggles()
            saveResponse(response.data)
        }
    }

    suspend fun loadFeatureToggles() {
        object : NetworkBoundResourceLoader<List<FeatureFlag>, FeatureTogglesResponse>() {
            override suspend fun saveNetworkResponse(response: FeatureTogglesResponse) {
                saveResponse(response)
            }

            /**
             * Fetches only when the database gave null or an empty list, so stored toggles stay
             * until another path refreshes them.
             */
            override fun shouldFetchFromNetwork(data: List<FeatureFlag>?) = data.isNullOrEmpty()

            override suspend fun loadFromDatabase(): List<FeatureFlag> {
                return appDb.featureToggleDao.getAll().also { applyToggleStates(it) }
            }

            override suspend fun fetchNetworkResponse(): FeatureTogglesResponse {
                return cdiApi.getFeatureToggles().data
            }
        }.loadData()
    }

    fun whenFeatureEnabled(name: FeatureToggles): Flow<Boolean> {
        // mapNotNull drops the DAO's null emissions, so nothing is emitted for that name until it
        // has a value.
        return appDb.featureToggleDao.observeIsEnabled(name.value).mapNotNull { it }
    }

    private fun saveResponse(apiResult: FeatureTogglesResponse) {
        // The enum states are changed before the database write, so they are already updated if
        // that write throws.
        val features = FeatureFlag.fromNetworkModel(apiResult)

        // apply the toggle states
        applyToggleStates(features)

        // Rows that are already stored are updated to the response's states, as the enum states
        // above are.
        appDb.featureToggleDao.insertAllIfAbsent(features)

        loaded = true
    }

    /**
     * For each enum entry, the first flag whose name equals the entry's value sets its enabled
     * state, and entries with no match keep their previous state. For example, one matching flag
     * with isEnabled false turns only that entry off. If two flags share a name, only the first
     * counts.
     */
    private fun applyToggleStates(toggleList: List<FeatureFlag>) {
        for (toggles in FeatureToggles.values()) {
            toggleList.firstOrNull { f -> f.name == toggles.value }?.also { f ->
                toggles.enabled = f.isEnabled
            }
        }
    }

}
