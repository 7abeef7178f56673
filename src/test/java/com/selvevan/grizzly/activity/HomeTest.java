/*
 * Runs MainActivity under Robolectric against a fresh backend server and one account, and checks
 * three things the main screen does on its own. It restores a Play Store purchase as premium,
 * shows a required verification whose cancel closes the screen, and switches tabs from navigation
 * intents. setUp builds the server, the account and a fixed device location before every test, and
 * tearDown closes them all again through SocialScreens.closeAll. Each test calls
 * SocialScreens.device before it starts the activity, so the screen finds a signed-in session.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.android.vending.billing.InAppBillingService;
import com.google.gson.JsonObject;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.MyProfileManager;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The main screen's own work: a subscription owned in the Play Store is restored as premium, a required
 * verification is asked for first, and a notification opens its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private BackendServer server;
    private BackendState.Account max;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        max = SocialScreens.account(server, "Max");
        SocialScreens.locatedAt(59.91, 10.75);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    @Test
    public void anOwnedSubscriptionIsRestoredAsPremium() {
        // The fake billing service must own the subscription and be registered for the bind intent
        // before MainActivity starts, so that the activity's bind lands on this object and sees
        // purchase "token-1".
        InAppBillingService store = new InAppBillingService(app());
        store.addPurchase(app().getPackageName(), "com.selvevan.grizzly.monthly", "token-1");
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(InAppBillingService.bindIntent(),
                new ComponentName(InAppBillingService.PACKAGE, "InAppBillingService"), store);
        SocialScreens.device(server, max);
        // Premium is false before the start, so the later wait can only pass because of the
        // restore.
        assertFalse(SessionManager.getInstance().getStore().isPremium());

        start(MainActivity.class, MainActivity.createIntent(app()));
        await(() -> SessionManager.getInstance().getStore().isPremium());
        // The server's copy of the account turns premium too, so the restore reached the backend
        // and not only the local session store.
        assertTrue(server.state().account(max.id).premium);
    }

    @Test
    public void aRequiredVerificationIsAskedForAndDecliningClosesTheMainScreen() {
        JsonObject verification = new JsonObject();
        verification.addProperty("photo", "required");
        // The requirement goes into the server-side profile before sign-in, so the profile the app
        // downloads carries it.
        max.profile.add("verification", verification);
        SocialScreens.device(server, max);
        // The profile has to be loaded before MainActivity starts, because the requirement is read
        // from it.
        await(() -> MyProfileManager.getInstance().getProfile() != null);

        MainActivity main = start(MainActivity.class, MainActivity.createIntent(app()));
        String required = main.getString(R.string.forced_verification_message);
        // The dialog shows asynchronously, so the test polls until a showing dialog has the
        // message.
        await(() -> requiredDialog(required) != null);
        android.app.Dialog dialog = requiredDialog(required);
        // cancel() stands for the user declining, the same as pressing back on the dialog.
        dialog.cancel();
        // The cancel handling is posted, so the looper must run before isFinishing can turn true.
        Screens.idle();
        assertTrue(main.isFinishing());
    }

    /** The shown dialog that says the verification is required. */
    private static android.app.Dialog requiredDialog(String message) {
        // getShownDialogs lists every dialog shown during the run, so isShowing drops the ones
        // already closed; null lets the await keep polling.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && Screens.texts(dialog).contains(message)) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aNotificationsIntentOpensItsTab() {
        SocialScreens.device(server, max);
        // The navigation in newIntent picks the first tab, here CONVERSATIONS instead of the
        // default grid.
        MainActivity main = start(MainActivity.class, MainActivity.newIntent(app(), MainNavigationEnum.CONVERSATIONS));
        assertEquals(MainNavigationEnum.CONVERSATIONS, main.getCurrentNavigation());

        // onNewIntent is called directly, as for a notification arriving while the screen already
        // runs; the activity switches tabs without being recreated.
        main.onNewIntent(MainActivity.newIntent(app(), MainNavigationEnum.MY_PROFILE));
        assertEquals(MainNavigationEnum.MY_PROFILE, main.getCurrentNavigation());
        // Tab fragments are tagged with the enum's toString; the old tab's fragment stays in the
        // manager but hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MainNavigationEnum.MY_PROFILE.toString()).isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag(MainNavigationEnum.CONVERSATIONS.toString()).isVisible());
    }
}
