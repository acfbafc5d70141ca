/*
 * This is the channel id shared by every image-upload notification.
 */
package com.zalmefen.notifications

const val IMAGES_UPLOAD_CHANNEL_ID = "IMAGES_UPLOAD_CHANNEL_ID"
