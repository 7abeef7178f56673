package com.facebook;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's {@code com.facebook.AccessToken}: a token a test hands to the login stand-in
 * ({@link com.facebook.login.LoginManager#answerNextLogin}); nothing else creates one.
 */
public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final Set<String> declinedPermissions;

    public AccessToken(String token, Set<String> declinedPermissions) {
        this.token = token;
        this.declinedPermissions = declinedPermissions == null ? Collections.emptySet() : new HashSet<>(declinedPermissions);
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // In this stub only the static field changes; the SDK's setter also caches the token on
        // disk and broadcasts the change.
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public Set<String> getDeclinedPermissions() {
        return declinedPermissions;
    }
}
