/*
 * Result of authentication: a single Success value, or an Error holding a nullable EventError.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

import com.zalmefen.dispatcher.events.EventError

sealed class AuthenticationState {

    object Success : AuthenticationState()

    data class Error(
            val errorType: EventError?
    ) : AuthenticationState()
}
