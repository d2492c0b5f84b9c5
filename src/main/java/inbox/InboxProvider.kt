/*
 * Defines the calls that InboxManager forwards to a messaging service.
 */
package inbox

import app.inbox.InboxMessageSummary

/**
 * A messaging service that supplies the inbox's content cards.
 */
interface InboxProvider {
    /**
     * InboxManager calls this only while this service is attached.
     */
    fun refreshContentCards()

    /** Null stops the updates. */
    fun setContentCardsHandler(handler: ((InboxMessageSummary?) -> Unit)?)
}
