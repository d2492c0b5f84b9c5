/*
 * Adapts the ErrorReporter interface onto a Crashlytics instance, forwarding each call directly;
 * boolean and string keys both become Crashlytics custom keys.
 */
package com.zalrolin.android.utilities.firebase

import app.analytics.ErrorReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsErrorReporter(
    private val crashlytics: FirebaseCrashlytics
) : ErrorReporter {

    override fun setUserId(userId: String) {
        crashlytics.setUserId(userId)
    }

    override fun setBooleanKey(key: String, value: Boolean) {
        crashlytics.setCustomKey(key, value)
    }

    override fun setStringKey(key: String, value: String) {
        crashlytics.setCustomKey(key, value)
    }

    override fun log(message: String) {
        crashlytics.log(message)
    }

    override fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    /**
     * Brackets the tag with no separator, so tag "Net" and message "timeout" logs "[Net]timeout".
     */
    override fun logWithTag(tag: String, message: String) {
        log("[$tag]$message")
    }

}
