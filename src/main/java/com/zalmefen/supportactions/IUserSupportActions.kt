/*
 * Contract for support tooling: initialise with a context, identify users, report bugs, contact
 * support, close.
 */
package com.zalmefen.supportactions

import android.content.Context

interface IUserSupportActions {
    fun init(context: Context)
    fun setUser(userEmail: String, userId: String)
    fun reportBug()
    fun contactSupport()
    fun isContactSupportEnabled(): Boolean

    fun close()
}
