/*
 * Keeps an ordered list of pooling-container listeners for one owner and, on recycle, calls
 * onRelease on each one, from the last added to the first.
 */
package ui.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * Holds a collection of [PoolingContainerListener]s.
 */
internal class PoolingContainerListenerHolder {
    private val listeners = mutableListOf<PoolingContainerListener>()

    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    // Notifies the listeners in reverse order of registration.
    fun notifyRecycled() {
        var index = listeners.lastIndex
        while (index >= 0) {
            val listener = listeners[index]
            listener.onRelease()
            index--
        }
    }

    fun removeListener(listener: PoolingContainerListener) {
        // remove drops only the first equal entry, so a listener added twice stays registered
        // once.
        listeners.remove(listener)
    }
}
