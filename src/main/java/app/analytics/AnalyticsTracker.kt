/*
 * EventManager calls every registered tracker in turn with the same arguments and ignores the
 * Boolean results.
 */
package app.analytics

import kotlin.reflect.KClass

/**
 * An analytics service that EventManager forwards events, screens and user details to.
 */
interface AnalyticsTracker {
    /**
     * Receives the same id that the error reporter gets from EventManager.setUserId.
     */
    fun setUserId(userId: String)

    /** Returns true when the tracker sent the event. */
    fun trackEvent(event: AnalyticsEvent): Boolean

    /** Returns true when the tracker sent the screen view; a tracker without screen views sends none. */
    fun trackScreen(screenName: String?, screenClass: KClass<*>): Boolean = false

    fun setUserProperties(attributes: AnalyticsAttributes)
}
