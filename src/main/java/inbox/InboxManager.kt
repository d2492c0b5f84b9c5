/*
 * Holds at most one messaging service and forwards the inbox's card handler and refresh requests
 * to it. Every call made before a service is attached does nothing.
 */
package inbox

import app.inbox.InboxMessageSummary
import com.zalrolin.android.data.enums.FeatureToggles

/**
 * Holds the messaging service that feeds the inbox; the inbox is offered only when its toggle is
 * on and a service is attached.
 */
class InboxManager {
    private var provider: InboxProvider? = null

    fun attachProvider(provider: InboxProvider) {
        // A later call replaces the earlier service without clearing the handler set on it, so the
        // handler must be set again on the new service.
        this.provider = provider
    }

    /**
     * Needs both the INBOX toggle and an attached service; if either is missing, the result is
     * false.
     */
    fun isInboxEnabled(): Boolean = FeatureToggles.INBOX.enabled && provider != null

    /** Hands each update of the message counts to [handler]; null stops the updates. Without a service nothing is sent. */
    fun setContentCardsHandler(handler: ((InboxMessageSummary?) -> Unit)?) {
        provider?.setContentCardsHandler(handler)
    }

    /** Asks the service for its messages again; it dismisses those it held. */
    fun refreshContentCards() {
        provider?.refreshContentCards()
    }
}
