// Stand-in for Firebase Cloud Messaging (not served by the registries here): a received push message,
// which the app only hands on.
package com.google.firebase.messaging

class RemoteMessage
