/*
 * Holds one app-wide IDbActions built as RoomActions. init must run before iDbActions is read, or
 * the lateinit property throws.
 */
package com.zalmefen.db

import android.content.Context
import com.zalmefen.db.room.RoomActions
import com.zalmefen.logging.LoggerManager

object DbManager {
    lateinit var iDbActions: IDbActions

    fun init(context: Context) {
        val applicationContext = context.applicationContext
        provideDbActions(applicationContext)
    }

    /**
     * The default argument lets init supply only a context.
     */
    private fun provideDbActions(context: Context, iDbActions: IDbActions = RoomActions(context, LoggerManager.getLogger())) {
        this.iDbActions = iDbActions
    }
}
