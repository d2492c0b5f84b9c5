/*
 * Sends selected app analytics events and user profile data to the Braze SDK, and passes Braze
 * content card counts on to an inbox handler. A single instance is created through the companion's
 * getOrCreate. Its init block configures Braze, registers activity lifecycle callbacks and
 * requests the Firebase push token to hand to Braze. trackEvent filters events with isTrackable,
 * turns each accepted one into a Braze event name and property map with mapEvent, and logs the
 * result. setContentCardsHandler subscribes a stored listener that turns each
 * ContentCardsUpdatedEvent into an InboxMessageSummary for whatever handler was last set.
 */
package analytics.braze

import app.analytics.AnalyticsAttributes
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.inbox.InboxMessageSummary
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.configuration.BrazeConfig
import com.braze.enums.Month
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.outgoing.BrazeProperties
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.utilities.empty
import android.app.Application
import inbox.InboxProvider
import java.text.ParseException
import java.util.Calendar
import java.util.Date

/**
 * The constructor is private, so instances come only from Provider.getOrCreate; the key and
 * endpoint are used only while building the configuration in init.
 */
class BrazeAnalytics private constructor(
    private val application: Application,
    apiKey: String,
    apiEndpoint: String,
) : AnalyticsTracker, InboxProvider {

    private val braze = Braze.getInstance(application)

    /**
     * Starts as a no-op, so card updates that arrive before setContentCardsHandler stores a real
     * handler are dropped.
     */
    private var contentCardsHandler: (InboxMessageSummary) -> Unit = ::noOpHandler
    /**
     * Kept as one stored lambda so setContentCardsHandler passes the same object both to the
     * subscribe call and to removeSingleSubscription.
     */
    private var contentCardsUpdateHandler: (ContentCardsUpdatedEvent) -> Unit = { onContentCardsUpdated(this, it) }

    init {
        // 5 * 60 gives a 300-second session timeout; the two notification icons are looked up by
        // resource entry name from fixed resource ids.
        BrazeConfig.Builder()
            .setApiKey(apiKey)
            .setSessionTimeout(5 * 60)
            .setHandlePushDeepLinksAutomatically(true)
            .setGreatNetworkDataFlushInterval(10)
            .setCustomEndpoint(apiEndpoint)
            .setPushDeepLinkBackStackActivityEnabled(false)
            .setSmallNotificationIcon(application.resources.getResourceEntryName(2131231116))
            .setLargeNotificationIcon(application.resources.getResourceEntryName(2131231115))
            .build()
            .let { config ->
                Braze.configure(application, config)
                application.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(true, true))

                // Braze needs to know your push token, get it from FirebaseMessaging
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onPushTokenComplete(this, task) }
            }
    }

    companion object Provider {
        private val API_KEY = "YOUR_BRAZE_API_KEY"
        private val API_ENDPOINT = "sdk.iad-01.braze.com"

        private var instance: BrazeAnalytics? = null

        /**
         * Builds the shared instance on first call and returns that same instance afterwards;
         * while API_KEY is blank nothing is built and null is returned. The isEnabled toggle is
         * not consulted here.
         */
        fun getOrCreate(application: Application): BrazeAnalytics? {
            if (instance == null && API_KEY.isNotBlank()) {
                instance = BrazeAnalytics(application, API_KEY, API_ENDPOINT)
            }
            return instance
        }

        val isEnabled: Boolean get() = FeatureToggles.BRAZE.enabled

        /**
         * The token goes to Braze only when the Firebase task succeeds; a failed task is ignored
         * and nothing here retries it.
         */
        private fun onPushTokenComplete(analytics: BrazeAnalytics, task: Task<String>) {
            if (task.isSuccessful) {
                analytics.braze.setRegisteredPushToken(task.result)
            }
        }

        /**
         * Turns the SDK event into total and unviewed counts, so 5 cards with 2 unviewed become
         * InboxMessageSummary(5, 2), then passes that to the current handler.
         */
        private fun onContentCardsUpdated(analytics: BrazeAnalytics, event: ContentCardsUpdatedEvent) {
            analytics.contentCardsHandler(InboxMessageSummary(event.cardCount, event.unviewedCardCount))
        }

        private fun noOpHandler(it: InboxMessageSummary) {
            // no op
        }
    }

    /**
     * Returns true only when an event is actually logged. While the SSO_LOGIN toggle is on nothing
     * is sent, and an event that passes isTrackable still returns false when mapEvent yields null.
     */
    override fun trackEvent(event: AnalyticsEvent): Boolean {
        if (FeatureToggles.SSO_LOGIN.enabled) {
            return false
        }

        // Pre validate that this is an event we intend to accept
        if (!isTrackable(event)) {
            return false
        }

        // Map events
        return mapEvent(event)?.let { mapped ->
            val (name, values) = mapped
            braze.logCustomEvent(name, BrazeProperties(values))
            return true
        } ?: false
    }

    /**
     * Public pre-filter listing the five event types that may be sent; every other type is
     * rejected before mapping.
     */
    fun isTrackable(event: AnalyticsEvent): Boolean =
        when (event) {
            is AnalyticsEvent.Login,
            is AnalyticsEvent.Deposit,
            is AnalyticsEvent.RegistrationComplete,
            is AnalyticsEvent.Wager,
            is AnalyticsEvent.OfferClaimed -> true
            else -> false
        }

    /**
     * Returns the Braze event name and its properties, or null when the event is not to be sent;
     * Login is accepted by isTrackable but returns null at the early check.
     */
    private fun mapEvent(event: AnalyticsEvent): Pair<String, Map<String, Any?>>? {
        // Login events are accepted but not sent
        if (event is AnalyticsEvent.Login) {
            return null
        }
        return when (event) {
            is AnalyticsEvent.Login -> "login_success" to mapOf("success" to true)
            is AnalyticsEvent.RegistrationComplete -> {
                // Null profile fields are sent as empty strings so every key is present, while
                // offerCode is passed as it is.
                event.eventName to mapOf(
                    "bonus_code" to event.offerCode,
                    "dob" to (event.customerDOB ?: String.empty()),
                    "email" to (event.customerEmail ?: String.empty()),
                    "first_name" to (event.firstName ?: String.empty()),
                    "last_name" to (event.lastName ?: String.empty()),
                    "home_city" to (event.customerCity ?: String.empty()),
                    "phone" to (event.customerPhone ?: String.empty()),
                    "username" to (event.customerUsername ?: String.empty()),
                )
            }
            is AnalyticsEvent.Deposit -> {
                // First-time and successful gives first_time_funding; first-time but failed gives
                // null, so nothing is logged; not first-time gives deposit whatever isSuccess is,
                // with camelCase keys and the user balance added.
                when {
                    event.isFirstTimeDeposit && event.isSuccess -> "first_time_funding" to mapOf(
                        "deposit_amount" to event.depositAmount.toFloat(),
                        "deposit_method" to event.depositMethod,
                    )
                    !event.isFirstTimeDeposit -> "deposit" to mapOf(
                        "depositAmount" to event.depositAmount.toFloat(),
                        "depositMethod" to event.depositMethod,
                        "userBalance" to event.userBalance.toFloat(),
                    )
                    else -> null
                }
            }
            is AnalyticsEvent.Wager -> {
                // Only successful wagers are logged, as bet_complete with the amount, pool code,
                // horse, race and track code.
                when {
                    event.isSuccess -> {
                        "bet_complete" to mapOf(
                            "betAmount" to event.totalBetAmount,
                            "betId" to event.betId,
                            "poolType" to event.betType.betCode,
                            "horseNumber" to event.horseNumber,
                            "raceNumber" to event.raceNumber,
                            "trackName" to event.brisCode,
                        )
                    }
                    else -> null
                }
            }
            is AnalyticsEvent.OfferClaimed -> {
                "bonus_opt_in" to mapOf(
                    "status" to "success",
                    "bonusId" to event.offerId,
                    "bonusName" to event.offerName,
                    "activityType" to event.offerType.description,
                )
            }
            else -> null
        }
    }

    /**
     * An empty id is ignored, so the current Braze user stays unchanged.
     */
    override fun setUserId(userId: String) {
        if (userId.isNotEmpty()) {
            Braze.getInstance(application.applicationContext).changeUser(userId)
        }
    }

    /**
     * Asks Braze for a refresh, then marks as dismissed every card present in the cached list when
     * the loop runs.
     */
    override fun refreshContentCards() {
        Braze.getInstance(application).requestContentCardsRefresh()
        Braze.getInstance(application).cachedContentCards?.forEach { card ->
            card.setDismissed(true)
        }
    }

    /**
     * A null date leaves the stored birth date untouched; the calendar's month index is turned
     * into a Braze Month, and when getMonth returns null no date is set.
     */
    private fun setDateOfBirth(date: Date?) {
        if (date == null) {
            return
        }

        try {
            val calendar = Calendar.getInstance().apply {
                time = date
            }

            val month = Month.getMonth(calendar[Calendar.MONTH])
            month?.let {
                braze.currentUser?.setDateOfBirth(
                    calendar[Calendar.YEAR],
                    month, // 0-indexed
                    calendar[Calendar.DAY_OF_MONTH]
                )
            }
        } catch (e: ParseException) {
            // no-op
        }
    }

    /**
     * Does nothing when Braze has no current user. Each null attribute is skipped so the existing
     * value stays, and the username attribute is withheld while SSO_LOGIN is on.
     */
    override fun setUserProperties(attributes: AnalyticsAttributes) {
        braze.currentUser?.let { user ->
            if (!FeatureToggles.SSO_LOGIN.enabled) {
                attributes.username?.let { braze.currentUser?.setCustomUserAttribute("username", it) }
            }
            setDateOfBirth(date = attributes.dateOfBirth)
            attributes.phone?.let { braze.currentUser?.setPhoneNumber(it) }
            attributes.firstName?.let { braze.currentUser?.setFirstName(it) }
            attributes.lastName?.let { braze.currentUser?.setLastName(it) }
            attributes.city?.let { user.setHomeCity(it) }
            attributes.email?.let { user.setEmail(it) }
        }
    }

    /**
     * A non-null handler replaces the stored one, subscribes the stored listener and requests a
     * refresh so the handler gets fresh counts. A null handler only unsubscribes that listener;
     * the previous handler stays in the field but is no longer reached through this subscription.
     */
    override fun setContentCardsHandler(handler: ((InboxMessageSummary?) -> Unit)?) {
        if (handler != null) {
            this.contentCardsHandler = handler
            Braze.getInstance(application).subscribeToContentCardsUpdates(contentCardsUpdateHandler)

            // the first cache almost always may be expired
            Braze.getInstance(application).requestContentCardsRefresh()
        } else {
            Braze.getInstance(application).removeSingleSubscription(
                contentCardsUpdateHandler,
                ContentCardsUpdatedEvent::class.java,
            )
        }
    }
}
