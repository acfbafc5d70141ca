/*
 * Inline wrapper giving JSON text its own type, distinct from plain String.
 */
package com.zalmefen.utils.extension

@JvmInline
value class JsonData(val value: String)
