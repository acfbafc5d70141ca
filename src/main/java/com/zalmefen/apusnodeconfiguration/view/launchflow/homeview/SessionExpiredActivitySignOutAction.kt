/*
 * Asks the view model to sign out with the activity's current context, and does nothing while the
 * view model is null.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

internal class SessionExpiredActivitySignOutAction(
    private val activity: SessionExpiredActivity
) : () -> Unit {

    override fun invoke() {
        activity.viewModel?.signOut(activity.currentContext)
    }

}
