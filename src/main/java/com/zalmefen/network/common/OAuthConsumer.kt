/*
 * Callback type that OAuthProvider.addOAuthConsumer registers, notified through onTokenRefreshed.
 */
package com.zalmefen.network.common

interface OAuthConsumer {
    fun onTokenRefreshed()
}
