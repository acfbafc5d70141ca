/*
 * Formats a nullable Int for display, showing null and zero as blank.
 */
package com.zalmefen.model.extension

val Int?.toStringWithValidation: String
    get() = if (this == null || this == 0) "" else "$this"
