/*
 * Logging contract for wager code: debug messages, and errors with an optional exception.
 */
package wager.cost

interface WagerLogger {
    fun debug(message: String)

    fun error(message: String, ex: Exception?)
}
