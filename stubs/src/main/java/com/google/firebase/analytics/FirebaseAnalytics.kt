// Stand-in for Firebase Analytics (not served by the registries here): nothing is sent anywhere; what
// the app logs is kept in memory.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.Collections

/**
 * Each logEvent call appends its name and bundle to loggedEvents in call order, while the last
 * user id and each property's last value are kept for inspection.
 */
class FirebaseAnalytics private constructor() {
    val loggedEvents: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(mutableListOf())
    val userProperties = mutableMapOf<String, String?>()
    var loggedUserId: String? = null
        private set

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents += name to params
    }

    fun setUserId(id: String?) {
        loggedUserId = id
    }

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    object Event {
        const val PURCHASE = "purchase"
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val CURRENCY = "currency"
        const val ITEMS = "items"
        const val SCREEN_CLASS = "screen_class"
        const val SCREEN_NAME = "screen_name"
        const val VALUE = "value"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
