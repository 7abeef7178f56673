/*
 * Base for third-party sign-up providers; it forwards each outcome to a single Listener. The
 * constructor stores the listener and then calls init, so subclass setup runs before the subclass
 * constructor body and its field initializers. A field assigned in init must have no initializer,
 * because that initializer would run later and overwrite it.
 */
package com.selvevan.grizzly.signup;

import com.selvevan.grizzly.entity.SignUpProviderUser;

import java.util.Set;

public abstract class SignUpProvider {
    private final Listener listener;

    public SignUpProvider(Listener listener) {
        this.listener = listener;
        init();
    }

    public abstract void init();

    /**
     * Subclasses call this once the provider yields a user, and the permission set goes to the
     * listener unchanged.
     */
    protected void reportUser(SignUpProviderUser user, Set<String> permissions) {
        listener.onUserReady(user, permissions);
    }

    protected void reportError(Exception e) {
        listener.onError(e);
    }

    public interface Listener {

        void onUserReady(SignUpProviderUser user, Set<String> permissions);

        void onError(Exception e);
    }
}
