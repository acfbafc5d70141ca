/*
 * Holds an access token, a refresh token and an expiry timestamp as one immutable set. They are
 * fixed at construction and only read through getters.
 */
package com.zalmefen.network.common;

public class APIOAuthTokens {
    private final String accessToken;
    private final String refreshToken;
    /**
     * Kept as a raw long, and nothing here checks it against a clock.
     */
    private final long tokenExpireTimestamp;

    public APIOAuthTokens(String accessToken, String refreshToken, long tokenExpireTimestamp) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenExpireTimestamp = tokenExpireTimestamp;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getTokenExpireTimestamp() {
        return tokenExpireTimestamp;
    }
}
