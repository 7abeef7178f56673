package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's {@code com.facebook.CallbackManager}. The stand-in login never leaves the app,
 * so no activity result belongs to Facebook: {@link #onActivityResult} reports that it handled nothing.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            // Always false here, whereas the SDK's manager returns true for the request codes of
            // its own logins.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
