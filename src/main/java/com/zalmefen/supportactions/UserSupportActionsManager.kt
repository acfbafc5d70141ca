package com.zalmefen.supportactions

import android.content.Context

object UserSupportActionsManager {

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var userActions: IUserSupportActions

    /**
     * Use this method to create and init the user support actions instance
     */
    fun init(context: Context) {
        // Calling init again replaces the instance and launches the libraries again.
        userActions = UserSupportActionsProvider().provideActions(context)
        userActions.init(context)
    }
}
