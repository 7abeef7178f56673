/*
 * Checks that InterestsActivity keeps the interests already saved and sends the full set on save.
 * The account's profile is seeded with "acting" before sign-in. The test taps the board-games chip
 * and Save, then reads the server's copy of "interests_keys".
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.await;
import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.MyProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Interests of the own profile: the chips already saved show selected, a tapped chip is added, Save sends the
 * whole set to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestsTest {

    @Test
    public void aPickedInterestIsSavedWithTheOnesAlreadyThere() {
        BackendServer server = Realtime.freshBackend();
        BackendState.Account anna = Realtime.account(server, "Anna");
        JsonArray saved = new JsonArray();
        saved.add("acting");
        // Seeds one saved key on the server profile before sign-in, so the screen must show it as
        // already selected.
        anna.profile.add("interests_keys", saved);
        Realtime.signIn(server, anna);
        // The screen builds its chips from the loaded profile, so it must not start before the
        // profile is there.
        Realtime.await(() -> MyProfileManager.getInstance().getProfile() != null);

        InterestsActivity interests = start(InterestsActivity.class, InterestsActivity.createIntent(RuntimeEnvironment.getApplication()));
        click(withText(interests, interests.getString(R.string.interest_boardgames)));
        click(withText(interests, interests.getString(R.string.global_save)));
        // Saving is asynchronous and the screen finishes only once it is done, so the server state
        // is read after that.
        await(interests::isFinishing);

        JsonArray keys = server.state().account(anna.id).profile.getAsJsonArray("interests_keys");
        // The array itself is the failure message; the order check below expects the saved key
        // first and the new one appended.
        assertEquals(keys.toString(), 2, keys.size());
        assertEquals("[\"acting\",\"boardgames\"]", keys.toString());
    }
}
