/*
 * Returns this list as List<T> when every element is a T, and null otherwise; an empty list always
 * passes.
 */
package com.zalmefen.utils.extension

inline fun <reified T : Any> List<*>.asListOfType(): List<T>? =
    if (all { it is T }) @Suppress("UNCHECKED_CAST") (this as List<T>) else null
