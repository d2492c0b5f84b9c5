package inbox

import com.zalrolin.android.data.enums.FeatureToggles

/**
 * Holds the messaging service that feeds the inbox; the inbox is offered only when its toggle is
 * on and a service is attached.
 */
class InboxManager {
    private var provider: InboxProvider? = null

    fun attachProvider(provider: InboxProvider) {
        this.provider = provider
    }

    fun isInboxEnabled(): Boolean = FeatureToggles.INBOX.enabled && provider != null
}
