/*
 * Checks the edit-profile menu against a backend that is reset for every test. Each test changes
 * the test account's profile JSON first, then signs in and opens the menu, then reads what the
 * menu shows or which screen it starts. The profile must be changed before menu() runs. Signing in
 * is what loads it into MyProfileManager, and the menu reads that loaded copy. Profile completion,
 * the two states of the verify entry and the premium entry are each checked in their own test.
 */
package com.selvevan.grizzly.activity;

import static com.selvevan.grizzly.activity.Screens.click;
import static com.selvevan.grizzly.activity.Screens.nextStarted;
import static com.selvevan.grizzly.activity.Screens.start;
import static com.selvevan.grizzly.activity.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvevan.grizzly.R;
import com.selvevan.grizzly.enums.LookingForEnum;
import com.selvevan.grizzly.enums.PremiumOpenedEnum;
import com.selvevan.grizzly.firebase.Realtime;
import com.selvevan.grizzly.server.BackendServer;
import com.selvevan.grizzly.server.BackendState;
import com.selvevan.grizzly.services.MyProfileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The edit-profile menu: how complete the profile is (one point for each of ten fields), the verification that can
 * be started until a photo is under review, and the way to premium.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileMenuTest {

    /**
     * Created again in setUp, so no account or profile change carries over from one test to the
     * next.
     */
    private BackendServer server;
    private BackendState.Account anna;
    private Application app;

    @Before
    public void setUp() {
        server = Realtime.freshBackend();
        app = RuntimeEnvironment.getApplication();
        // The account whose profile the tests fill in; its profile object is edited directly,
        // always before sign-in.
        anna = Realtime.account(server, "Anna");
    }

    /**
     * Signs in, waits until the own profile is loaded, and only then starts the menu, so the menu
     * is built from a profile that already holds the test's edits.
     */
    private EditProfileActivity menu() {
        Realtime.signIn(server, anna);
        // Without this wait the menu could start while getProfile() still returns null.
        Realtime.await(() -> MyProfileManager.getInstance().getProfile() != null);
        return start(EditProfileActivity.class, EditProfileActivity.newIntent(app));
    }

    @Test
    public void theMenuCountsTheFilledInFieldsOutOfTen() {
        // Exactly three counted fields get values here: about, weight and looking-for. The fresh
        // account's other fields must not count, or the label would read more than 3/10.
        anna.profile.addProperty("about", "Bear, hiker, cook.");
        anna.profile.addProperty("weight", 95000);
        JsonArray lookingFor = new JsonArray();
        lookingFor.add(LookingForEnum.LOOKING_FOR_FRIENDSHIP.getKey());
        anna.profile.add("looking_for_keys", lookingFor);
        EditProfileActivity edit = menu();
        withText(edit, "3/10");
        // The last visible ProgressBar in the view tree is taken as the completion bar, and hidden
        // bars are skipped. If none is visible, bar stays null and the check below ends in a
        // NullPointerException.
        android.widget.ProgressBar bar = null;
        for (android.view.View view : Screens.views(edit.getWindow().getDecorView())) {
            if (view instanceof android.widget.ProgressBar && view.isShown()) {
                bar = (android.widget.ProgressBar) view;
            }
        }
        // Progress is scaled to percent so the check holds for any max the bar uses. For example,
        // 3 of 10 gives 3*100/10 = 30, and 30 of 100 also gives 30.
        assertEquals("the bar is filled three tenths", 30, bar.getProgress() * 100 / bar.getMax());
    }

    @Test
    public void verificationStartsFromTheMenuUntilAPhotoIsUnderReview() {
        // With no verification object on the profile, the verify entry must lead to the
        // verification screen.
        EditProfileActivity edit = menu();
        click(withText(edit, edit.getString(R.string.edit_profile_verify)));
        assertEquals(ProfileVerificationActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
    }

    @Test
    public void aPhotoUnderReviewIsNotSentAgain() {
        JsonObject verification = new JsonObject();
        // A photo in the waiting state must block the verify entry.
        verification.addProperty("photo", "waiting");
        anna.profile.add("verification", verification);
        EditProfileActivity edit = menu();
        click(withText(edit, edit.getString(R.string.edit_profile_verify)));
        // Null means the click started no activity at all.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void aRequiredVerificationShowsItsLabel() {
        JsonObject verification = new JsonObject();
        // The required state only changes the entry's label, so finding that label is the whole
        // check.
        verification.addProperty("photo", "required");
        anna.profile.add("verification", verification);
        EditProfileActivity edit = menu();
        withText(edit, edit.getString(R.string.edit_profile_verify_required));
    }

    @Test
    public void withoutPremiumTheMenuOffersIt() {
        EditProfileActivity edit = menu();
        click(withText(edit, edit.getString(R.string.edit_profile_go_premium)));
        Intent premium = nextStarted(edit);
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The source extra tells the premium screen where it was opened from; it reads back as the
        // same enum constant that was put in.
        assertEquals(PremiumOpenedEnum.PROFILE, premium.getSerializableExtra("source"));
    }
}
