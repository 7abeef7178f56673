/*
 * Checks the welcome screen's navigation under Robolectric. Each test starts WelcomeActivity
 * against a reset backend, clicks a view found by its string resource, and reads the started
 * intent from the activity's shadow. Log-in and sign-up must be started for a result with fixed
 * request codes, and the phone button with a plain start. The two clickable spans in the terms
 * text must fire view intents for the terms page and then the privacy page.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.selvevan.grizzly.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The welcome screen's buttons open log-in and sign-up (for a result), the phone sign-up, and the terms and
 * privacy pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /**
     * Created again before each test, so intents recorded by one test's clicks never show up in
     * another.
     */
    private WelcomeActivity welcome;

    @Before
    public void setUp() {
        // The backend is reset before the activity starts, so anything the screen reads on
        // creation sees an empty server.
        Screens.freshBackend();
        welcome = start(WelcomeActivity.class, WelcomeActivity.newIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logInAndSignUpOpenForAResult() {
        click(withText(welcome, welcome.getString(R.string.log_in_button)));
        // Each read pops the recorded start, so the sign-up check below sees only the second
        // click.
        ShadowActivity.IntentForResult logIn = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(LogInActivity.class.getName(), logIn.intent.getComponent().getClassName());
        // The expected request codes are fixed numbers, so any change to the codes the activity
        // passes must be copied here.
        assertEquals(9809, logIn.requestCode);

        click(withText(welcome, welcome.getString(R.string.global_sign_up)));
        ShadowActivity.IntentForResult signUp = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(SignUpActivity.class.getName(), signUp.intent.getComponent().getClassName());
        assertEquals(9875, signUp.requestCode);
    }

    @Test
    public void thePhoneButtonOpensPhoneSignUp() {
        click(withText(welcome, welcome.getString(R.string.welcome_phone_button)));
        assertEquals(PhoneNumberVerificationActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        TextView terms = withText(welcome, welcome.getString(R.string.welcome_terms));
        Spanned text = (Spanned) terms.getText();
        // The test relies on there being exactly two spans, with getSpans returning the terms link
        // before the privacy link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Each started intent is read right after its own click, so the two are told apart by
        // click order.
        links[0].onClick(terms);
        Intent first = nextStarted(welcome);
        links[1].onClick(terms);
        Intent second = nextStarted(welcome);
        // The action is checked only on the first intent; for the second, only its data is
        // asserted.
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals(Uri.parse("http://www.datingapp.example/terms"), first.getData());
        assertEquals(Uri.parse("http://www.datingapp.example/privacy"), second.getData());
    }
}
