package app.analytics

import kotlin.reflect.KClass

/**
 * An analytics service that EventManager forwards events, screens and user details to.
 */
interface AnalyticsTracker {
    fun setUserId(userId: String)

    /** Returns true when the tracker sent the event. */
    fun trackEvent(event: AnalyticsEvent): Boolean

    /** Returns true when the tracker sent the screen view. */
    fun trackScreen(screenName: String?, screenClass: KClass<*>): Boolean

    fun setUserProperties(attributes: AnalyticsAttributes)
}
