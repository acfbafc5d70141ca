package com.zalmefen.supportactions

import android.app.Application
import android.content.Context
import com.jalvibex.library.Jalvibex
import java.util.HashMap

/**
 * Base user support actions, reporting bugs through Jalvibex
 */
abstract class BaseUserSupportActions(
    open var context: Context
) : IUserSupportActions {

    /**
     * Constant flag, so every Jalvibex call in this class always runs.
     */
    private val supportedEnvAndBuild = true

    override fun init(context: Context) {
        if (supportedEnvAndBuild) {
            val options = HashMap<String, Any>()
            options["ShakeToReport"] = false
            options["ExtendedVideoMode"] = false
            options["UseSdCard"] = false
            options["NotificationBarTrigger"] = true

            // The cast throws ClassCastException unless the passed context is the Application
            // itself.
            Jalvibex.launch(
                context as Application,
                context.getString(R.string.jalvibex_token),
                options
            )
        }
    }

    /**
     * Only the email reaches Jalvibex; userId is ignored here.
     */
    override fun setUser(userEmail: String, userId: String) {
        if (supportedEnvAndBuild) {
            Jalvibex.setEmail(userEmail)
        }
    }

    override fun reportBug() {
        if (supportedEnvAndBuild) {
            Jalvibex.showReportDialog()
        }
    }

    /**
     * No-op by default; subclasses add the actual support channel.
     */
    override fun contactSupport() {}

    override fun close() {}
}
