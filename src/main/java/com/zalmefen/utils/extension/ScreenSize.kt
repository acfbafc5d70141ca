/*
 * Holds a width and a height as integers, with data-class equality and copying.
 */
package com.zalmefen.utils.extension

data class ScreenSize (
        val width : Int,
        val height : Int
)
