/*
 * Sends log lines to a Logentries AndroidLogger, prefixing each with the app version and, when
 * set, the user email. The context constructor reads the version name, makes sure a local log
 * storage file exists, and builds the logger from a string resource token. The other constructor
 * takes a ready logger and leaves the version unset, so its lines show appVersion=null. Every
 * report overload goes through log, and setting or clearing the email affects only later lines.
 */
package com.zalmefen.logging

import android.content.Context
import android.content.pm.PackageManager
import com.logentries.logger.AndroidLogger
import java.io.File
import java.io.IOException

internal open class BaseLogger : LoggerActions {
    private var mLogger: AndroidLogger? = null
    private var versionName: String? = null
    private var userEmail: String? = null

    constructor(context: Context) {
        try {
            // If the package lookup fails, versionName stays null and each line carries
            // appVersion=null.
            versionName = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val file = File(context.filesDir, "LogentriesLogStorage.log")
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        val token = context.getString(R.string.logentriesToken)
        try {
            // If creation throws IOException, mLogger stays null and log then drops every message.
            mLogger = AndroidLogger.createInstance(context, false, true, false, null, 0, token, true)
            mLogger?.setSendRawLogMessage(true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    constructor(logentriesLogger: AndroidLogger) {
        mLogger = logentriesLogger
    }

    override fun log(message: String) {
        val stringList = mutableListOf<String>()
        stringList.add(String.format("appVersion=%s", versionName))
        if (userEmail != null) {
            stringList.add(String.format("userEmail=%s", userEmail))
        }
        stringList.add(message)

        val logLine = stringList.joinToString(" | ")

        mLogger?.log(String.format("| %s", logLine))
    }

    override fun setUserEmail(email: String) {
        userEmail = email
    }

    override fun clearUserEmail() {
        userEmail = null
    }

    override fun report(message: String) {
        log(message)
    }

    override fun report(throwable: Throwable) {
        // A throwable with a null message is logged with its type and stack trace instead.
        log(throwable.message ?: android.util.Log.getStackTraceString(throwable))
    }

    override fun report(throwable: Throwable, message: String) {
        // A throwable with a null message appears as the word null after the message.
        log(String.format("%s %s", message, throwable.message))
    }
}
