package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {
    
    @Volatile
    private var appContext: Context? = null
    
    private val listeners = CopyOnWriteArraySet<ContextListener>()
    
    /**
     * Listeners are notified on every call, so repeated setContext calls notify them again.
     */
    fun setContext(context: Context) {
        appContext = context
        // Notify all listeners that context is now available
        listeners.forEach { listener ->
            listener.onContextAvailable(context)
        }
    }
    
    fun getContext(): Context? = appContext
    

    
    /**
     * Registration happens before notification, so a setContext running between the two can notify
     * this listener twice.
     */
    fun addListener(listener: ContextListener) {
        listeners.add(listener)
        // If context is already available, notify listener immediately
        appContext?.let { context ->
            listener.onContextAvailable(context)
        }
    }
    
    /**
     * Clearing does not notify listeners; they keep any context already handed to them.
     */
    fun clearContext() {
        appContext = null
    }
    
    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }
}
