// Stand-in for Firebase Crashlytics (no version of it is served by the registries here): nothing is
// reported anywhere; what the app records is kept in memory.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val customKeys = mutableMapOf<String, Any>()
    val logs = mutableListOf<String>()
    val recordedExceptions = mutableListOf<Throwable>()
    var recordedUserId: String? = null
        private set

    fun setUserId(identifier: String) {
        recordedUserId = identifier
    }

    fun setCustomKey(key: String, value: Boolean) {
        customKeys[key] = value
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun log(message: String) {
        logs += message
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
