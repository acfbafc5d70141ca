/*
 * Pairs a position index with the string value chosen there.
 */
package com.zalmefen.designsystem.widgets.chips

data class SelectedValue(
    val index: Int,
    val selectedValue: String
)
