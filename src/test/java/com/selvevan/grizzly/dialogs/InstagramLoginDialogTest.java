/*
 * Exercises InstagramLoginDialog's URL handling by calling handleUrl directly, without loading any
 * page. Its cancel path is exercised through show and cancel. A shared listener records each
 * callback as a string in heard, so each test asserts the exact sequence of outcomes.
 */
package com.selvevan.grizzly.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Instagram sign-in: the authorize page's redirect carries the access token (or an error) to the
 * screen; closing the dialog is a cancel; other pages are loaded as usual.
 */
@RunWith(RobolectricTestRunner.class)
public class InstagramLoginDialogTest {

    /**
     * JUnit makes a new test instance for every test, so the activity and heard start fresh each
     * time.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private InstagramLoginDialog dialog() {
        return new InstagramLoginDialog(activity, new InstagramLoginDialog.InstagramLoginListener() {
            @Override
            public void onSuccess(String accessToken) {
                heard.add("token " + accessToken);
            }

            @Override
            public void onError(String error) {
                heard.add("error " + error);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
    }

    @Test
    public void redirectWithTokenSignsIn() {
        InstagramLoginDialog dialog = dialog();
        // A URL outside the redirect URI returns false, meaning the page is loaded normally and no
        // callback fires.
        assertFalse(dialog.handleUrl("https://www.instagram.com/accounts/login/"));
        // The token is taken from the fragment after access_token=, here abc.123.
        dialog.handleUrl(InstagramLoginDialog.REDIRECT_URI + "#access_token=abc.123");
        assertEquals("[token abc.123]", heard.toString());
    }

    @Test
    public void deniedRedirectIsAnErrorAndClosingIsACancel() {
        // The error_description value is URL-decoded, with plus signs turned into spaces, before
        // it reaches onError.
        dialog().handleUrl(InstagramLoginDialog.REDIRECT_URI + "?error=access_denied&error_description=The+user+denied");
        InstagramLoginDialog closed = dialog();
        closed.show();
        closed.cancel();
        // Dialog cancellation is delivered through the main looper, so the looper must be drained
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error The user denied, cancel]", heard.toString());
    }
}
