/*
 * Checks that the signed-in account's profile reaches a MyProfileManager listener. The test adds a
 * field to the account's profile record on the server, registers a listener, signs in, and waits
 * until the listener has been handed a profile. It then compares getProfile() with the account and
 * the session store.
 */
package com.selvevan.grizzly.services;

import static org.junit.Assert.assertEquals;

import com.selvevan.grizzly.entity.myprofile.MyProfile;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The own profile: the backend writes the account's profile record into the realtime database,
 * and MyProfileManager hands it to its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileManagerTest {

    @Test
    public void theSignedInAccountsProfileReachesTheListeners() {
        BackendServer server = Realtime.freshBackend();
        BackendState.Account anna = Realtime.account(server, "Anna");
        // The about text is set on the server before sign-in, so the loaded profile can only carry
        // it if it came from the backend's record.
        anna.profile.addProperty("about", "Bear from the woods");

        // A screen listens while the app signs in (a listener added later reads getProfile(): a profile loaded
        // before it was added is not handed to it again).
        List<MyProfile> loaded = new ArrayList<>();
        MyProfileManager.ProfileListener listener = new MyProfileManager.ProfileListener() {
            @Override public void onProfileLoaded(MyProfile profile) { loaded.add(profile); }
            @Override public void onError() { }
        };
        MyProfileManager.getInstance().addListener(listener);
        Realtime.signIn(server, anna);
        Realtime.await(() -> !loaded.isEmpty());
        // Removing the listener afterwards keeps it from collecting profiles in later tests that
        // use the same manager.
        MyProfileManager.getInstance().removeListener(listener);

        // getProfile() still returns the loaded profile after the listener is gone.
        MyProfile profile = MyProfileManager.getInstance().getProfile();
        // The profile id must equal the user id that sign-in put in the session store.
        assertEquals(SessionManager.getInstance().getStore().getUserId(), profile.getId());
        assertEquals("Anna", profile.getName());
        assertEquals("anna@example.org", profile.getEmail());
        assertEquals("Bear from the woods", profile.getAbout());
    }
}
