package com.zalmefen.model

/**
 * Stores and presents all the configuration images or videos of a specific component.
 */

class ConfigurationMediaItem(private val mainImageUrl: String, var mediaItems: ArrayList<MediaItem>? = ArrayList())
{
    /**
     * Falls back to mainImageUrl when there are zero or several media items.
     */
    fun getMainImage(): String          // a single media item is used as the main image
    {
        if(mediaItems != null && mediaItems!!.size == 1)
        {
            return mediaItems?.first()!!.url
        }
        return mainImageUrl
    }
}
