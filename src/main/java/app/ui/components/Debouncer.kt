package app.ui.components

/**
 * A helper class that allows events to only fire if they are called after the last attempt time + debounce time has elapsed.
 * @property debounceTimeMillis Amount of time to wait before firing new events
 */
internal class Debouncer(private val debounceTimeMillis: Long = animationDuration) {

    /**
     * The last time an event was attempted, whether it fired or not
     */
    private var lastEventTime: Long = 0L

    /**
     * The current milliseconds based on [System]
     */
    private val currentTime
        get() = System.currentTimeMillis()

    /**
     * Attempts to execute an event. This event will fire so long as enough time has elapsed since the last attempt.
     * @param event The event to fire. Will only fire if enough time has elapsed between now and the time of the last attempt + debounce time
     */
    fun debounce(event: () -> Unit) {
        // An attempt fires only if at least debounceTimeMillis passed since the previous attempt,
        // fired or not; the first call fires when the clock reads at least debounceTimeMillis.
        if (currentTime - lastEventTime >= debounceTimeMillis) {
            event()
        }
        // Updated on every attempt, so steady calls closer together than the debounce time keep
        // suppressing events.
        lastEventTime = currentTime
    }

}
