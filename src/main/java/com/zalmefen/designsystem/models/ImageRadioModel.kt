/*
 * Holds a title and drawable ids for an image radio option, where the secondary drawable is
 * optional.
 */
package com.zalmefen.designsystem.models

import androidx.annotation.DrawableRes

data class ImageRadioModel(val imageTitle: String, @DrawableRes val imageSrc: Int,
                           @DrawableRes val imageSecondarySrc: Int? = null)
