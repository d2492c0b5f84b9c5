// Stand-in for Firebase Cloud Messaging (not served by the registries here): with no Firebase project
// behind it, asking for the push token fails as it does on an unconfigured app.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() = Tasks.forException(IllegalStateException("Firebase messaging is not configured"))

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
