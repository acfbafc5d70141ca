/*
 * Reads a Serializable of type T from a Bundle: type-checked getter on API 33+, deprecated getter
 * plus safe cast before.
 */
@file:JvmName("BundleExtensionKt")

package com.zalmefen.utils.extension

import android.os.Build
import android.os.Bundle
import java.io.Serializable

inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getSerializable(key, T::class.java)
} else {
    @Suppress("DEPRECATION")
    getSerializable(key) as? T
}
