/*
 * Resolves the manifest's launcher activity the way the system would and starts it. It reports
 * which screen that activity hands off to, depending on whether an access token is stored. Each
 * test begins from a fresh backend; the second one stores a token before launching.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The program's start: the manifest's launcher goes to the welcome screen when signed out and to the main
 * screen when a session is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Kept so a test can check afterwards whether the launcher finished itself.
     */
    private Activity launcher;

    @Before
    public void setUp() {
        // Only the reset is wanted here; the returned server is not used.
        Screens.freshBackend();
    }

    private String launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // The package must declare exactly one launcher activity.
        assertEquals(1, launchers.size());
        Class<? extends Activity> type = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        // The launcher class is taken from the package manager's lookup, so the test follows the
        // manifest and not a hard-coded class.
        launcher = Robolectric.buildActivity(type, main).setup().get();
        return startedClass(launcher);
    }

    @Test
    public void signedOutTheStartShowsTheWelcomeScreen() throws Exception {
        assertEquals(WelcomeActivity.class.getName(), launch());
        // Signed out, the launcher must also finish itself after starting the welcome screen.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void signedInTheStartGoesToTheMainScreen() throws Exception {
        // Any stored token counts as signed in here; the backend is never asked whether it is
        // valid.
        SessionManager.getInstance().getStore().setAccessToken("a-stored-token");
        assertEquals(MainActivity.class.getName(), launch());
    }
}
