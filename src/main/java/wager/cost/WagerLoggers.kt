/*
 * Factory returning a new Android Log-backed logger on each call, typed as WagerLogger.
 */
package wager.cost

class WagerLoggers {
    companion object Factory {
        fun create() = AndroidWagerLogger() as WagerLogger
    }
}
