/*
 * A Firebase messaging service that hands incoming pushes and new tokens to Braze, but only while
 * Braze analytics is enabled. Otherwise both are just passed to the base service.
 */
package com.zalrolin.android.utilities.firebase

import analytics.braze.BrazeAnalytics
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class ZalrolinMessagingService : FirebaseMessagingService() {

    private fun handleBrazeMessage(remoteMessage: RemoteMessage) : Boolean {
        if (BrazeAnalytics.isEnabled) {
            // Returns whether Braze handled the message; when Braze is disabled the result is
            // false.
            return BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)
        }
        return false
    }

    private fun registerPushToken(token: String) {
        if (BrazeAnalytics.isEnabled) {
            Braze.getInstance(applicationContext).setRegisteredPushToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        handleBrazeMessage(remoteMessage)

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Each new token is passed on so that Braze holds this device's current token.
        registerPushToken(token)
    }
}
