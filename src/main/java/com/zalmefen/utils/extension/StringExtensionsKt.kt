/*
 * Gives a copy of the string with every plain space removed, while tabs and other whitespace stay.
 */
package com.zalmefen.utils.extension

val String.deleteSpaces
get() = replace(" ","")
