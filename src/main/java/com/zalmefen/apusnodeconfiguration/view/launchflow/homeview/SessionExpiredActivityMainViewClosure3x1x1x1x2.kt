package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

internal class SessionExpiredActivityMainViewClosure3x1x1x1x2(
    private val activity: SessionExpiredActivity
) : () -> Unit {

    override fun invoke() {
        activity.viewModel?.signIn(activity.typedPassword)
    }

}
