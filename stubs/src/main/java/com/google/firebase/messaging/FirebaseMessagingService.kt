// Stand-in for Firebase Cloud Messaging (not served by the registries here): the service base class the
// app's push service extends; with no Firebase project behind it, nothing ever delivers to it.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {
    }

    open fun onNewToken(token: String) {
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
