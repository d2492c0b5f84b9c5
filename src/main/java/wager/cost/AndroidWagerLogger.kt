/*
 * Sends wager logging to Android's Log under one fixed tag, at debug and error levels.
 */
package wager.cost

import android.util.Log

class AndroidWagerLogger: WagerLogger {
    private val tag = "WagerUtils"

    override fun debug(message: String) {
        Log.d(tag, message)
    }

    override fun error(message: String, ex: Exception?) {
        Log.e(tag, message, ex)
    }

}
