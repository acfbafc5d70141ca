package com.zalmefen.network.common

interface OAuthProvider {
    /**
     * @return the current oauth tokens as a json string or null if it is not available.
     */
    fun getOauthTokens():String?

    /**
     * @param tokens the oauth tokens to store as a json string
     */
    fun saveOauthTokens(tokens:String?)

    fun addOAuthConsumer(oAuthConsumer: OAuthConsumer)
}
