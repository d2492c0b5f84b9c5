/*
 * Builds the CryptoManager for the dependency graph from the context and the event manager.
 */
package di

import android.content.Context
import app.analytics.EventManager
import com.zalrolin.android.data.store.CryptoManager

/**
 * The key store wrapper that encrypts the stored credentials.
 */
object MessagingModule {
    /**
     * Each call builds a new CryptoManager, passing the context first and the event manager
     * second.
     */
    @JvmStatic
    fun provide(module: ApplicationModule, context: Context, eventManager: EventManager): CryptoManager =
        CryptoManager(context, eventManager)
}
