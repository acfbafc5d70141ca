/*
 * Plain data for one chip: an optional icon resource and its label.
 */
package com.zalmefen.designsystem.widgets.chips

data class ChipInfo(val icon: Int? = null, val text: String)
