/*
 * Factory contract that builds an IUserSupportActions instance for a given context.
 */
package com.zalmefen.supportactions

import android.content.Context

interface IUserSupportActionsProvider {
    fun provideActions(context: Context): IUserSupportActions
}
