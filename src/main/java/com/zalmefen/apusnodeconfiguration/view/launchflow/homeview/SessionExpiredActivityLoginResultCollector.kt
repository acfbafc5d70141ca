/*
 * Reacts to each authentication result emitted to it. A success goes to the view model, an
 * SSO-enforced error shows an info toast and then calls the view model's SSO handler with the
 * current context, and any other error only shows the generic login-failure toast.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.dispatcher.events.EventError
import kotlinx.coroutines.flow.FlowCollector

internal class SessionExpiredActivityLoginResultCollector(
    private val activity: SessionExpiredActivity
) : FlowCollector<AuthenticationState> {

    override suspend fun emit(value: AuthenticationState) {
        if (value is AuthenticationState.Success) {
            activity.viewModel?.onLogInSucceeded()
        } else {
            // Every state that is not Success is treated as Error here, so another
            // AuthenticationState subtype would make this cast throw ClassCastException.
            val error = value as AuthenticationState.Error
            if (error.errorType == EventError.EVENT_ERROR_SSO_ENFORCED) {
                ToastHelper.info(
                    activity.currentContext,
                    R.string.login_failure_sso_enforced
                )
                activity.viewModel?.signInFailedDueToSSOEnforced(activity.currentContext)
            } else {
                ToastHelper.error(
                    activity.currentContext,
                    R.string.login_failure
                )
            }
        }
    }

}
