/*
 * Helpers shared by the social-screen tests. They build backend accounts with a name, birthday and
 * photos, and they make the app one account's signed-in device or sign it out. They also give the
 * device a GPS position and track started screens so they can be closed after a test. freshBackend
 * and device both call FreshApp.signOut first, so no session leaks between tests. start registers
 * every activity with FreshApp, which is what lets closeAll destroy them later. list and rows read
 * a main-screen tab's RecyclerView through its binding adapter.
 */
package com.selvevan.grizzly.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selvevan.grizzly.FreshApp;
import com.selvevan.grizzly.enums.MainNavigationEnum;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.FirebaseAuthManager;
import com.selvevan.grizzly.utility.SessionManager;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support for the social screens (main screen, profiles, chat): accounts of the backend stand-in, the app as
 * one account's device, a device location, the rows of a list, and the screens closed again after a test.
 */
final class SocialScreens {

    /**
     * Never instantiated; only the static helpers are used.
     */
    private SocialScreens() {
    }

    /**
     * Starts each test signed out, on top of what Screens.freshBackend sets up.
     */
    static BackendServer freshBackend() {
        BackendServer server = Screens.freshBackend();
        device(server, null);
        return server;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static BackendState.Account account(BackendServer server, String name) {
        BackendState.Account account = server.state().createAccount();
        account.email = name.toLowerCase() + "@example.org";
        account.profile.addProperty("name", name);
        // Every account shares the same fixed birthday.
        account.profile.addProperty("birthday", "1990-05-01T00:00:00Z");
        return account;
    }

    /** A public photo on the profile (chatting and messages need one of one's own). */
    static void addPublicPhoto(BackendServer server, BackendState.Account account) {
        JsonObject photo = new JsonObject();
        // The photo id is the photo count plus one, so the first photo gets id 1 and the second
        // gets id 2.
        photo.addProperty("id", account.profile.getAsJsonArray("photos").size() + 1);
        photo.addProperty("private", false);
        // The full and square URLs are the same file under the server's base URL, named after the
        // account id.
        photo.addProperty("full", server.getBaseUrl() + "photos/" + account.id + ".jpg");
        photo.addProperty("square", server.getBaseUrl() + "photos/" + account.id + ".jpg");
        account.profile.getAsJsonArray("photos").add(photo);
    }

    /** The app as this account's device (null: signed out): a fresh session, feeds and realtime listeners. */
    static void device(BackendServer server, BackendState.Account account) {
        // Always clears the previous session first, so switching from one account to another never
        // mixes state.
        FreshApp.signOut();
        if (account != null) {
            // Stores a token the backend issued for this account together with its user id, so API
            // calls act as this account.
            SessionManager.getInstance().getStore().setAccessToken(server.state().issueToken(account));
            SessionManager.getInstance().getStore().setUserId(account.id);
            FirebaseAuthManager.init();
            // Blocks until the realtime connection reports connected, so tests never race a
            // half-started listener.
            Screens.await(() -> FirebaseAuthManager.getInstance().isConnected());
            FreshApp.settle();
        }
    }

    /** The device's position, as its location provider reports it (location permission granted). */
    static void locatedAt(double latitude, double longitude) {
        // Grants both fine and coarse location permission so the app may read the position.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Stamped with the current time so the last known location is fresh when the app reads it.
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Starts the activity as the system would; it is closed again by {@link #closeAll}. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, like a real launch.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Registers the controller so closeAll and closeFinished can destroy the activity later.
        FreshApp.opened(controller);
        Screens.idle();
        return controller.get();
    }

    /** Destroys the started screens that finished, as the system does after they are gone. */
    static void closeFinished() {
        FreshApp.closeFinishedScreens();
        Screens.idle();
    }

    /** Closes the screens a test started, and signs the device out. */
    static void closeAll(BackendServer server) {
        FreshApp.closeScreens();
        // Signs out after the screens are closed, so no screen still runs under the old session.
        device(server, null);
        // the app counts as in the background half a second after its last screen paused
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static void await(BooleanSupplier done) {
        Screens.await(done);
    }

    /** The first list of a main-screen tab. */
    static RecyclerView list(MainActivity activity, MainNavigationEnum tab) {
        // Tab fragments are found by a tag equal to the enum constant's toString(); a missing
        // fragment makes page null and this fails.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tab.toString());
        // The first RecyclerView in the order Screens.views yields the views is used.
        for (View view : Screens.views(page.getView())) {
            if (view instanceof RecyclerView) {
                return (RecyclerView) view;
            }
        }
        throw new AssertionError("no list on " + tab);
    }

    /** The rows of a list that are of this type (no progress or header rows). */
    static <T> List<T> rows(RecyclerView list, Class<T> type) {
        List<T> rows = new ArrayList<>();
        // Any other kind of adapter, or no adapter, gives an empty list rather than an error.
        if (list.getAdapter() instanceof BindingRecyclerViewAdapter) {
            BindingRecyclerViewAdapter<?> adapter = (BindingRecyclerViewAdapter<?>) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Filters by runtime type, so progress and header items of other classes are
                // skipped.
                if (type.isInstance(adapter.getAdapterItem(i))) {
                    rows.add(type.cast(adapter.getAdapterItem(i)));
                }
            }
        }
        return rows;
    }

    static boolean shows(Activity activity, String text) {
        for (View view : Screens.views(activity.getWindow().getDecorView())) {
            // Matches only visible TextViews whose whole text equals the string, so partial
            // matches do not count.
            if (view instanceof android.widget.TextView && view.isShown()
                    && text.contentEquals(((android.widget.TextView) view).getText())) {
                return true;
            }
        }
        return false;
    }
}
