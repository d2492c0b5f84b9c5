/*
 * Starts a notification builder on the given channel's id, with the app's small icon, the title
 * and the text filled in. It returns the builder unbuilt, so the caller can set further options
 * before building.
 */
package com.zalrolin.android.appComponents.notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import com.zalrolin.android.R

object NotificationHelper {
    fun createNotificationBuilder(
        context: Context,
        channel: NotificationChannels,
        title: String,
        content: String
    ): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channel.channelId)
            .setSmallIcon(R.drawable.notification_small_icon)
            .setContentTitle(title)
            .setContentText(content)
}
