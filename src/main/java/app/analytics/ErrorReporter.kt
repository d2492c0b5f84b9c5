/*
 * EventManager.logException uses these in order: string keys first, then a tagged log line, then
 * recordException.
 */
package app.analytics

/**
 * Crash and error reporting service behind EventManager.
 */
interface ErrorReporter {
    fun setUserId(userId: String)

    fun setBooleanKey(key: String, value: Boolean)

    fun setStringKey(key: String, value: String)

    fun log(message: String)

    fun recordException(throwable: Throwable)

    fun logWithTag(tag: String, message: String)
}
