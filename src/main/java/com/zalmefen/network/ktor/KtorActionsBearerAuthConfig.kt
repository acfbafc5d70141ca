/*
 * Configures Ktor's bearer auth plugin from the tokens held on a KtorActions instance. Requests
 * begin with the stored access token. When the server answers 401, the plugin calls refreshTokens,
 * which posts a refresh_token grant to the auth URL with the client id and secret as Basic
 * credentials, stores the new token set back on KtorActions and returns it for the retry.
 */
package com.zalmefen.network.ktor

import android.util.Base64
import com.zalmefen.network.common.APIOAuthTokens
import com.zalmefen.network.common.TokenFetchFailedException
import io.ktor.client.call.body
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.request.host
import io.ktor.client.request.forms.submitForm
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import org.json.JSONObject

/**
 * Bearer Client Authentication Configuration
 */
internal class KtorActionsBearerAuthConfig(private val providers: KtorActions)
    : (Auth) -> Unit {

    override operator fun invoke(auth: Auth) {
        val providers = this.providers
        auth.apply {
            bearer {
                loadTokens {
                    val token = providers.authToken
                    // With no stored token, the plugin sends requests without an Authorization
                    // header until it is challenged.
                    if (token != null) {
                        BearerTokens(token.accessToken, token.refreshToken)
                    } else null
                }

                refreshTokens {
                    val result = client.submitForm(
                        url = providers.connectionConfig.authUrl,
                        formParameters = Parameters.build {
                            append("grant_type", "refresh_token")
                            append("scope", "user")
                            append("refresh_token", providers.authToken?.refreshToken?: "")
                        }) {
                        // Marks this as the refresh call, so the plugin neither attaches bearer
                        // tokens to it nor tries to refresh again if it fails, which avoids a
                        // refresh loop.
                        markAsRefreshTokenRequest()
                        val encodedCredentials = "${providers.connectionConfig.apiClientId}:${providers.connectionConfig.apiClientSecret}".toByteArray()
                        val base64EncodedCredentials = Base64.encodeToString(encodedCredentials, Base64.NO_WRAP)
                        headers.append(HttpHeaders.Authorization, "Basic $base64EncodedCredentials")
                    }.body<String>()

                    try {
                        JSONObject(result).apply {
                            val accessToken = getString("access_token")
                            val refreshToken = getString("refresh_token")
                            // expires_in is in seconds and becomes an absolute time in ms; for
                            // example, 3600 gives an expiry 3,600,000 ms after now.
                            val expiresAt = System.currentTimeMillis() + getInt("expires_in") * 1_000

                            providers.authToken = APIOAuthTokens(
                                accessToken,
                                refreshToken,
                                expiresAt
                            )
                        }

                        // Built from the token that was just stored, so the plugin retries the
                        // rejected request with the new access token.
                        BearerTokens(providers.authToken!!.accessToken, providers.authToken!!.refreshToken)
                    } catch (e: Exception) {
                        // Any failure to parse or store the tokens, such as a missing field or a
                        // body that is not JSON, surfaces as TokenFetchFailedException, and the
                        // original cause is not kept.
                        throw TokenFetchFailedException()
                    }
                }

                sendWithoutRequest {
                    // True means the token is attached up front; hosts starting with "auth" get it
                    // only after a 401 challenge.
                    !it.host.startsWith("auth")
                }
            }
        }
    }
}
