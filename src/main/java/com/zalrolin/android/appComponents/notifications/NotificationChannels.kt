/*
 * Each entry carries the id, display name and importance used to register one channel.
 * createChannel walks every entry and registers each one with the system's notification manager.
 */
package com.zalrolin.android.appComponents.notifications

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/**
 * The app's notification channels. The app registers them all at start, before any notification
 * is built on one.
 */
enum class NotificationChannels(val channelId: String, val channelName: String, val importance: Int) {
    Sync("sync", "Sync", NotificationManagerCompat.IMPORTANCE_LOW);

    companion object {
        fun createChannel(context: Context) {
            val manager = NotificationManagerCompat.from(context)
            // entries covers every constant, so a channel added to the enum is registered with no
            // change here. Registering an id that already exists updates that channel instead of
            // adding a second one.
            entries.forEach {
                manager.createNotificationChannel(
                    NotificationChannelCompat.Builder(it.channelId, it.importance).setName(it.channelName).build()
                )
            }
        }
    }
}
