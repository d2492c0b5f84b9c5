// Stand-in for the app's AppsFlyer attribution wrapper (the AppsFlyer SDK is not served by the registries
// here): there is no attribution service behind it, so the deferred deep link completes empty at once.
package app.analytics2

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class AppsFlyerAnalytics private constructor() {
    val deferredDeeplink: Flow<String?> = flowOf("")

    companion object {
        private val instance = AppsFlyerAnalytics()

        fun getInstance(context: Context): AppsFlyerAnalytics? = instance

        fun getOrCreate(context: Context): AppsFlyerAnalytics? = instance
    }
}
