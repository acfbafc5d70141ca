/*
 * Sends the activity's typedPassword to the view model's signIn, and does nothing while the view
 * model is null.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

internal class SessionExpiredActivitySignInAction(
    private val activity: SessionExpiredActivity
) : () -> Unit {

    override fun invoke() {
        activity.viewModel?.signIn(activity.typedPassword)
    }

}
