// Stand-in for the Braze SDK (not served by the registries here). Nothing is sent anywhere: custom events
// and user attributes are kept in memory, and the content cards answer as an unconfigured service would,
// with none: a refresh tells each subscriber that there are no cards.
package com.braze

import android.content.Context
import com.braze.configuration.BrazeConfig
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.cards.Card
import com.braze.models.outgoing.BrazeProperties

class Braze private constructor() {
    val loggedEvents = mutableListOf<Pair<String, BrazeProperties?>>()
    var pushToken: String? = null
        private set
    var currentUser: BrazeUser? = BrazeUser("")
        private set
    val cachedContentCards: List<Card>? = emptyList()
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
        contentCardSubscribers.removeAll { it === subscriber }
    }

    fun requestContentCardsRefresh() {
        contentCardSubscribers.toList().forEach { it(ContentCardsUpdatedEvent(0, 0)) }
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
