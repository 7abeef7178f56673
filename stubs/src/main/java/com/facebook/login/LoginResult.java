/*
 * Holds the token but no permissions.
 */
package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK's {@code com.facebook.login.LoginResult}. */
public final class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
