/*
 * Posts image-upload notifications through the Android NotificationManager, all on the single
 * channel whose id is IMAGES_UPLOAD_CHANNEL_ID. The channel must be registered first via
 * createUploadImageNotificationChannel, because on API 26+ a notification posted to an
 * unregistered channel is not shown. A progress notification starts at 0 of maxProgress and is
 * later replaced by calling updateProgressNotification with the same notificationId. Every builder
 * sets the same groupId, so the system can bundle the notifications under a summary. Each method
 * builds a fresh notification and hands it to showNotification, which looks up the manager from
 * the context on every call.
 */
package com.zalmefen.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zalmefen.apusnodeconfiguration.R

class NotificationUtilsImpl(val context: Context) : NotificationUtils {
    override fun createUploadImageNotificationChannel() {
        context.apply {
            createNotificationChannel(
                getString(R.string.channel_title),
                getString(R.string.channel_upload_description),
                NotificationManager.IMPORTANCE_HIGH,
                IMAGES_UPLOAD_CHANNEL_ID
            )
        }
    }

    override fun createGroupedProgressNotification(
        notificationId: Int,
        title: String,
        isSummary: Boolean,
        maxProgress: Int,
        groupId: String,
        isOnGoing: Boolean
    ) {
        // The text starts at zero uploaded; for example, maxProgress 5 gives the image_uploaded
        // string followed by 0/5.
        val summaryMessage = "${context.getString(R.string.image_uploaded)} 0/$maxProgress"
        val notification = NotificationCompat.Builder(context, IMAGES_UPLOAD_CHANNEL_ID)
            .setSmallIcon(R.drawable.notification_main)
            .setContentTitle(title)
            .setContentText(summaryMessage)
            .setStyle(
                NotificationCompat.InboxStyle()
                    .addLine(summaryMessage)
            )
            .setGroup(groupId)
            .setOngoing(isOnGoing)
            .setProgress(maxProgress, 0, false)
            .setGroupSummary(isSummary)
            .build()

        context.showNotification(notificationId, notification)
    }

    override fun updateProgressNotification(
        notificationId: Int,
        title: String,
        description: String,
        isSummary: Boolean,
        maxProgress: Int,
        currentProgress: Int,
        groupId: String
    ) {
        // Rebuilds the whole notification rather than editing the old one, and posting it under
        // the earlier id replaces that one. Because setOngoing is not called here, the replacement
        // is not ongoing.
        val notification = NotificationCompat.Builder(context, IMAGES_UPLOAD_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(description)
            .setStyle(
                NotificationCompat.InboxStyle()
                    .addLine(description)
            )
            .setSmallIcon(R.drawable.notification_main)
            .setGroup(groupId)
            .setGroupSummary(isSummary)
            .setProgress(maxProgress, currentProgress, false)
            .build()

        context.showNotification(notificationId, notification)
    }

    override fun createGroupedNotification(
        isSummary: Boolean,
        title: String,
        description: String,
        groupId: String
    ) {
        // A random id in 0..Int.MAX_VALUE means each call adds a new notification instead of
        // replacing an earlier one.
        val notificationId = (0..Int.MAX_VALUE).random()
        val notification = NotificationCompat.Builder(context, IMAGES_UPLOAD_CHANNEL_ID)
            .setGroupSummary(isSummary)
            .setSmallIcon(R.drawable.notification_main)
            .setContentTitle(title)
            .setContentText(description)
            .setGroup(groupId)
            .build()

        context.showNotification(notificationId, notification)
    }

    private fun Context.createNotificationChannel(
        channelName: String,
        channelDescription: String,
        importance: Int,
        channelId: String
    ) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered only on API 26+, and on older versions this method does
            // nothing.
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                description = channelDescription
            }

            // Register the channel with the system
            val notificationManager =
                getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun Context.showNotification(id: Int, notification: Notification) {
        val notificationManager =
            getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        // Posting with an id that is already shown replaces that notification, which the progress
        // update relies on.
        notificationManager.notify(id, notification)
    }
}
