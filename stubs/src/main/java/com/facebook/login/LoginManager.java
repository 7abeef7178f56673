package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's {@code com.facebook.login.LoginManager}. Facebook's login screen cannot be
 * reached here: a login reports, on the main thread, cancel to the registered callback, unless a test handed a
 * token for it with {@link #answerNextLogin(AccessToken)} (then success with that token, once).
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;
    private AccessToken nextLoginToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Test hook of the stand-in: the next login succeeds with this token (null: it is cancelled). */
    public void answerNextLogin(AccessToken token) {
        nextLoginToken = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager is ignored, and the callback is kept on this singleton; the SDK
        // registers it on that CallbackManager, which delivers the result from onActivityResult.
        this.callback = callback;
    }

    public void logOut() {
        // This stub clears only the current token; the SDK's logOut also clears the current
        // Profile.
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are ignored, and the token given to answerNextLogin alone decides the
        // result, including its declined permissions.
        deliver();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        deliver();
    }

    private void deliver() {
        final AccessToken token = nextLoginToken;
        nextLoginToken = null;
        final FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                return;
            }
            if (token == null) {
                target.onCancel();
            } else {
                AccessToken.setCurrentAccessToken(token);
                target.onSuccess(new LoginResult(token));
            }
        });
    }
}
