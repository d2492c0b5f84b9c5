// Stand-in for the Braze SDK (not served by the registries here): with no Braze service behind it, no
// push message is a Braze message.
package com.braze.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

object BrazeFirebaseMessagingService {
    /** Returns whether Braze handled the message: never, here. */
    fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean = false
}
