/*
 * Immutable pair of provider name and access token, fixed in the constructor; both are returned
 * exactly as passed, nulls included.
 */
package com.selvevan.grizzly.entity;

/**
 * A user signed in with an outside provider ("facebook"): the provider's access token.
 */
public class SignUpProviderUser {

    private final String provider;
    private final String accessToken;

    public SignUpProviderUser(String provider, String accessToken) {
        this.provider = provider;
        this.accessToken = accessToken;
    }

    public String getProvider() {
        return provider;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
