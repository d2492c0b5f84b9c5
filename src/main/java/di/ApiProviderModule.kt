/*
 * Binds the Volley client to the ZalroLinApi interface for the dependency graph.
 */
package di

import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.volley.VolleyCdiApi

/**
 * Binds the Volley client as the app's API.
 */
object ApiProviderModule {
    /**
     * Returns the injected client itself, the same object the graph supplied for VolleyCdiApi.
     */
    @JvmStatic
    fun provide(module: ApplicationModule, api: VolleyCdiApi): ZalroLinApi = api
}
