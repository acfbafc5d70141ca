package com.zalmefen.supportactions

import android.app.Application
import android.content.Context
import com.fullstory.FS
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.identity.Registration

/**
 * This class in charge for initiating libs for support
 * @param context - context for accessing application resources
 */
class GlobalUserSupportActions(override var context: Context) : BaseUserSupportActions(context) {

    override fun init(context: Context) {
        // Jalvibex starts first, then Intercom, and both need the Application context.
        super.init(context)
        Intercom.initialize(
            context as Application,
            context.getString(R.string.intercom_api_key),
            context.getString(R.string.intercom_app_id)
        )
    }

    override fun close() {
        super.close()
        // Logging out of Intercom clears the identified user so the next user starts fresh.
        Intercom.client().logout()
    }

    /**
     * Must run after init, since it calls into Jalvibex, Intercom and FullStory clients.
     */
    override fun setUser(userEmail: String, userId: String) {
        super.setUser(userEmail, userId)
        val registration = Registration.create().withUserId(userId).withEmail(userEmail)
        Intercom.client().registerIdentifiedUser(registration)
        // FullStory gets the same userId as Intercom, with the email as a user property.
        FS.identify(userId, mapOf(Pair("email", userEmail)))
    }

    override fun contactSupport() {
        super.contactSupport()
        Intercom.client().displayMessenger()
    }

    /**
     * Always true because contactSupport opens the Intercom messenger.
     */
    override fun isContactSupportEnabled(): Boolean {
        return true
    }
}
