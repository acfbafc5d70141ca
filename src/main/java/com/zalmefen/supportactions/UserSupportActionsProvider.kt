/*
 * Builds a new GlobalUserSupportActions on each call, narrowing the interface's declared return
 * type.
 */
package com.zalmefen.supportactions

import android.content.Context

class UserSupportActionsProvider : IUserSupportActionsProvider {
    override fun provideActions(context: Context): GlobalUserSupportActions {
        return GlobalUserSupportActions(context)
    }
}
