// Stand-in for the app's AppsFlyer attribution wrapper (the AppsFlyer SDK is not served by the registries
// here): there is no attribution service behind it, so the deferred deep link completes empty at once, and
// the events, user id and user details it is given as an analytics provider are kept in memory.
package app.analytics2

import android.content.Context
import app.analytics.AnalyticsAttributes
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.util.Collections

class AppsFlyerAnalytics private constructor() : AnalyticsTracker {
    val deferredDeeplink: Flow<String?> = flowOf("")

    val events: MutableList<AnalyticsEvent> = Collections.synchronizedList(mutableListOf())
    var userId: String? = null
        private set
    var userProperties: AnalyticsAttributes? = null
        private set

    override fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun trackEvent(event: AnalyticsEvent): Boolean = events.add(event)

    override fun setUserProperties(attributes: AnalyticsAttributes) {
        userProperties = attributes
    }

    companion object {
        private val instance = AppsFlyerAnalytics()

        fun getInstance(context: Context): AppsFlyerAnalytics? = instance

        fun getOrCreate(context: Context): AppsFlyerAnalytics? = instance
    }
}
