/*
 * Builds the inbox manager for the dependency graph.
 */
package di

import app.analytics.EventManager
import inbox.InboxManager

/**
 * The inbox, which the application attaches its messaging service to at start.
 */
object FeatureModule {
    /**
     * Each call builds an InboxManager with no provider, so isInboxEnabled stays false until
     * attachProvider runs.
     */
    @JvmStatic
    fun provide(module: ApplicationModule, eventManager: EventManager): InboxManager = InboxManager()
}
