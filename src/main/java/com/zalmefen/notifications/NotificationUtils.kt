/*
 * Declares the notification operations for image uploads: registering the upload channel, posting
 * a grouped progress notification, replacing it with updated progress under the same id, and
 * posting a one-off grouped message.
 */
package com.zalmefen.notifications

interface NotificationUtils {
    fun createUploadImageNotificationChannel()

    fun createGroupedProgressNotification(
        notificationId: Int,
        title: String,
        isSummary: Boolean,
        maxProgress: Int,
        groupId: String,
        isOnGoing: Boolean
    )

    fun updateProgressNotification(
        notificationId: Int,
        title: String,
        description: String,
        isSummary: Boolean,
        maxProgress: Int,
        currentProgress: Int,
        groupId: String
    )

    fun createGroupedNotification(
        isSummary: Boolean,
        title: String,
        description: String,
        groupId: String
    )
}
