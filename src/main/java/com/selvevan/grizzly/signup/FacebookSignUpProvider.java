/*
 * Signs a user in through Facebook Login and passes the access token, tagged "facebook", to the
 * sign-up listener along with the permissions the user declined. init runs from the base
 * constructor; it creates the CallbackManager and registers the login callback. The hosting screen
 * must forward its onActivityResult here so that callback fires. Each login first logs out any
 * existing session, so the login starts from no session. A cancelled login reports nothing, and
 * errors reach the listener.
 */
package com.selvevan.grizzly.signup;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.selvevan.grizzly.entity.SignUpProviderUser;
import com.selvevan.grizzly.utility.Logger;

import java.util.Arrays;
import java.util.List;

public class FacebookSignUpProvider extends SignUpProvider {

    /**
     * Assigned in init, which runs before this class's constructor body; it has no initializer, so
     * that assignment is kept.
     */
    private CallbackManager callbackManager;

    public FacebookSignUpProvider(Listener listener) {
        super(listener);
    }

    @Override
    public void init() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handleLoginResult(loginResult);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        exception.printStackTrace();
                        reportError(exception);
                    }
                });
    }

    private void handleLoginResult(LoginResult loginResult) {
        reportUser(new SignUpProviderUser("facebook", loginResult.getAccessToken().getToken()), loginResult.getAccessToken().getDeclinedPermissions());
    }

    /**
     * Default read permissions; callers pass this list, or their own, to one of the login methods.
     */
    public List<String> getReadPermissions() {
        return Arrays.asList("email", "public_profile", "user_birthday", "user_photos");
    }

    public void logInWithActivity(Activity activity, List<String> permissions) {
        try {
            // A logout failure is only logged, and the login still proceeds.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            Logger.log("facebook logout" + e.toString());
        }
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    public void logInWithFragment(Fragment fragment, List<String> permissions) {
        try {
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            Logger.log("facebook logout" + e.toString());
        }
        LoginManager.getInstance().logInWithReadPermissions(fragment, permissions);
    }

    /**
     * The hosting Activity or Fragment must call this with its result, or the registered callback
     * never runs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
