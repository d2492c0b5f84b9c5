/*
 * Checks how EventManager routes events, user details and exceptions to an ErrorReporter and to
 * added AnalyticsTrackers. Both implementations append to one shared calls list, and each test
 * compares that list's contents and order. The PerformanceTracker does nothing, since no test
 * reads it. JUnit builds a new instance for each test, so calls starts empty every time.
 */
package app.analytics

import com.zalrolin.android.exceptions.DataStoreException
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.reflect.KClass

class EventManagerTest {
    /**
     * Every call on the reporter or the tracker is added here as a readable line, in the order the
     * calls happen.
     */
    private val calls = mutableListOf<String>()

    private val reporter = object : ErrorReporter {
        override fun setUserId(userId: String) { calls += "reporter user $userId" }
        override fun setBooleanKey(key: String, value: Boolean) { calls += "bool $key=$value" }
        override fun setStringKey(key: String, value: String) { calls += "key $key=$value" }
        override fun log(message: String) { calls += "log $message" }
        override fun recordException(throwable: Throwable) { calls += "record ${throwable.message}" }
        override fun logWithTag(tag: String, message: String) { calls += "[$tag]$message" }
    }

    private val tracker = object : AnalyticsTracker {
        override fun setUserId(userId: String) { calls += "tracker user $userId" }
        override fun trackEvent(event: AnalyticsEvent): Boolean { calls += "event ${event.eventName}"; return true }
        override fun trackScreen(screenName: String?, screenClass: KClass<*>): Boolean { calls += "screen $screenName"; return true }
        override fun setUserProperties(attributes: AnalyticsAttributes) { calls += "attributes ${attributes.stateOfResidence}" }
    }

    private val manager = EventManager(reporter, object : PerformanceTracker {
        override fun incrementMetric(transactionName: String, metricName: String, increment: Long) {}
        override fun startTrace(name: String) {}
        override fun putAttribute(transactionName: String, attributeName: String, attribute: String) {}
        override fun stopTrace(name: String) {}
    })

    @Test
    fun eventsAndUserDetailsReachEveryAddedTrackerOnce() {
        // No tracker has been added yet, so this first event reaches nobody and shows nowhere in
        // calls.
        manager.logEvent(AnalyticsEvent.Inbox())
        manager.addProvider(tracker)
        // The same tracker is added a second time; the expected list shows the next event only
        // once.
        manager.addProvider(tracker)
        manager.logEvent(AnalyticsEvent.Inbox())
        // setUserId reaches the reporter first and then the tracker.
        manager.setUserId("42")
        manager.setUserAttributes(AnalyticsAttributes(stateOfResidence = "NJ"))

        assertEquals(listOf("event inbox", "reporter user 42", "tracker user 42", "attributes NJ"), calls)
    }

    @Test
    fun loggableExceptionIsRecordedUnderItsOwnTypeWithItsInfoAndTheCallersData() {
        val ex = DataStoreException("cam_id", 7, "write failed", logInfo = hashMapOf("store" to "settings"))
        // The caller's map holds the exception's key, which is cam_id here.
        manager.logException(ex, mapOf("key" to ex.key))

        // The order is: the exception's logInfo entries as string keys, then the caller's entries,
        // then the message under the exception's own DATASTORE tag, then the record.
        assertEquals(listOf("key store=settings", "key key=cam_id", "[DATASTORE]write failed", "record write failed"), calls)
    }

    @Test
    fun otherExceptionsAreRecordedAsAppErrorsUnlessTyped() {
        manager.logError(IllegalStateException("boom"))
        // logError with no type is tagged APP. logException given WAGER uses that tag in its
        // place.
        manager.logException(IllegalStateException("late"), LoggableExceptionTypes.WAGER)

        assertEquals(listOf("[APP]boom", "record boom", "[WAGER]late", "record late"), calls)
    }
}
