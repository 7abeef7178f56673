/*
 * Runs the main screen of a signed-in account against a backend that also knows a second account,
 * Bruno. setUp puts a server-issued token and the own id into the session store, so every test
 * starts signed in without going through a sign-in screen. The tests cover several things.
 * StartActivity routes to MainActivity, and the grid lists only the other account. The device
 * registers its push token through RegistrationIntentService. Without location the grid waits for
 * permission, and a refused request or no network gives ERROR or OFFLINE. A tile opens
 * UserProfileActivity.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.SocialScreens.app;
import static com.selvevan.grizzly.activity.SocialScreens.await;
import static com.selvevan.grizzly.activity.SocialScreens.list;
import static com.selvevan.grizzly.activity.SocialScreens.rows;
import static com.selvevan.grizzly.activity.SocialScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.encounterprofile.EncounterProfileItem;
import com.selvevan.grizzly.fcm.RegistrationIntentService;
import com.selvevan.grizzly.fragment.GridFragment;
import com.selvevan.grizzly.view.StatefulLayout;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen of a signed-in user: from the start, the nearby grid lists the other accounts the backend
 * stand-in knows, and the device registers for pushes; a tile opens that user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private BackendServer server;
    private BackendState.Account me;
    private BackendState.Account bruno;

    @Before
    public void setUp() {
        server = SocialScreens.freshBackend();
        me = SocialScreens.account(server, "Max");
        bruno = SocialScreens.account(server, "Bruno");
        // A real token from the server state makes the grid requests succeed; one test overwrites
        // it with an unknown token to get a refusal.
        SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(me));
        SessionManager.getInstance().getStore().setUserId(me.id);
    }

    @After
    public void tearDown() {
        SocialScreens.closeAll(server);
    }

    @Test
    public void theStartOpensTheMainScreenWhoseGridListsTheOtherAccount() {
        // The location is set before the start, so the grid can load at once instead of waiting
        // for permission.
        SocialScreens.locatedAt(59.91, 10.75);
        StartActivity startActivity = start(StartActivity.class, new Intent(app(), StartActivity.class));
        // StartActivity does not open the main screen itself; the test takes the intent it started
        // and launches MainActivity from it.
        Intent main = nextStarted(startActivity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = start(MainActivity.class, main);
        assertEquals(MainNavigationEnum.GRID, activity.getCurrentNavigation());
        await(() -> shownProfiles(activity).contains(bruno.id));
        // The own account exists on the server too, so a size of 1 shows it is filtered out.
        assertEquals("only the other account, not the own one", 1, shownProfiles(activity).size());

        // the main screen registers the device for pushes: its token goes to the notification hub
        Intent registration = shadowOf(app()).getNextStartedService();
        // MainActivity started the registration service; Robolectric only records that, so it is
        // built and its intent handled synchronously next.
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, registration).create().handleIntent().destroy();
        String token = SessionManager.getInstance().getStore().getFcmToken();
        // The stored FCM token must be the one Firebase hands out.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token);
        // The notification hub registration under the stored hub id must carry that same token as
        // its PNS handle.
        assertEquals(token, NotificationHub.getRegistration(SessionManager.getInstance().getStore().getNotificationHubId()).getPNSHandle());
    }

    @Test
    public void withoutTheLocationPermissionTheGridAsksForItAndLoadsOnceAllowed() {
        // No location is set in this test, so the grid opens in the PERMISSION state.
        MainActivity activity = start(MainActivity.class, MainActivity.createIntent(app()));
        GridFragment page = (GridFragment) activity.getSupportFragmentManager().findFragmentByTag(MainNavigationEnum.GRID.toString());
        assertEquals(StatefulLayout.StatefulLayoutState.PERMISSION, page.getViewModel().state.get());

        click(Screens.withText(activity, activity.getString(R.string.onboarding_location_allow)));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The location must exist before the permission result is delivered, because that result
        // triggers the load.
        SocialScreens.locatedAt(59.91, 10.75);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission counts as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // Robolectric does not call back on its own, so the result goes to the activity by hand
        // with the request's code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        await(() -> shownProfiles(activity).contains(bruno.id));
    }

    @Test
    public void aRefusedRequestShowsTheErrorStateAndNoNetworkTheOfflineState() {
        SocialScreens.locatedAt(59.91, 10.75);
        // An unknown token makes the backend refuse the grid request, which must end in ERROR.
        SessionManager.getInstance().getStore().setAccessToken("no-such-token");
        MainActivity activity = start(MainActivity.class, MainActivity.createIntent(app()));
        GridFragment page = (GridFragment) activity.getSupportFragmentManager().findFragmentByTag(MainNavigationEnum.GRID.toString());
        await(() -> page.getViewModel().state.get() == StatefulLayout.StatefulLayoutState.ERROR);

        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline, so the reload must end in OFFLINE
        // instead of sending a request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.getViewModel().reload(false);
        await(() -> page.getViewModel().state.get() == StatefulLayout.StatefulLayoutState.OFFLINE);
    }

    @Test
    public void aTileOfTheGridOpensThatUsersProfile() {
        SocialScreens.locatedAt(59.91, 10.75);
        MainActivity activity = start(MainActivity.class, MainActivity.createIntent(app()));
        RecyclerView grid = list(activity, MainNavigationEnum.GRID);
        // The data can arrive before layout, so the test waits for both Bruno's id and a laid-out
        // view at position 1.
        await(() -> shownProfiles(activity).contains(bruno.id) && grid.getLayoutManager().findViewByPosition(1) != null);

        // the own tile comes first, then the profiles
        assertTrue(rows(grid, Object.class).size() >= 2);
        // Position 0 is the own tile, so with one other account position 1 is Bruno's tile.
        click(grid.getLayoutManager().findViewByPosition(1));
        Intent profile = nextStarted(activity);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The default of -1 makes a missing "encounter_id" extra fail the equality check.
        assertEquals(bruno.id, profile.getLongExtra("encounter_id", -1));
    }

    /** The user ids of the profile tiles of the grid. */
    private static List<Long> shownProfiles(MainActivity activity) {
        List<Long> ids = new ArrayList<>();
        // Only EncounterProfileItem rows are kept, so the own tile is left out; ids come back in
        // grid order.
        for (EncounterProfileItem item : rows(list(activity, MainNavigationEnum.GRID), EncounterProfileItem.class)) {
            ids.add(item.getUser().getId());
        }
        return ids;
    }
}
