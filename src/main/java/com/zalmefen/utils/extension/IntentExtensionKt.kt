/*
 * Reads a Serializable extra of reified type T, using the type-checked getter on API 33+ and a
 * safe cast on older versions.
 */
@file:JvmName("IntentExtensionKt")

package com.zalmefen.utils.extension

import android.content.Intent
import android.os.Build
import java.io.Serializable

inline fun <reified T : Serializable> Intent.serializable(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        getSerializableExtra(key) as? T
    }
}
