// Stand-in for the Braze SDK (not served by the registries here). Nothing is sent anywhere: custom events
// and user attributes are kept in memory. The content cards are those put in its cache (none until then,
// as with an unconfigured service); a refresh answers later on the main thread, as over the network,
// telling each subscriber how many are not dismissed.
package com.braze

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateListOf
import com.braze.configuration.BrazeConfig
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.models.outgoing.BrazeProperties
import java.util.Collections

class Braze private constructor() {
    val loggedEvents: MutableList<Pair<String, BrazeProperties?>> = Collections.synchronizedList(mutableListOf())
    var pushToken: String? = null
        private set
    var currentUser: BrazeUser? = BrazeUser("")
        private set
    val cachedContentCards: MutableList<Card> = mutableStateListOf()
    private val contentCardSubscribers = mutableListOf<(ContentCardsUpdatedEvent) -> Unit>()

    fun setRegisteredPushToken(token: String?) {
        pushToken = token
    }

    fun logCustomEvent(eventName: String, properties: BrazeProperties?) {
        loggedEvents += eventName to properties
    }

    fun changeUser(userId: String) {
        currentUser = BrazeUser(userId)
    }

    fun subscribeToContentCardsUpdates(subscriber: (ContentCardsUpdatedEvent) -> Unit) {
        contentCardSubscribers += subscriber
    }

    fun <T> removeSingleSubscription(subscriber: (T) -> Unit, eventClass: Class<T>) {
        // eventClass is ignored: the subscriber is removed from the content card subscribers, the
        // only kind this stub keeps.
        contentCardSubscribers.removeAll { it === subscriber }
    }

    fun requestContentCardsRefresh() {
        Handler(Looper.getMainLooper()).post {
            val count = cachedContentCards.count { !it.isDismissed() }
            // Both counts are the undismissed cards, since no viewed state is kept here; the
            // unviewed count in Braze also leaves out viewed cards.
            contentCardSubscribers.toList().forEach { it(ContentCardsUpdatedEvent(count, count)) }
        }
    }

    companion object {
        private val instance = Braze()
        var configuration: BrazeConfig? = null
            private set

        @JvmStatic
        fun getInstance(context: Context): Braze = instance

        @JvmStatic
        fun configure(context: Context, config: BrazeConfig): Boolean {
            configuration = config
            return true
        }
    }
}
