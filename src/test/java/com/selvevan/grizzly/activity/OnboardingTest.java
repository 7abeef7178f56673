/*
 * Checks which onboarding steps OnboardingActivity shows and that it ends in MainActivity. The
 * location step depends on whether the location permissions are granted. The two booleans of
 * createIntent decide the rest. With both false the photo and verification steps show, with both
 * true neither does, and with true and false only the verification step shows. Each test resets
 * the backend and takes the application for granting permissions.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.startedClass;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.selvevan.grizzly.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Onboarding after sign-in: only the missing steps show (location permission, photo, verification), then the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Both location permissions are granted together, since the step's result covers both.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private Application app;

    @Before
    public void setUp() {
        Screens.freshBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void eachMissingStepShowsThenTheMainScreen() {
        OnboardingActivity onboarding = start(OnboardingActivity.class, OnboardingActivity.createIntent(app, false, false));
        // The found view is not used; the lookup only checks that the location step is the first
        // one shown.
        withText(onboarding, onboarding.getString(R.string.onboarding_location_title));

        click(withText(onboarding, onboarding.getString(R.string.onboarding_location_allow)));
        assertTrue(java.util.Arrays.asList(shadowOf(onboarding).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The shadow's grant is recorded first, so a permission check made during the result
        // handling sees it.
        shadowOf(app).grantPermissions(LOCATION);
        Fragment page = onboarding.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The result goes straight to the step fragment in fl_content, with both permissions
        // granted and the request code as given here.
        page.onRequestPermissionsResult(34, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Moving to the next step is posted, so the looper must run before the photo step can be
        // found.
        Screens.idle();

        withText(onboarding, onboarding.getString(R.string.onboarding_photo_add));
        click(withText(onboarding, onboarding.getString(R.string.global_skip)));
        withText(onboarding, onboarding.getString(R.string.profile_verification_take_photo));
        // Skipping the last missing step leads straight to the main screen.
        click(withText(onboarding, onboarding.getString(R.string.global_skip)));

        assertEquals(MainActivity.class.getName(), startedClass(onboarding));
        // Onboarding finishes, so back does not return to it from the main screen.
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void nothingMissingGoesStraightToTheMainScreen() {
        // The permission is granted before the start, so the location step is skipped as well.
        shadowOf(app).grantPermissions(LOCATION);
        OnboardingActivity onboarding = start(OnboardingActivity.class, OnboardingActivity.createIntent(app, true, true));
        assertEquals(MainActivity.class.getName(), startedClass(onboarding));
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void aVerificationSentFromItsStepEndsTheOnboarding() {
        shadowOf(app).grantPermissions(LOCATION);
        OnboardingActivity onboarding = start(OnboardingActivity.class, OnboardingActivity.createIntent(app, true, false));
        click(withText(onboarding, onboarding.getString(R.string.profile_verification_take_photo)));
        // The verification step starts ProfileVerificationActivity for a result rather than
        // showing it inline.
        ShadowActivity.IntentForResult verification = shadowOf(onboarding).getNextStartedActivityForResult();
        assertEquals(ProfileVerificationActivity.class.getName(), verification.intent.getComponent().getClassName());

        // the verification screen sent the photo (ProfileVerificationTest) and closes with RESULT_OK
        shadowOf(onboarding).receiveResult(verification.intent, Activity.RESULT_OK, null);
        // The result handling is posted, so the looper runs before the main screen's start is
        // checked.
        Screens.idle();
        assertEquals(MainActivity.class.getName(), startedClass(onboarding));
        assertTrue(onboarding.isFinishing());
    }
}
